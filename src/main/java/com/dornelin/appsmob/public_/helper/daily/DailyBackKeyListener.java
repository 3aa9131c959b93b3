/*
 * Listens for key events on the red privacy overlay. When the Back key is released, it asks the
 * owning DailyPrivacyWindow to slide the overlay out without relaunching the splash screen.
 */
package com.dornelin.appsmob.public_.helper.daily;

import android.view.KeyEvent;
import android.view.View;

class DailyBackKeyListener implements View.OnKeyListener
{
    final DailyPrivacyWindow owner;

    DailyBackKeyListener(DailyPrivacyWindow owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            this.owner.setHiding(false);
        }

        // Returning false leaves the event unconsumed, so any other handling of the key still
        // runs.
        return false;
    }
}
