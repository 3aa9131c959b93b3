/*
 * Shows a status-bar-sized strip whose title cycles the scanning text through zero to three
 * trailing dots. Attaching the view resets the counter and posts the view itself as a Runnable
 * every 300 ms. Each run picks one of four texts from the counter, and detaching removes the
 * pending post, which ends the loop. The title view and base text are read in onFinishInflate, so
 * the view must come from an inflated layout before run executes.
 */
package com.dornelin.appsmob.public_.helper.daily;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;

// ****************************************************************************
// Note:
// 通知栏扫描提示信息
// ****************************************************************************
public class DailyPrivacyNotiScanView extends RelativeLayout implements Runnable {
    private TextView titleView;
    private String baseText;
    private int tick = 0;

    public DailyPrivacyNotiScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.titleView = (TextView) findViewById(R.id.title);
        this.baseText = this.getContext().getString(R.string.daily_privacy_noti_scanning);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Resetting to zero makes each re-attach start from the plain text instead of where the
        // last cycle stopped.
        this.tick = 0;
        this.postDelayed(this, 300);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback before detaching is what stops the loop, because run reposts
        // itself every time.
        this.removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        // The counter modulo 4 picks the frame. For example, tick 5 gives 1, which shows the base
        // text plus one dot, and tick 8 gives 0, which shows the plain text again.
        switch (this.tick % 4) {
            case 0:
                this.titleView.setText(this.baseText);
                break;
            case 1:
                this.titleView.setText(this.baseText + " .");
                break;
            case 2:
                this.titleView.setText(this.baseText + " . .");
                break;
            case 3:
                this.titleView.setText(this.baseText + " . . .");
                break;
        }

        ++ this.tick;
        // The repost happens with no condition, so the animation runs for as long as the view
        // stays attached.
        this.postDelayed(this, 300);
    }
}
