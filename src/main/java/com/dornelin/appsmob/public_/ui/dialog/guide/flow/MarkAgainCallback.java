/*
 * Handles the repeated rating prompt: positive closes it, logs an event and opens the market page
 * for this app's package through MarketHelper, while negative closes it and logs a cancel. Neither
 * path changes the stored show mode.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.flow;

import com.dornelin.appsmob.public_.helper.MarketHelper;
import com.dornelin.appsmob.public_.ui.dialog.guide.GuideCallback;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

class MarkAgainCallback implements GuideCallback{

    final GuideController controller;

    MarkAgainCallback(GuideController controller) {
        this.controller=controller;
    }

    @Override
    public void onPositive() {
        controller.markAgainDialog.dismiss();
        Analytics.logEvent3("score","go_gp");
        MarketHelper.getInstance().openMarket(controller.context,controller.context.getPackageName());
    }

    @Override
    public void onNegative() {
        controller.markAgainDialog.dismiss();
        Analytics.logEvent3("score","cancel_gp");
    }

    /**
     * Dismissal has no effect.
     */
    @Override
    public void onDismiss() {

    }
}
