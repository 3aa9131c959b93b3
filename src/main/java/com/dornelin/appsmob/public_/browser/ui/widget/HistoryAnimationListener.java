/*
 * When the menu animation ends, opens the history screen from the more view's context and then
 * hides the menu, so the new screen starts only after the animation has played out.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.content.Intent;
import android.view.animation.Animation;

import com.dornelin.appsmob.public_.browser.ui.activity.BrowserHistoryActivity;
import com.dornelin.appsmob.public_.utils.animation.AnimationCallback;

class HistoryAnimationListener extends AnimationCallback {

    final BrowserMoreView moreView;

    HistoryAnimationListener(BrowserMoreView view) {
        moreView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        moreView.getContext().startActivity(new Intent(moreView.getContext(), BrowserHistoryActivity.class));
        moreView.hideMenu();
    }
}
