/*
 * Moves the guide on one step when its tip dialog closes. It advances the shared GuideManager, has
 * GuideActivity redraw the step, and then makes the next button and skip text clickable again.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.content.DialogInterface;

import com.dornelin.appsmob.public_.ui.score.GuideManager;

class GuideTipDismissListener implements DialogInterface.OnDismissListener {

        final GuideActivity guideActivity;
        GuideTipDismissListener(GuideActivity guideActivity) {
            this.guideActivity = guideActivity;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            GuideManager.getInstance().advance();
            guideActivity.refreshStep();
            // Clickability is restored only after refreshStep, so taps reach controls that already
            // show the new step.
            guideActivity.nextButton.setClickable(true);
            guideActivity.skipText.setClickable(true);
        }

    }
