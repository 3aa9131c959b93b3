/*
 * Makes the more view's collect and history buttons visible and fades both from transparent to
 * opaque over 150 ms. One shared AlphaAnimation makes them animate together.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.view.View;
import android.view.animation.AlphaAnimation;

class ShowMoreButtonsRunnable implements Runnable {

    final BrowserMoreView moreView;

    ShowMoreButtonsRunnable(BrowserMoreView view) {
        moreView = view;
    }

    @Override
    public void run() {
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(150);

        moreView.collectButton.setVisibility(View.VISIBLE);
        moreView.collectButton.startAnimation(alphaAnimation);

        moreView.historyButton.setVisibility(View.VISIBLE);
        moreView.historyButton.startAnimation(alphaAnimation);
    }
}
