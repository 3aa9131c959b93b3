/*
 * Header for the score screen. It maps ScoreManager's status level to a title, a description and a
 * background, and forwards taps on the back area to one listener. On API 21 and later it sizes the
 * top image to the status bar height after the first layout pass. The views are found in
 * onFinishInflate, so updateScoreState works only after inflation.
 */
package com.dornelin.appsmob.public_.ui.widget.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.score.ScoreManager;
import com.dornelin.appsmob.public_.utils.common.ConnectivityUtils;
import com.dornelin.appsmob.public_.utils.common.Logger;

public class HomeScoreHeaderWidget extends RelativeLayout implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    RelativeLayout backLayout;
    TextView describeText;
    TextView stateText;
    ImageView topImage;

    private OnClickListener backClickListener;

    public HomeScoreHeaderWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backLayout = (RelativeLayout) findViewById(R.id.ct_back_rl);
        backLayout.setOnClickListener(this);
        describeText = (TextView) findViewById(R.id.privacy_describe);
        stateText = (TextView) findViewById(R.id.cur_state);
        topImage = (ImageView) findViewById(R.id.top_view);
        // On versions below API 21 the listener is never added, and the top image keeps its layout
        // height.
        if (Build.VERSION.SDK_INT >= 21) {
            topImage.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        Typeface.createFromAsset(getResources().getAssets(), "Privacy-Light.ttf");
    }

    public boolean updateScoreState(Activity activity) {
        int count = ScoreManager.getInstance().getStatusLevel();
        Logger.log("initHeaderCount : " + count);
        // Levels 1 (danger), 4 (could be better) and 2 or 3 (safe) each set the state text,
        // description and background; any other level changes nothing and returns false.
        switch (count) {
            case 1:
                stateText.setText(R.string.score_danger);
                describeText.setText(R.string.score_had_some_danger);
                setBackgroundResource(R.drawable.shape_phonestate_dangerouse);
                return false;
            case 4:
                stateText.setText(R.string.score_can_be_better);
                describeText.setText(R.string.score_privacy_may_lost);
                setBackgroundResource(R.drawable.shape_phonestate_normal);
                return false;
            case 2:
            case 3:
                stateText.setText(R.string.score_safety);
                setBackgroundResource(R.drawable.shape_phonestate_safe);
                // Level 2 is the only case that returns true; level 3 shares the safe look but
                // shows a different description and returns false.
                if (count == 2) {
                    describeText.setText(R.string.score_be_safety_already);
                    return true;
                }
                describeText.setText(R.string.score_a_little_bit_to_safety);
                return false;
            default:
                return false;
        }
    }

    public void setOnBackClickListener(OnClickListener on) {
        backClickListener = on;
    }

    @Override
    public void onClick(View v) {
        if (backClickListener != null) {
            // Forwards the clicked view, which is always the back area because it is the only view
            // registered with this listener.
            backClickListener.onClick(v);
        }
    }

    @Override
    public void onGlobalLayout() {
        LayoutParams params = (LayoutParams) topImage.getLayoutParams();
        params.height = ConnectivityUtils.getStatusBarHeight(getContext());
        topImage.setLayoutParams(params);
        // removeOnGlobalLayoutListener exists from API 16, and older versions use the earlier
        // name; either way the resize runs only once.
        if (Build.VERSION.SDK_INT >= 16) {
            topImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            topImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
