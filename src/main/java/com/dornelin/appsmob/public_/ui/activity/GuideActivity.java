/*
 * Walks the user through the first-run steps held by the GuideManager singleton. refreshStep reads
 * the manager's current item, shows the matching selector view (image, video or app) or the
 * security setup view, and updates the header. Selector views report counts back through
 * onSelectionChanged, which restyles the next button. onClick either skips with advance() or
 * starts the hide or lock task for the current selection. Once the security view calls
 * onSecuritySet, setupDone switches both buttons to finishing the guide and opening HomeActivity.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.MediaOperationTask;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.locker.data.write.ItemWriteTask;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.ui.score.GuideManager;
import com.dornelin.appsmob.public_.ui.widget.guide.GuideAppSelectView;
import com.dornelin.appsmob.public_.ui.widget.guide.GuideHeaderView;
import com.dornelin.appsmob.public_.ui.widget.guide.GuideHeaderView.GuideStep;
import com.dornelin.appsmob.public_.ui.widget.guide.GuideImageSelectView;
import com.dornelin.appsmob.public_.ui.widget.guide.GuideSetupSecurityView;
import com.dornelin.appsmob.public_.ui.widget.guide.GuideVideoSelectView;
import com.dornelin.appsmob.public_.ui.widget.guide.SelectorListView;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

import java.util.List;

/**
 * 引导设置界面
 *
 */
public class GuideActivity extends Activity implements View.OnClickListener, GuideSetupSecurityView.OnSecuritySetListener, SelectorListView.SelectionListener {

    private GuideHeaderView headerLayout;

    private GuideImageSelectView imageSelectView;
    private GuideVideoSelectView videoSelectView;
    private GuideAppSelectView appSelectView;
    private GuideSetupSecurityView securitySetupView;

    private RelativeLayout bottomLayout;

    Button nextButton;

    TextView skipText;

