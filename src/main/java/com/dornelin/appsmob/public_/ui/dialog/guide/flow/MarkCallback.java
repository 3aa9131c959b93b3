/*
 * Handles the rating prompt: positive opens the market page for this app's package, negative only
 * closes the dialog, and both log an analytics event.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.flow;

import com.dornelin.appsmob.public_.helper.MarketHelper;
import com.dornelin.appsmob.public_.ui.dialog.guide.GuideCallback;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

class MarkCallback implements GuideCallback{

    final GuideController controller;

    MarkCallback(GuideController controller) {
        this.controller=controller;
    }

    @Override
    public void onPositive() {
        controller.markDialog.dismiss();
        MarketHelper.getInstance().openMarket(controller.context,controller.context.getPackageName());
        Analytics.logEvent3("score","go_gp");


        // Only in the immediate flow: stores MODE_FIVE_STAR_SELECTED (1), which the automatic
        // check skips, while declining or dismissing stores 2, so the next automatic run shows the
        // mark-again dialog.
        if (!controller.delayedShow)
            GuidePreferences.getInstance(controller.context).setShowMode(GuidePreferences.MODE_FIVE_STAR_SELECTED);
    }

    @Override
    public void onNegative() {
        controller.markDialog.dismiss();
        Analytics.logEvent3("score","cancel_gp");

        if (!controller.delayedShow)
            GuidePreferences.getInstance(controller.context).setShowMode(GuidePreferences.MODE_FIVE_STAR_NON_SELECTED);
    }

    @Override
    public void onDismiss() {
        // Dismissing is stored the same way as declining.
        if (!controller.delayedShow)
            GuidePreferences.getInstance(controller.context).setShowMode(GuidePreferences.MODE_FIVE_STAR_NON_SELECTED);
    }
}
