/*
 * Handles the end of the red overlay's slide-out animation. When the slide-out ends, it sets the
 * view to GONE and, if a callback is set, reports onOverlayHidden, which in DailyPrivacyWindow
 * leads to stopping the service.
 */
package com.dornelin.appsmob.public_.helper.daily;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final DailyPrivacyViewRedVersion view;

    HideAnimatorListener(DailyPrivacyViewRedVersion view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.view.setVisibility(View.GONE);

        // 触发 view hidden 回调
        if (this.view.callback != null) {
            this.view.callback.onOverlayHidden();
        }
    }
}