    /**
     * Set only by onSecuritySet; once true, skip and next no longer move between steps and instead
     * finish the guide.
     */
    private boolean setupDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);

        ScreenUtils.applyWindowStyle(this);

        headerLayout = (GuideHeaderView) findViewById(R.id.header_layout);
        // The total is read once from the manager's item count; refreshStep then passes 1-based
        // positions, so index 0 of 4 items shows as step 1.
        headerLayout.setTotal(GuideManager.getInstance().getItemCount());

        imageSelectView = (GuideImageSelectView) findViewById(R.id.guide_image);
        imageSelectView.setSelectionListener(this);
        videoSelectView = (GuideVideoSelectView) findViewById(R.id.guide_video);
        videoSelectView.setSelectionListener(this);
        appSelectView = (GuideAppSelectView) findViewById(R.id.guide_app);
        appSelectView.setSelectionListener(this);

        securitySetupView = (GuideSetupSecurityView) findViewById(R.id.guide_security);
        securitySetupView.setOnSecurityListener(this);

        nextButton = (Button) findViewById(R.id.button_guide);
        nextButton.setOnClickListener(this);
        skipText = (TextView) findViewById(R.id.guide_skip_tv);
        skipText.setOnClickListener(this);

        bottomLayout = (RelativeLayout) findViewById(R.id.guide_bottom_rl);

        // Runs only after every view and listener is bound, because refreshStep touches all four
        // content views and the bottom bar.
        refreshStep();
    }

    /**
     * Each branch makes exactly one content view visible and hands it the current item's entries.
     * The other views become INVISIBLE, keeping their layout space, not GONE. A header type
     * outside these four leaves every view as it was.
     */
    final void refreshStep() {
        GuideManager manager = GuideManager.getInstance();
        GuideStep step = manager.getCurrentItem().getHeaderType();
        headerLayout.setStep(manager.getCurrentIndex() + 1, step);
        if (step == GuideHeaderView.GuideStep.IMAGE) {
            imageSelectView.setVisibility(View.VISIBLE);
            imageSelectView.setImages(GuideManager.getInstance().getCurrentItem().getItems());
            videoSelectView.setVisibility(View.INVISIBLE);
            appSelectView.setVisibility(View.INVISIBLE);
            securitySetupView.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else if (step == GuideStep.VIDEO) {
            imageSelectView.setVisibility(View.INVISIBLE);
            videoSelectView.setVisibility(View.VISIBLE);
            videoSelectView.setVideos(GuideManager.getInstance().getCurrentItem().getItems());
            appSelectView.setVisibility(View.INVISIBLE);
            securitySetupView.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else if (step == GuideStep.LOCKER) {
            imageSelectView.setVisibility(View.INVISIBLE);
            videoSelectView.setVisibility(View.INVISIBLE);
            appSelectView.setVisibility(View.VISIBLE);
            appSelectView.setApps(GuideManager.getInstance().getCurrentItem().getItems());
            securitySetupView.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else if (step == GuideStep.PASSWORD) {
            imageSelectView.setVisibility(View.INVISIBLE);
            videoSelectView.setVisibility(View.INVISIBLE);
            appSelectView.setVisibility(View.INVISIBLE);
            securitySetupView.setVisibility(View.VISIBLE);
            securitySetupView.showStep(step);
            // The password step hides the bottom bar (GONE); only onSecuritySet makes it visible
            // again.
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCleared() {

    }

    @Override
    public void onSelectionChanged(int selected, int total) {
        GuideStep step = GuideManager.getInstance().getCurrentItem().getHeaderType();
        if (step == GuideStep.IMAGE || step == GuideStep.VIDEO) {
            nextButton.setBackgroundResource(selected != 0 ? R.drawable.guide_btn_selector : R.drawable.common_btn_gray_selector);
            nextButton.setText(getResources().getString(selected == 0 ? R.string.gud_2_btn : R.string.gud_2_btn_num, selected + ""));
        } else if (step == GuideStep.LOCKER) {
            nextButton.setBackgroundResource(selected != 0 ? R.drawable.guide_btn_selector : R.drawable.common_btn_gray_selector);
            nextButton.setText(getResources().getString(selected == 0 ? R.string.gud_3_btn : R.string.gud_3_btn_num, selected + ""));
        }
    }

    @Override
    public void onModeChanged(int mode) {

    }

    @Override
    public void onClick(View v) {
        if (v == skipText) {
            // After security is set, skip ends the guide without checking isSecureValid, unlike
            // the next button.
            if (setupDone) {
                finish();
                HomeActivity.start(this);
                Analytics.logEvent2(new Analytics.EventBuilder("init").putParam("skip", "secure"));
            } else {
                try {
                    // The skip event carries the lowercased step name, so IMAGE becomes "image".
                    // The try block keeps a failure in building or logging the event from blocking
                    // the advance below.
                    Analytics.logEvent2(new Analytics.EventBuilder("init").putParam("skip", GuideManager.getInstance().getCurrentItem().getHeaderType().toString().toLowerCase()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The index must move before refreshStep, because refreshStep reads the manager's
                // current item.
                GuideManager.getInstance().advance();
                refreshStep();
            }
        } else if (v == nextButton) {
            if (setupDone) {
                // Next only finishes when the security view reports valid input; otherwise the tap
                // does nothing here.
                if (securitySetupView.isSecureValid()) {
                    finish();
                    HomeActivity.start(this);
                    Analytics.logEvent2(new Analytics.EventBuilder("init").putParam("finish", "secure"));
                }
            } else {
                GuideStep step = GuideManager.getInstance().getCurrentItem().getHeaderType();
                if (step == GuideStep.IMAGE) {
                    List<MediaItem> imageList = imageSelectView.getSelectedList();
                    // An empty selection only shows a toast and keeps the user on this step.
                    if (imageList.isEmpty()) {
                        ToastDialogs.showToast(R.string.add_hid_img_toast);
                    } else {
                        // Both controls become unclickable before the task starts, so a second tap
                        // cannot queue the same items again. Nothing in this class makes them
                        // clickable again.
                        nextButton.setClickable(false);
                        skipText.setClickable(false);
                    	// A 3000 ms toast is shown with a dismiss listener that receives this
                    	// activity; this method itself does not advance the step.
                    	ToastDialogs.showToast(true, R.string.loading_hiding_pic, 3000, new GuideDialogDismissListener(this));
                        // The selection is copied into an array, and the hide task is started with
                        // start3.
                        MediaOperationTask.hideImages(imageList.toArray(new MediaItem[imageList.size()])).start3();
                        Analytics.logEvent2(new Analytics.EventBuilder("init").putParam("finish", step.toString().toLowerCase()));
                    }
                } else if (step == GuideStep.VIDEO) {
                    List<MediaItem> videoList = videoSelectView.getSelectedList();
                    if (videoList.isEmpty()) {
                        ToastDialogs.showToast(R.string.add_hid_video_toast);
                    } else {
                        nextButton.setClickable(false);
                        skipText.setClickable(false);
                    	ToastDialogs.showToast(true, R.string.loading_hiding_vid, 3000, new GuideTipDismissListener(this));
                        MediaOperationTask.hideVideos(videoList.toArray(new MediaItem[videoList.size()])).start3();
                        Analytics.logEvent2(new Analytics.EventBuilder("init").putParam("finish", step.toString().toLowerCase()));
                    }
                } else if (step == GuideStep.LOCKER) {
                    List<AppItem> appList = appSelectView.getSelectedList();
                    if (appList.isEmpty()) {
                        ToastDialogs.showToast(R.string.guide_no_select_app);
                    } else {
                        nextButton.setClickable(false);
                        skipText.setClickable(false);
                    	ToastDialogs.showToast(true, R.string.loading_locking, 3000, new GuideHintDismissListener(this));
                        // Apps are queued for insertion one by one through ItemWriteTask, not
                        // hidden through the media task.
                        ItemWriteTask.queueInsertEach(appList.toArray(new AppItem[appList.size()]));
                        Analytics.logEvent2(new Analytics.EventBuilder("init").putParam("finish", step.toString().toLowerCase()));
                    }
                }
            }
        }
    }

    @Override
    public void onSecuritySet() {
        ToastDialogs.showToast(R.string.set_success);
        setupDone = true;
        headerLayout.setStep(GuideManager.getInstance().getCurrentIndex() + 1, GuideStep.SECURITY);
        securitySetupView.showStep(GuideStep.SECURITY);
        bottomLayout.setVisibility(View.VISIBLE);
        nextButton.setText(R.string.ok);
    }
}
