/*
 * Handles the first guide dialog: positive leads on to the mark dialog, negative to the feedback
 * dialog.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.flow;

import com.dornelin.appsmob.public_.ui.dialog.guide.GuideCallback;

class GuideDialogCallback implements GuideCallback{

    final GuideController controller;

    GuideDialogCallback(GuideController controller) {
        this.controller=controller;
    }

    @Override
    public void onPositive() {
        controller.guideDialog.dismiss();
        controller.showMarkDialog();
    }

    @Override
    public void onNegative() {
        controller.guideDialog.dismiss();
        controller.showFeedbackDialog();

        // In the immediate flow, declining or dismissing stores MODE_FOR_THE_SECOND_TIME, which
        // the automatic check treats as nothing to show.
        if (!controller.delayedShow)
            GuidePreferences.getInstance(controller.context).setShowMode(GuidePreferences.MODE_FOR_THE_SECOND_TIME);
    }

    @Override
    public void onDismiss() {
        if (!controller.delayedShow)
            GuidePreferences.getInstance(controller.context).setShowMode(GuidePreferences.MODE_FOR_THE_SECOND_TIME);
    }
}
