/*
 * Menu with close, collect and history buttons that inflates view_browser_menu into itself and
 * starts hidden. showMenu shows itself and the close button, rotates the close button, and posts
 * ShowMoreButtonsRunnable 100 ms later. hideMenu hides everything at once with no animation. A
 * click on close hides the menu, while collect and history first play a 200 ms shrink animation
 * whose listener object is given this view.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.animation.AnimationCallback;

public class BrowserMoreView extends LinearLayout implements View.OnClickListener {
    private View closeButton;
    View collectButton;
    View historyButton;

    public BrowserMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.view_browser_menu, this, true);

        closeButton = findViewById(R.id.pri_menu_close_btn);
        closeButton.setOnClickListener(this);

        collectButton = findViewById(R.id.pri_menu_collect);
        collectButton.setOnClickListener(this);

        historyButton = findViewById(R.id.pri_menu_history);
        historyButton.setOnClickListener(this);

        setVisibility(View.GONE);
        // Every button starts at 90% scale and GONE, which is the same state that hideMenu returns
        // them to except for the scale.
        closeButton.setScaleX(.9f);
        closeButton.setScaleY(.9f);
        closeButton.setVisibility(View.GONE);

        collectButton.setScaleX(.9f);
        collectButton.setScaleY(.9f);
        collectButton.setVisibility(View.GONE);

        historyButton.setScaleX(.9f);
        historyButton.setScaleY(.9f);
        historyButton.setVisibility(View.GONE);
    }

    private void playScaleAnimation(View target, AnimationCallback listener) {
        // Shrinks the target from its full drawn size to 90% around its centre; the pivot is at
        // 0.5 of its own width and height.
        ScaleAnimation sa = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(200);
        target.startAnimation(sa);
        // The listener is attached after startAnimation, but the animation only begins on the next
        // drawn frame, so the start callback still arrives.
        sa.setAnimationListener(listener);
    }

    /**
     * Everything is hidden immediately with no animation, so the next showMenu begins from the
     * same visibility state as after inflation.
     */
    public void hideMenu() {
        setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        collectButton.setVisibility(View.GONE);
        historyButton.setVisibility(View.GONE);
    }

    public void showMenu() {
        setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_ratate45);
        closeButton.startAnimation(anim);

        // The rest of the menu is handed to ShowMoreButtonsRunnable 100 ms after the close
        // button starts rotating.
        postDelayed(new ShowMoreButtonsRunnable(this), 100);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pri_menu_close_btn:
                hideMenu();
                break;
            case R.id.pri_menu_history:
                playScaleAnimation(historyButton, new HistoryAnimationListener(this));
                break;
            case R.id.pri_menu_collect:
                playScaleAnimation(collectButton, new CollectionAnimationListener(this));
                break;
        }
    }

}
