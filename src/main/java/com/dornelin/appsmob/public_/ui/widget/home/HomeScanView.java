/*
 * The circular scan control. It switches between a result face (icon, state text, shield
 * background, normal progress bar) and a scanning face (scanning bar and a counting percentage),
 * and setPhoneState picks the text color and shield shape. Only taps on the state text reach the
 * listener given to setOnClickListener, and they are reported with this view as the source.
 */
package com.dornelin.appsmob.public_.ui.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.ui.score.NumberCounter;

public class HomeScanView extends RelativeLayout implements View.OnClickListener {
    private TextView stateText;
    private TextView progressText;
    protected NumberCounter progressHelper;
    private ImageView iconView;
    private View roundView;
    private ProgressBar normalProgressBar;
    private ProgressBar scanningProgressBar;
    private View progressLayout;
    private ProgressBar bigProgressBar;
    private OnClickListener clickListener;

    public HomeScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        normalProgressBar = (ProgressBar) findViewById(R.id.pb_scanview_normal);
        iconView = (ImageView) findViewById(R.id.iv_scanview_icon);
        stateText = (TextView) findViewById(R.id.tv_scanview_state);
        progressText = (TextView) findViewById(R.id.tv_scanview_progress);
        scanningProgressBar = (ProgressBar) findViewById(R.id.pb_scanview_scaning);
        progressLayout = findViewById(R.id.rl_scanview_progress);
        bigProgressBar = (ProgressBar) findViewById(R.id.pb_scanview_big);
        roundView = findViewById(R.id.view_rount);
        stateText.setOnClickListener(this);
        // The counter animates numbers into progressText; setProgress goes through it, while
        // setProgressText writes the text directly.
        progressHelper = new NumberCounter(progressText);
    }

    private void setShieldDrawable(int resId) {
        roundView.setBackgroundResource(resId);
    }

    private void setStartTxtColor(int color) {
        stateText.setTextColor(this.getResources().getColor(color));
    }

    public void setAnim(Animation a) {
        this.startAnimation(a);
    }

    /**
     * Overrides View's click registration so the listener is only stored; it is then reached
     * through stateText's clicks in onClick, not through taps on this view itself.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void setPhoneState(int state) {
        // 4 selects the danger text color and shape, 3 the normal ones, and any other value the
        // safe ones.
        switch (state) {
            case 4:
                setStartTxtColor(R.color.state_danger_text);
                setShieldDrawable(R.drawable.shape_danger);
                break;
            case 3:
                setStartTxtColor(R.color.state_normal_text);
                setShieldDrawable(R.drawable.shape_normal);
                break;
            default:
                setStartTxtColor(R.color.state_safe_text);
                setShieldDrawable(R.drawable.shape_safe);
                break;
        }
    }

    public void setProgress(int progress) {
        progressHelper.countTo(progress);
    }

    /**
     * showScanning and showResult each set all six views to opposite visibilities, so either call
     * leaves one complete face with no leftovers from the other.
     */
    public void showScanning() {
        iconView.setVisibility(View.GONE);
        stateText.setVisibility(View.GONE);
        normalProgressBar.setVisibility(View.GONE);
        roundView.setVisibility(View.GONE);
        scanningProgressBar.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void showResult() {
        iconView.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.VISIBLE);
        normalProgressBar.setVisibility(View.VISIBLE);
        scanningProgressBar.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        roundView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Passes this view, not the tapped text, so a listener comparing the source against
            // this view, as HomeScanLayout does with scanView, finds a match.
            clickListener.onClick(this);
        }
    }

    public void setProgressText(String text) {
        progressText.setText(text);
    }
}
