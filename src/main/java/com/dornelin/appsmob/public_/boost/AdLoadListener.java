/*
 * Banner ad callback for the clean-result screen: once the ad arrives, it puts the ad view into
 * the controller's container and records the load. It shares the adLoaded and animationDone flags
 * with AnimationEndListener.
 */
package com.dornelin.appsmob.public_.boost;

class AdLoadListener extends com.google.android.gms.ads.AdListener {
    final CleanResultController controller;

    AdLoadListener(CleanResultController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // With a finishing or unset activity nothing happens, so adLoaded stays false and the
        // animation-end path will not start the final move-in.
        if (this.controller.activity != null && !this.controller.activity.isFinishing()) {
            this.controller.adContainer.removeAllViews();
            this.controller.adContainer.addView(this.controller.adHelper.getAdView());
            this.controller.adLoaded = true;
            // The final move-in runs once both the ad and the result animation are ready
            if (this.controller.animationDone) {
                this.controller.animateCleanItems();
            }
        }
    }
}
