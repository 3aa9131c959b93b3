/*
 * Shows the app lock list for the current scene and writes each check change through
 * ItemWriteTask. Items come from LockItemManager, and this activity is registered as its listener
 * from onCreate to onDestroy. onResume shows the items at once when tryLoad returns false;
 * otherwise the list arrives through onCancel. Locking an item that needs a permission is
 * deferred: onLockRequested stores the item and starts lockerHelper, and the next onResume
 * completes the lock once the helper's condition is met.
 */
package com.dornelin.appsmob.public_.locker.ui.activity;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.MarketHelper;
import com.dornelin.appsmob.public_.helper.LockItemManager;
import com.dornelin.appsmob.public_.helper.permission.ActivityStateHelper;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.locker.data.bean.Scene;
import com.dornelin.appsmob.public_.locker.data.write.ItemWriteTask;
import com.dornelin.appsmob.public_.locker.ui.adapter.LockerMainAdapter;
import com.dornelin.appsmob.public_.locker.ui.widget.main.LockerItemLayout;
import com.dornelin.appsmob.public_.ui.dialog.AppLockTipDialog;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;
import com.dornelin.appsmob.public_.utils.common.ActivityUtils;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

import java.util.List;

public class LockerMainActivity extends BaseAppActivity implements View.OnClickListener, LockerItemLayout.ItemCheckListener, AsyncCallback {

    private ActivityStateHelper lockerHelper;
    private FloatingActionButton sceneButton;
    private LockerMainAdapter adapter;
    private AppLockTipDialog dialog;
    private View recommendView;
    /**
     * Holds the item waiting for lockerHelper's condition, and is null when no lock is pending.
     */
    private AppItem currentLocker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locker_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Navigation clicks fall into the last branch of onClick, which goes back.
        toolbar.setNavigationOnClickListener(this);
        recommendView = findViewById(R.id.screen_locker_recommend);
        recommendView.setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter = new LockerMainAdapter(this));
        sceneButton = (FloatingActionButton) findViewById(R.id.layout_scene);
        sceneButton.setOnClickListener(this);
        lockerHelper = new ActivityStateHelper(this, getClass());
        LockItemManager.getInstance().addListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the access tip left from an earlier showLockers; showLockers opens it again if
        // access is still restricted.
        if (dialog != null) {
            dialog.tryClose();
        }
        lockerHelper.stop();
        // Lock the item that was waiting for the permission once it is granted
        if (currentLocker != null && lockerHelper.isConditionMet()) {
            currentLocker.setChecked(true);
            ItemWriteTask.queueInsertEach(currentLocker);
            // Cleared so the same item is not checked and queued again on a later resume.
            currentLocker = null;
            adapter.notifyDataSetChanged();
        }
        LockItemManager asyncHelper = LockItemManager.getInstance();
        // A false result is taken to mean the items are already loaded, so they are shown at once;
        // otherwise they arrive later through onCancel.
        if (!asyncHelper.tryLoad(false)) {
            showLockers(asyncHelper.getItems());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LockItemManager.getInstance().removeListener(this);
    }

    public void handleLockers(List<Scene> data) {
    }

    /**
     * Only scenes with isCurrent set feed the adapter. If two scenes were current, the later one
     * in the list would win; if none is, the adapter keeps its previous groups.
     */
    public void showLockers(List<Scene> data) {
        for (int i = 0; i < data.size(); i++) {
            Scene scene = data.get(i);
            if (scene.isCurrent()) {
                adapter.setGroups(scene.getGroups());
            }
        }
        // The tip dialog is created once and reused, and is shown after each load while access
        // stays restricted.
        if (ActivityUtils.isAccessRestricted(this)) {
            if (dialog == null) {
                dialog = new AppLockTipDialog(this);
            }
            dialog.show();
        }
    }

    public void handleItem(Scene data) {
    }

    @Override
    public void onSuccess(Object data) {
        handleItem((Scene) data);
    }

    @Override
    public void onLockRequested(AppItem item) {
        currentLocker = item;
        lockerHelper.start();
    }

    @Override
    public void onCheckChanged(LockerItemLayout view, boolean isChecked) {
        // A checked item is queued for insert and logged under "lock". An unchecked one is queued
        // for delete and logged under "unlock". Both events carry the package name.
        if (isChecked) {
            ItemWriteTask.queueInsertEach(view.getLockerItem());
            Analytics.logEvent2(new Analytics.EventBuilder("app_lock").putParam("lock", view.getLockerItem().getPackageName()));
            return;
        }
        ItemWriteTask.queueDeleteEach(new AppItem[]{view.getLockerItem()});
        Analytics.logEvent2(new Analytics.EventBuilder("app_lock").putParam("unlock", view.getLockerItem().getPackageName()));
    }

    @Override
    public void onClick(View view) {
        if (view == sceneButton) {
            LockerSceneActivity.launch(this);
        } else if (recommendView == view) {
            // Opens the market page for a fixed package and records the click in the main-process
            // preferences.
            MarketHelper.getInstance().openMarket(this, "com.zxl.screen.lock");
            SharedPrefs.get("sp_default_main_process").putBoolean("have_click_recommend_screen_locker", true);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onCancel(Object data) {
        // Receives the list loaded by LockItemManager; the raw List cast assumes the payload holds
        // Scene objects.
        showLockers((List) data);
    }

    @Override
    public void onFailure(Object data) {
        handleLockers((List) data);
    }
}
