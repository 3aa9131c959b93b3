/*
 * Posted task that opens the first guide dialog unless cancel was called between posting and
 * running.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.flow;

class ShowGuideRunnable implements Runnable{

    final GuideController controller;

    ShowGuideRunnable(GuideController controller) {
        this.controller=controller;
    }

    @Override
    public void run() {
        if (!controller.cancelled)
            controller.showGuideDialog();
    }
}
