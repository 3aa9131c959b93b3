/*
 * Animation-end listener for HomeActivity that starts the activity's scanHelper once the animation
 * finishes.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.animation.Animator;
import android.view.View;

import com.dornelin.appsmob.public_.utils.animation.AnimationEndAdapter;

class HomeTabHideAnimatorListener extends AnimationEndAdapter {
        final HomeActivity homeActivity;
        HomeTabHideAnimatorListener(HomeActivity homeActivity) {
            this.homeActivity = homeActivity;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            homeActivity.scanHelper.start();
            // GONE, not INVISIBLE, so the tab group also gives up its layout space.
            homeActivity.homeScroll.getTabGroup().setVisibility(View.GONE);
        }
    }
