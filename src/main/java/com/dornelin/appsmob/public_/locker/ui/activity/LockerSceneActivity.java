/*
 * Lists lock scenes and lets the user open, edit, delete or add one. Adding and editing go to
 * LockerSceneDetailActivity, while opening and deleting go straight through LockItemManager. The
 * activity is registered with LockItemManager from onCreate to onDestroy, and a list delivered to
 * onCancel only redraws the adapter. The toolbar menu switches the adapter between normal and edit
 * mode.
 */
package com.dornelin.appsmob.public_.locker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.LockItemManager;
import com.dornelin.appsmob.public_.locker.data.bean.Scene;
import com.dornelin.appsmob.public_.locker.ui.adapter.LockerSceneAdapter;
import com.dornelin.appsmob.public_.locker.ui.widget.main.LockerSceneWidget;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

import java.util.List;

public class LockerSceneActivity extends BaseAppActivity implements View.OnClickListener, LockerSceneWidget.SceneClickListener, AsyncCallback {

    private LockerSceneAdapter adapter;
    private FloatingActionButton addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locker_scene);
        // Paired with removeListener in onDestroy, so callbacks stop once the screen is gone.
        LockItemManager.getInstance().addListener(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.scene_title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);
        addButton = (FloatingActionButton) findViewById(R.id.scene_add);
        addButton.setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.scene_list_view);
        adapter = new LockerSceneAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_scene, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles the mode first, then reads the new mode. In edit mode the item shows a check
        // icon and the add button is hidden; otherwise the edit icon returns and the add button
        // shows again.
        adapter.toggleEditMode();
        if (adapter.isEditMode()) {
            item.setIcon(R.drawable.actionbar_check);
            item.setTitle("正常");
            addButton.setVisibility(View.GONE);
        } else {
            item.setIcon(R.drawable.actionbar_edit);
            item.setTitle("编辑");
            addButton.setVisibility(View.VISIBLE);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the list each time the screen returns to the front, for example after
        // LockerSceneDetailActivity closes.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LockItemManager.getInstance().removeListener(this);
    }

    @Override
    public void onClick(View view) {
        // The only other view using this listener is the toolbar navigation icon, which goes back.
        if (view == addButton) {
            LockerSceneDetailActivity.launchAdd(this);
            Analytics.logEvent3("lock_scene", "add");
        } else {
            onBackPressed();
        }
    }

    public void handleScenes(List<Scene> data) {
    }

    public void refreshScenes(List<Scene> data) {
        adapter.notifyDataSetChanged();
    }

    public void handleScene(Scene data) {
    }

    @Override
    public void onUp(final Scene scene) {
        // Passes only the id; the detail screen looks the scene up again through
        // LockItemManager.findItem.
        LockerSceneDetailActivity.launchModify(this, scene.getId());
    }

    @Override
    public void onDelete(final Scene scene) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The message includes the scene title. The negative button has no listener, so it only
        // closes the dialog.
        builder.setMessage(getResources().getString(R.string.delete_scene_dialog_message, scene.getTitle()));
        builder.setPositiveButton(R.string.delete, new DeleteSceneListener(this, scene));
        builder.setNegativeButton(R.string.quit, null);
        builder.create().show();
    }

    @Override
    public void onOpen(Scene scene) {
        // Makes this scene the selected one in LockItemManager, then logs the switch as "change".
        LockItemManager.getInstance().selectItem(scene);
        Analytics.logEvent3("lock_scene", "change");
    }

    @Override
    public void onSuccess(Object result) {
        handleScene((Scene) result);
    }

    @Override
    public void onCancel(Object data) {
        refreshScenes((List) data);
    }

    @Override
    public void onFailure(Object data) {
        handleScenes((List) data);
    }

    public static void launch(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers pass an Activity context, as
        // LockerMainActivity does.
        context.startActivity(new Intent(context, LockerSceneActivity.class));
    }
}
