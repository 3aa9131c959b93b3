/*
 * Holds the content of the red daily-privacy overlay: a top panel, a row of counters filled from
 * score entries, a no-privacy panel shown instead of the counters, and a slot for an ad view. The
 * top panel slides down from above the status bar when the view is attached and slides back up on
 * slideOut. Taps on the optimize and close buttons go to the DailyPrivacyCallback set through
 * setCb. When the slide-out ends, HideAnimatorListener hides the view and reports onOverlayHidden
 * to that same callback.
 */
package com.dornelin.appsmob.public_.helper.daily;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;
import com.dornelin.appsmob.public_.utils.common.ConnectivityUtils;

import java.util.List;

public class DailyPrivacyViewRedVersion extends RelativeLayout implements View.OnClickListener {
    /**
     * This field is package-private because HideAnimatorListener reads it to report the end of the
     * slide-out. It stays null until setCb is called.
     */
    DailyPrivacyCallback callback; // 隐私日报ViewCallback

    private ImageView closeButton;
    private RelativeLayout topLayout;
    private TextView optimizeButton;
    private RelativeLayout noPrivacyLayout;
    private RelativeLayout adLayout;

    private LinearLayout privacyInfoLayout;
    /**
     * The duration in milliseconds, shared by the slide-in and slide-out animations.
     */
    private int animDuration = 500;

    public DailyPrivacyViewRedVersion(Context context) {
        super(context);
    }

    public DailyPrivacyViewRedVersion(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyPrivacyViewRedVersion(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Children are looked up only after inflation finishes. Every other method that touches a
     * child view relies on this having run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 初始化view
        this.initViews();
    }

    private void initViews() {
        this.closeButton = (ImageView) this.findViewById(R.id.daily_privacy_close);
        this.optimizeButton = (TextView) this.findViewById(R.id.daily_privacy_optimize);
        this.topLayout = (RelativeLayout) this.findViewById(R.id.top_layout);
        this.noPrivacyLayout = (RelativeLayout) this.findViewById(R.id.no_privacy_layout);
        this.adLayout = (RelativeLayout) this.findViewById(R.id.ad_layout);
        this.privacyInfoLayout = (LinearLayout) this.findViewById(R.id.privacy_info_layout);
        this.optimizeButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
    }

    /**
     * Each attach to a window replays the slide-in from above the screen.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        this.slideIn();
    }

    /**
     * Taps are ignored when no callback is set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.daily_privacy_optimize:
                if (this.callback != null) {
                    this.callback.onOptimizeRequested();
                }
                break;
            case R.id.daily_privacy_close:
                if (this.callback != null) {
                    this.callback.onCloseRequested();
                }
                break;
        }
    }

    /**
     * Clears the slot first, so the slot holds at most one ad view at a time.
     */
    public void addAdView(View adView) {
        this.adLayout.removeAllViews();
        this.adLayout.addView(adView);
    }

    /**
     * The counter row and the optimize button are always shown opposite to the no-privacy panel.
     * INVISIBLE keeps their space in the layout, where GONE would not.
     */
    public void setNoPrivacyVisible(boolean visible) {
        if (visible) {
            this.noPrivacyLayout.setVisibility(VISIBLE);
            this.privacyInfoLayout.setVisibility(INVISIBLE);
            this.optimizeButton.setVisibility(INVISIBLE);
        } else {
            this.noPrivacyLayout.setVisibility(INVISIBLE);
            this.privacyInfoLayout.setVisibility(VISIBLE);
            this.optimizeButton.setVisibility(VISIBLE);
        }
    }

    public void slideIn() {
        // The start offset is the panel height plus the status bar. For example, a 200 px panel
        // with a 60 px status bar starts at -260 and slides to 0, so it starts fully off screen.
        int height = this.topLayout.getHeight() + ConnectivityUtils.getStatusBarHeight(this.getContext());
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.topLayout, "translationY", -height, 0);
        animator.setDuration(this.animDuration).start();
    }

    public void slideOut() {
        // getBottom includes the panel's top offset inside its parent, so the end offset clears
        // the whole panel even when it does not sit at y 0.
        int height = this.topLayout.getBottom() + ConnectivityUtils.getStatusBarHeight(this.getContext());
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.topLayout, "translationY", 0, -height);
        animator.setDuration(this.animDuration).start();
        // This listener sets the view to GONE and fires onOverlayHidden once the 500 ms slide
        // ends.
        animator.addListener(new HideAnimatorListener(this));
    }

    public void setCb(DailyPrivacyCallback callback) {
        this.callback = callback;
    }

    /**
     * Each child of the counter row is paired with the score entry at the same index. If the list
     * is shorter than the row, the entries past its end throw, and the catch below skips those
     * children. Counts above 99 are capped: extra 150 shows "99+", while 42 shows "42". Each
     * entry's icon is drawn below its text.
     */
    public void setDailyInfo(List<ScoreInfo> scoreList) {
        for (int i = 0; i < this.privacyInfoLayout.getChildCount(); i++) {
            try {
                ScoreInfo info = scoreList.get(i);
                TextView textView = (TextView) this.privacyInfoLayout.getChildAt(i);
                String extra = info.extra > 99 ? "99+" : info.extra + "";
                textView.setText(extra);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, info.iconResId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
