/*
 * Hosts the scene add or edit form. The "flag" extra, set by launchAdd or launchModify, picks
 * either AddSceneFragment or an EditSceneFragment given the stored scene, and places it in
 * layout_main. The screen title follows the chosen mode.
 */
package com.dornelin.appsmob.public_.locker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.LockItemManager;
import com.dornelin.appsmob.public_.locker.data.bean.Scene;
import com.dornelin.appsmob.public_.locker.ui.scene.AddSceneFragment;
import com.dornelin.appsmob.public_.locker.ui.scene.EditSceneFragment;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

public class LockerSceneDetailActivity extends BaseAppActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locker_scene_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);
        String flag = getIntent().getStringExtra("flag");
        // "add" shows an empty form under the fixed add title and returns before the modify branch
        // is reached.
        if (flag.equals("add")) {
            setTitle(R.string.add_scene_title);
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_main, new AddSceneFragment()).commit();
            return;
        }
        if (flag.equals("modify")) {
            // The scene id defaults to -1 when the extra is absent; launchModify always sets it.
            long id = getIntent().getLongExtra("lock_scene", -1);
            if (id == -1) {
                finish();
            }
            EditSceneFragment fragment = new EditSceneFragment();
            // Looks the scene up by id in LockItemManager; its title becomes the screen title and
            // the fragment edits it.
            Scene scene = LockItemManager.getInstance().findItem(id);
            setTitle(scene.getTitle());
            fragment.setScene(scene);
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_main, fragment).commit();
        }
    }

    @Override
    public void onClick(View view) {
        // The only view using this listener is the toolbar navigation icon.
        onBackPressed();
    }

    public static void launchAdd(Context context) {
        Intent intent = new Intent(context, LockerSceneDetailActivity.class);
        intent.putExtra("flag", "add");
        context.startActivity(intent);
    }

    /**
     * Pairs with the modify branch of onCreate: the "lock_scene" extra carries the scene id as a
     * long.
     */
    public static void launchModify(Context context, long scene) {
        Intent intent = new Intent(context, LockerSceneDetailActivity.class);
        intent.putExtra("flag", "modify");
        intent.putExtra("lock_scene", scene);
        context.startActivity(intent);
    }
}
