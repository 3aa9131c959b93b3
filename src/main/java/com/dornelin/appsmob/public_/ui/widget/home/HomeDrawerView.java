/*
 * A side drawer that wraps a NavigationLayout and passes its callbacks on to one outside listener.
 * showDrawer makes the view visible and slides it in from the left. hideDrawer slides it out, and
 * onAnimationEnd then marks it GONE, so isDrawerVisible reflects the finished state. While either
 * 500 ms slide runs, the animating flag rejects new show or hide requests and item clicks; only
 * the end of an animation clears it.
 */
package com.dornelin.appsmob.public_.ui.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.ui.widget.NavigationLayout;

public class HomeDrawerView extends LinearLayout implements Animation.AnimationListener, NavigationLayout.OnNavigationClickListener {
    private NavigationLayout navigationView;
    /**
     * Starts one full own width to the left (-1.0 relative to self) and ends at the laid-out
     * position, with no vertical offset; slideOutAnimation runs the same path in reverse.
     */
    private TranslateAnimation slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    private TranslateAnimation slideOutAnimation;
    private boolean animating;
    private NavigationLayout.OnNavigationClickListener navigationClickListener;

    public HomeDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slideInAnimation.setAnimationListener(this);
        slideInAnimation.setDuration(500);
        slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideOutAnimation.setAnimationListener(this);
        slideOutAnimation.setDuration(500);
    }

    public NavigationLayout getNavigationView() {
        return navigationView;
    }

    public void setOnNavigationClickListener(NavigationLayout.OnNavigationClickListener listener) {
        navigationClickListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Requires a NavigationLayout child with id nav_view, or the cast or the next call fails
        // during inflation.
        navigationView = (NavigationLayout) findViewById(R.id.nav_view);
        navigationView.setOnNavigationClickListener(this);
    }

    public boolean isDrawerVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public void hideDrawer() {
        if (!animating) {
            animating = true;
            startAnimation(slideOutAnimation);
        }
    }

    public void showDrawer() {
        if (!animating) {
            animating = true;
            // The view must be visible before the animation starts, or the slide-in would not be
            // drawn.
            setVisibility(View.VISIBLE);
            startAnimation(slideInAnimation);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the slide-out hides the view; after a slide-in it stays VISIBLE.
        if (animation == slideOutAnimation) {
            setVisibility(View.GONE);
        }
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onNavigationChanged() {
        if (navigationClickListener != null) {
            navigationClickListener.onNavigationChanged();
        }
    }

    @Override
    public boolean onItemClicked(int id) {
        // Clicks that arrive during a slide are dropped, and false is returned whether or not the
        // click was forwarded.
        if (!animating && navigationClickListener != null) {
            navigationClickListener.onItemClicked(id);
        }
        return false;
    }
}
