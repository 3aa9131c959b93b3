/*
 * Delayed task that, unless the controller was cancelled and only while the stored need-show flag
 * is true, clears that flag and opens the dialog chosen by the stored show mode.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.flow;

class AutoGuideRunnable implements Runnable{

    final GuideController controller;

    AutoGuideRunnable(GuideController controller) {
        this.controller=controller;
    }

    @Override
    public void run() {
        if (!controller.cancelled &&
                GuidePreferences.getInstance(controller.context).isNeedShow()){
            // The flag is cleared before any dialog opens, so each time it is set the automatic
            // guide runs at most once.
            GuidePreferences.getInstance(controller.context).setNeedShow(false);

            int showMode=GuidePreferences.getInstance(controller.context).getShowMode();
            switch (showMode){
                case GuidePreferences.MODE_FOR_THE_FIRST_TIME:
                    controller.showGuideDialog();
                    break;
                // Value 1 also equals MODE_FIVE_STAR_SELECTED, so either stored state shows
                // nothing; a value other than 0, 1 or 2 matches no case and also shows nothing.
                case GuidePreferences.MODE_FOR_THE_SECOND_TIME:
                    break;
                case GuidePreferences.MODE_FIVE_STAR_NON_SELECTED:
                    controller.showMarkAgainDialog();
                    break;
            }

        }
    }
}
