/*
 * Marks the result scale-in as finished and, if the banner ad has already loaded, starts the final
 * move-in; together with AdLoadListener, whichever of the two events comes second triggers it.
 */
package com.dornelin.appsmob.public_.boost;

import android.view.animation.Animation;

import com.dornelin.appsmob.public_.utils.animation.AnimationCallback;

class AnimationEndListener extends AnimationCallback {
    final CleanResultController controller;

    AnimationEndListener(CleanResultController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        this.controller.animationDone = true;
        if (this.controller.adLoaded) {
            this.controller.animateCleanItems();
        }
    }
}
