/*
 * Lets the user pick apps to lock from a RecommendAppItem held in HomeScoreActivity.pendingLayout.
 * onCreate loads the bean's apps into the selector, and the selection listener relabels the action
 * button. The action button removes the chosen apps from the bean, queues them for writing through
 * ItemWriteTask, and shows a toast tied to a dismiss listener. Unlike the hide screens, this
 * screen has no skip link.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.score.item.RecommendAppItem;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.locker.data.write.ItemWriteTask;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.ui.widget.guide.GuideAppSelectView;
import com.dornelin.appsmob.public_.ui.widget.guide.SelectorListView;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

import java.util.List;

public class ScoreLockAppActivity extends BaseAppActivity implements View.OnClickListener, SelectorListView.SelectionListener {
    private GuideAppSelectView appSelectView;
    private Button guideButton;
    private RecommendAppItem recommendItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a pending layout the screen closes before the bean is read or the layout is
        // inflated.
        if (HomeScoreActivity.pendingLayout == null) {
            finish();
            return;
        }
        // The bean is cast before the layout is set, and any type other than RecommendAppItem
        // throws ClassCastException here.
        recommendItem = (RecommendAppItem) HomeScoreActivity.pendingLayout.getScoreBean();
        setContentView(R.layout.activity_score_lock_app);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setTitle(R.string.score_lock_app);
        toolbar.setSubtitle(getResources().getString(R.string.score_lock_app_result));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);

        guideButton = (Button) findViewById(R.id.button_guide);
        guideButton.setOnClickListener(this);

        appSelectView = (GuideAppSelectView) findViewById(R.id.lv_apps);
        appSelectView.setSelectionListener(this);

        appSelectView.setApps(recommendItem.apps);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_guide:
                List appItems = appSelectView.getSelectedList();
                if (appItems.isEmpty()) {
                    ToastDialogs.showToast(R.string.guide_no_select_app);
                    break;
                }
                // List.remove drops the first element equal to each selected app, so the bean
                // keeps only the apps that were not chosen.
                for (AppItem item : (List<AppItem>) appItems)
                    recommendItem.apps.remove(item);
                // The selection is copied into an AppItem array for the write queue, and an
                // element of another type would throw ArrayStoreException.
                ItemWriteTask.queueInsertEach((AppItem[]) appItems.toArray(new AppItem[appItems.size()]));
                ToastDialogs.showToast(true, R.string.loading_locking, 3000, new ScoreLockAppDismissListener(this));
                break;
            // Only the toolbar navigation icon falls through to here.
            default:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCleared() {

    }

    @Override
    public void onSelectionChanged(int selectCount, int itemCount) {
        // This screen uses the gud_3 labels. A count of 0 shows gud_3_btn, and a count of 2 fills
        // gud_3_btn_num with "2".
        String count = "" + selectCount;
        String button = getResources().getString(selectCount == 0 ? R.string.gud_3_btn : R.string.gud_3_btn_num, count);
        guideButton.setText(button);

    }

    @Override
    public void onModeChanged(int mode) {

    }
}
