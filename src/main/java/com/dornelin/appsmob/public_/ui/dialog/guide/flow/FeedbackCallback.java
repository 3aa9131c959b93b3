/*
 * Reacts to the feedback dialog: positive closes it, calls FeedbackMailer.sendFeedback and logs an
 * analytics event, while negative closes it and logs a cancel event.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.flow;

import com.dornelin.appsmob.public_.helper.FeedbackMailer;
import com.dornelin.appsmob.public_.ui.dialog.guide.GuideCallback;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

class FeedbackCallback implements GuideCallback{

    final GuideController controller;

    FeedbackCallback(GuideController controller) {
        this.controller=controller;
    }

    @Override
    public void onPositive() {
        controller.feedbackDialog.dismiss();
        FeedbackMailer.sendFeedback(controller.context);
        Analytics.logEvent3("score","go_feedback");
    }

    @Override
    public void onNegative() {
        controller.feedbackDialog.dismiss();
        Analytics.logEvent3("score","cancel_feedback");
    }

    /**
     * Dismissal logs nothing and changes no stored mode.
     */
    @Override
    public void onDismiss() {

    }
}
