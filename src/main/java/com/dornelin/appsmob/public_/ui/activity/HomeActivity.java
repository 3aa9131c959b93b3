/*
 * Main screen reached after the guide. A scroll view owns the toolbar, drawer and scan layout, and
 * this activity listens to all three. onResume refreshes the drawer, scan state and lock items,
 * requests the score guide and may show an access prompt; onPause cancels the guide. Back presses
 * close the drawer first, then stop a scan, then show the access prompt once, and only after that
 * take the exit path. Score callbacks forward the ScanController's progress and finished state
 * into the scan layout.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.helper.FeedbackMailer;
import com.dornelin.appsmob.public_.helper.LockItemManager;
import com.dornelin.appsmob.public_.helper.score.ScoreListener;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;
import com.dornelin.appsmob.public_.helper.scan.task.ScanController;
import com.dornelin.appsmob.public_.ui.dialog.AppLockTipDialog;
import com.dornelin.appsmob.public_.ui.dialog.guide.flow.GuideController;
import com.dornelin.appsmob.public_.ui.widget.NavigationLayout;
import com.dornelin.appsmob.public_.ui.widget.home.HomeScanLayout;
import com.dornelin.appsmob.public_.ui.widget.home.HomeScrollView;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;
import com.dornelin.appsmob.public_.utils.common.ActivityUtils;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

public class HomeActivity extends BaseAppActivity implements View.OnClickListener, ScoreListener,
        NavigationLayout.OnNavigationClickListener, HomeScanLayout.ScanListener {

    /**
     * Set by the first back press on the exit path; any back press that finds it true calls
     * super.onBackPressed. HomeResetRunnable is given this activity and posted 2000 ms after each
     * such press.
     */
    boolean exitPending;

    private AppLockTipDialog promptDialog;

    /**
     * Limits the back-press access prompt to one per activity instance; the prompt shown from
     * onResume does not set this flag.
     */
    private boolean dialogShown;

    HomeScrollView homeScroll;

    private GuideController guideDialog;

    ScanController scanHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        ScreenUtils.applyWindowStyle(this);

        homeScroll = (HomeScrollView) findViewById(R.id.widget_home_scroll);
        homeScroll.getToolbar().setNavigationOnClickListener(this);
        homeScroll.getHomeDrawerView().setOnNavigationClickListener(this);
        homeScroll.getHomeScanLayout().setOnHomeScanListener(this);

        scanHelper = new ScanController(this);
        scanHelper.setDelayResult(true);

        guideDialog = new GuideController(this);

        // SplashActivity.fromDaily is a static flag read only at creation; when it is set, the
        // score screen opens on top of home.
        if (SplashActivity.fromDaily) {
            startActivity(new Intent(this, HomeScoreActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        homeScroll.getHomeDrawerView().getNavigationView().reset();
        homeScroll.getHomeScanLayout().refreshScanState();
        LockItemManager.getInstance().tryLoad(true);

        // Requested on every resume and paired with cancel in onPause.
        guideDialog.requestGuide(true);

        homeScroll.updateToolbarVisibility();

        // The dialog is created only on the first resume where access is restricted; on later
        // resumes the existing dialog is asked to tryClose instead.
        if (promptDialog == null) {
            // should we show dialog?
            if (ActivityUtils.isAccessRestricted(this)) {
                promptDialog = new AppLockTipDialog(this);
                promptDialog.show();
            }
        } else {
            promptDialog.tryClose();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        guideDialog.cancel();
    }

    @Override
    public void onBackPressed() {
        if (homeScroll.getHomeDrawerView().isDrawerVisible()) {
            homeScroll.getHomeDrawerView().hideDrawer();
        } else if (homeScroll.getHomeScanLayout().isScanning()) {
            // Back while scanning acts like selecting item 2: all tabs are shown again and the
            // scan is cancelled.
            onScanItemSelected(2);
        } else if (!dialogShown && ActivityUtils.isAccessRestricted(this)) {
            dialogShown = true;
            if (promptDialog == null) {
                promptDialog = new AppLockTipDialog(this);
            }
            promptDialog.show();
        } else {
            // Even when super.onBackPressed runs, the toast and the delayed reset below still
            // execute in the same call.
            if (exitPending) {
                super.onBackPressed();
            }

            Toast.makeText(this, R.string.quit_tip, Toast.LENGTH_SHORT).show();
            exitPending = true;

            // Posts HomeResetRunnable to the UI thread after 2000 ms.
            AppRuntime.postToUiDelayed(new HomeResetRunnable(this), 2000);
        }
    }

    @Override
    public void onScoreClick(ScoreInfo scan) {
        if(scan != null) {
		    homeScroll.getHomeScanLayout().updateOptimizeProgress(scan, scanHelper.getProgress());
        }
    }

    @Override
    public void onScoreAction(ScoreInfo scoreInfo) {
        // A null score info means there is no per-item result, so HomeScoreLaunchRunnable is
        // posted after 800 ms instead of updating the scan layout.
        if(scoreInfo != null) { homeScroll.getHomeScanLayout().finishOptimize(scoreInfo, scanHelper.isFinished()); }
        else {
            AppRuntime.postToUiDelayed(new HomeScoreLaunchRunnable(this), 800);
        }
    }

    @Override
    public void onScanItemSelected(int itemId) {
        // Item 1 hides the home tabs with an animator listener that receives this activity. Item 2
        // restores them and cancels the scan. Any other id is ignored.
        switch (itemId) {
            case 1:
                homeScroll.hideForScan(new HomeTabHideAnimatorListener(this));
                Analytics.logEvent3("home", "start_scan");
                break;
            case 2:
                homeScroll.showAll();
                scanHelper.cancel();
                Analytics.logEvent3("home", "stop_scan");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The toolbar navigation icon is the only view registered with this listener, so every
        // click just toggles the drawer.
        if (homeScroll.getHomeDrawerView().isDrawerVisible()) {
            homeScroll.getHomeDrawerView().hideDrawer();
        } else {
            homeScroll.getHomeDrawerView().showDrawer();
        }
    }

    @Override
    public void onNavigationChanged() {
        homeScroll.getToolbar().setDotVisible(true);
    }

    @Override
    public boolean onItemClicked(int id) {
        switch (id) {
            case R.id.share:
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/html");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // Share text is the share message, a newline, the download label, a space and
                    // the store URL. Any failure building or launching the chooser is caught and
                    // only printed.
                    String content = getString(R.string.share_content) + "\n" + getString(R.string.download_url) + " " + AppConstants.StoreLinks.playStoreUrl;
                    shareIntent.putExtra(Intent.EXTRA_TEXT, content);
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_as)));
                    Analytics.logEvent3("home_navigation", "share");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.score_guide:
                new GuideController(this).requestGuide(false);
                Analytics.logEvent3("home_navigation", "score");
                break;
            case R.id.nav_feedbacks:
                FeedbackMailer.sendFeedback(this);
                Analytics.logEvent3("home_navigation", "feedback");
                break;
            case R.id.nav_about:
                startActivity(new Intent(this, AboutActivity.class));
                Analytics.logEvent3("home_navigation", "about");
                break;
            default:
                break;
        }

        // For every id, including unknown ones, the drawer closes, the toolbar dot is recomputed
        // from the navigation view, and true is returned.
        homeScroll.getHomeDrawerView().hideDrawer();

		// update dot visible
        homeScroll.getToolbar().setDotVisible(homeScroll.getHomeDrawerView().getNavigationView().hasAnyDotVisible());

        return true;
    }

    public static void start(Context context) {
        Intent homeIntent = new Intent(context, HomeActivity.class);
        // A context that is not an Activity has no task to launch into, so FLAG_ACTIVITY_NEW_TASK
        // is added. Started from an activity, home opens in the caller's task.
        if (!Activity.class.isInstance(context)) {
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(homeIntent);
    }
}
