/*
 * Drives the clean-result screen as a broadcast receiver: createView inflates the layout,
 * registers for the boost-done broadcast, and starts the scan plus a banner ad load. When the
 * broadcast arrives, the boosted amount becomes targetValue and unit, and a counter climbs to it
 * while two pieces loop. MemoryAnimatorListener then calls showResultAnimations. animateCleanItems
 * runs only after both AnimationEndListener and AdLoadListener have fired, coordinated through
 * animationDone and adLoaded. setActivity must come before createView, and unregister after it.
 */
package com.dornelin.appsmob.public_.boost;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.ads.clean.CleanBannerAd;
import com.dornelin.appsmob.public_.boost.engine.scan.ScanManager;
import com.dornelin.appsmob.public_.boost.engine.scan.ScannerFactory;
import com.dornelin.appsmob.public_.boost.widget.CleanResultCircleView;
import com.dornelin.appsmob.public_.utils.common.FileSizeFormatter;

import java.text.DecimalFormat;

public class CleanResultController extends BroadcastReceiver {
    private CleanResultCircleView circleView;
    /**
     * Stops startCleaning from running a second time until the boost-done broadcast has been
     * handled; onReceive clears it.
     */
    private boolean registered = false;
    Activity activity;
    TextView memoryText;
    DecimalFormat format;
    String unit;
    /**
     * Numeric part of the formatted size; the counter animates from 0 to this value, and
     * MemoryAnimatorListener compares against it to detect the last frame.
     */
    float targetValue;
    private TextView cleanUpText;
    private TextView cleanSizeText;
    private ImageView cleanUpIcon;
    private TextView cleanUpAnimText;
    private TextView cleanSizeAnimText;
    private ImageView cleanUpAnimIcon;
    ImageView piecesView;
    ImageView piece2View;
    private ImageView haloView;
    LinearLayout adContainer;
    /**
     * Set when the result scale-in ends; AdLoadListener reads it so the later of the two events
     * starts animateCleanItems.
     */
    boolean animationDone;
    CleanBannerAd adHelper;
    boolean adLoaded;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_clean_boost_done".equals(intent.getAction())) {
            // A missing extra falls back to 0. The value is multiplied by 1024 before formatting,
            // so 2048 becomes 2097152.
            applyResultSize(intent.getLongExtra("boosted_memory", 0) * 1024);
            animateCounter();
            // Clearing the flag lets a later startCleaning call run the scan and ad load again;
            // the receiver itself stays registered until unregister.
            this.registered = false;
        }
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        View cleanView = inflater.inflate(R.layout.fragment_clean_result_layout, container, false);
        this.piecesView = (ImageView) cleanView.findViewById(R.id.iv_piece);
        this.piece2View = (ImageView) cleanView.findViewById(R.id.iv_piece2);
        this.haloView = (ImageView) cleanView.findViewById(R.id.iv_halo);
        this.memoryText = (TextView) cleanView.findViewById(R.id.tv_memory);
        this.circleView = (CleanResultCircleView) cleanView.findViewById(R.id.circle_view);
        this.cleanUpIcon = (ImageView) cleanView.findViewById(R.id.iv_clean_up);
        this.cleanSizeText = (TextView) cleanView.findViewById(R.id.tv_clean_size);
        this.cleanUpText = (TextView) cleanView.findViewById(R.id.tv_clean_up);
        this.cleanUpAnimIcon = (ImageView) cleanView.findViewById(R.id.iv_clean_up_anim);
        this.cleanSizeAnimText = (TextView) cleanView.findViewById(R.id.tv_clean_size_anim);
        this.cleanUpAnimText = (TextView) cleanView.findViewById(R.id.tv_clean_up_anim);
        this.adContainer = (LinearLayout) cleanView.findViewById(R.id.ad_view);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_clean_boost_done");
        // Registration goes through the activity given to setActivity, so that call must come
        // first, and each registration needs a matching unregister.
        this.activity.registerReceiver(this, filter);
        startCleaning();
        return cleanView;
    }

    public void unregister() {
        // Calling this before createView has registered the receiver makes the framework throw
        // IllegalArgumentException.
        this.activity.unregisterReceiver(this);
    }

    private void startCleaning() {
        if (!this.registered) {
            this.registered = true;
            // Both flags are reset before the ad load starts, so a true left from an earlier run
            // cannot start the move-in early.
            this.adLoaded = false;
            this.animationDone = false;
            this.adHelper = new CleanBannerAd(new AdLoadListener(this));
            this.adHelper.load(this.activity);
            // The scan gets whatever app list BoostDataManager has cached, which is null if no
            // scan result has arrived yet.
            ScanManager.getInstance().startScan(BoostDataManager.getInstance().getItems(), ScannerFactory.getScanMode());
        }
    }

    public void animateCounter() {
        // Runs linearly over 2800 ms; every frame updates the text through MemoryAnimatorListener,
        // and the final frame starts the result animations.
        ValueAnimator memoryAnimator = ValueAnimator.ofFloat(new float[]{0.0f, this.targetValue});
        memoryAnimator.setInterpolator(new LinearInterpolator());
        memoryAnimator.setDuration(2800);
        memoryAnimator.addUpdateListener(new MemoryAnimatorListener(this));
        memoryAnimator.start();
        startIconAnimations();
    }

    private void startIconAnimations() {
        // The first loop repeats once and runs from 0 to 3000 ms; the second starts 750 ms later,
        // 90 degrees further on, and plays one cycle ending at 2250 ms.
        AnimationSet loop1 = BoostAnimations.createLoopAnimation(0, 1);
        loop1.setFillAfter(true);
        AnimationSet loop2 = BoostAnimations.createLoopAnimation(90, 0);
        loop2.setFillAfter(true);
        loop2.setStartOffset(750);
        // Visibility 0 is View.VISIBLE; MemoryAnimatorListener hides both pieces again when the
        // counter ends.
        this.piece2View.setVisibility(0);
        this.piecesView.startAnimation(loop1);
        this.piece2View.startAnimation(loop2);
    }

    final void showResultAnimations() {
        // The fade-outs fill after, so the counter text, circle and halo stay at scale 0 and fully
        // transparent.
        this.memoryText.setAnimation(BoostAnimations.createFadeOutAnimation());
        this.circleView.setAnimation(BoostAnimations.createFadeOutAnimation());
        this.haloView.startAnimation(BoostAnimations.createFadeOutAnimation());
        this.cleanUpIcon.setVisibility(0);
        this.cleanUpIcon.startAnimation(BoostAnimations.createScaleInAnimation());
        this.cleanSizeText.setVisibility(0);
        this.cleanSizeText.setText(this.targetValue + this.unit);
        // The _anim text gets the same string, because animateCleanItems later moves cleanSizeText
        // onto that view's window position.
        this.cleanSizeAnimText.setText(this.targetValue + this.unit);
        this.cleanSizeText.startAnimation(BoostAnimations.createScaleInAnimation());
        this.cleanUpText.setVisibility(0);
        ScaleAnimation cleanUpTextAnimation = BoostAnimations.createScaleInAnimation();
        // Only the last of the three scale-ins carries the listener; all three have the same
        // timing, so its end marks the end of the reveal.
        cleanUpTextAnimation.setAnimationListener(new AnimationEndListener(this));
        this.cleanUpText.startAnimation(cleanUpTextAnimation);
    }

    final void animateCleanItems() {
        int[] animIconLoc = new int[2];
        int[] animTextLoc = new int[2];
        int[] animSizeLoc = new int[2];
        int[] realIconLoc = new int[2];
        int[] realTextLoc = new int[2];
        int[] realSizeLoc = new int[2];
        // Window coordinates are read at call time, so the views must already be laid out; each
        // real view is then translated onto the position of its _anim counterpart.
        this.cleanUpAnimIcon.getLocationInWindow(animIconLoc);
        this.cleanSizeAnimText.getLocationInWindow(animTextLoc);
        this.cleanUpAnimText.getLocationInWindow(animSizeLoc);
        this.cleanUpIcon.getLocationInWindow(realIconLoc);
        this.cleanSizeText.getLocationInWindow(realTextLoc);
        this.cleanUpText.getLocationInWindow(realSizeLoc);
        ScaleAnimation scaleCleanUpIconAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, 1, 0.5f, 1, 0.5f);
        scaleCleanUpIconAnimation.setDuration(500);
        AnimationSet cleanUpIconAnimation = new AnimationSet(false);
        cleanUpIconAnimation.setFillAfter(true);
        cleanUpIconAnimation.addAnimation(scaleCleanUpIconAnimation);
        cleanUpIconAnimation.addAnimation(BoostAnimations.createMoveAnimation(realIconLoc, animIconLoc, false));
        // A relative-to-self Y from 1.0 to 0.0 slides the ad container up from one full height
        // below its place.
        TranslateAnimation adInAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        adInAnimation.setDuration(500);
        adInAnimation.setInterpolator(new AccelerateInterpolator());
        this.adContainer.setVisibility(0);
        this.adContainer.setAnimation(adInAnimation);
        this.cleanUpIcon.startAnimation(cleanUpIconAnimation);
        this.cleanSizeText.startAnimation(BoostAnimations.createMoveAnimation(realTextLoc, animTextLoc, true));
        this.cleanUpText.startAnimation(BoostAnimations.createMoveAnimation(realSizeLoc, animSizeLoc, true));
    }

    private void applyResultSize(long currentMem) {
        FileSizeFormatter.FormattedSize formatted = FileSizeFormatter.format(currentMem);
        try {
            // The formatter's string value is parsed back into a float for the counter; if it
            // cannot be parsed, the value becomes 0 and the counter still runs.
            this.targetValue = Float.valueOf(formatted.value).floatValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            this.targetValue = 0.0f;
        }
        this.unit = formatted.unit.label;
    }
}
