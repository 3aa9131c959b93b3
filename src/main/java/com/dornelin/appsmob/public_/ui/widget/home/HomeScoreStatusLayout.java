/*
 * A status row showing an image, a title and a tip line, filled in through setStatus after
 * inflation has found its views.
 */
package com.dornelin.appsmob.public_.ui.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;

public class HomeScoreStatusLayout extends RelativeLayout {
    private LinearLayout container;
    private ImageView stateImage;
    private TextView stateTitle;
    private TextView stateTips;

    public HomeScoreStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = (LinearLayout) findViewById(R.id.linearLayout);
        stateImage = (ImageView) findViewById(R.id.iv_phone_state_img);
        stateTitle = (TextView) findViewById(R.id.tv_phone_state_txt);
        stateTips = (TextView) findViewById(R.id.tv_phone_state_tips);
    }

    /**
     * The title takes a string resource id, while tips takes text that is already formatted, such
     * as the day count that refreshScanState builds.
     */
    public void setStatus(int imageRes, int titleRes, String tips) {
        stateImage.setImageResource(imageRes);
        stateTitle.setText(titleRes);
        stateTips.setText(tips);
    }

}
