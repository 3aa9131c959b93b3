/*
 * A delayed task that DailyPrivacyWindow posts for a clean report. After 3000 ms it starts hiding
 * the overlay, with no splash relaunch.
 */
package com.dornelin.appsmob.public_.helper.daily;

class HideWindowTask implements Runnable
{
    final DailyPrivacyWindow owner;

    HideWindowTask(DailyPrivacyWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.setHiding(false);
    }
}
