/*
 * Handles the back key for every install card. When the key is released and no fade-out is
 * running, it logs an install_tips event with a back parameter naming the top card's package, then
 * dismisses that card.
 */
package com.dornelin.appsmob.public_.helper.install;

import android.view.KeyEvent;
import android.view.View;

import com.dornelin.appsmob.public_.utils.analytics.Analytics;

class InstallBackKeyListener implements View.OnKeyListener
{
    final InstallPermissionWindow window;

    InstallBackKeyListener(InstallPermissionWindow window) {
        this.window = window;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 监听返回键点击
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            // The dismissable check makes presses during a fade-out do nothing. An analytics
            // failure is caught, so the dismissal below still runs.
            if (this.window.dismissable) {
                try {
                    Analytics.logEvent2(new Analytics.EventBuilder("install_tips")
                            .putParam("back", this.window.currentPackage()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.window.dismissTop();
            }
        }

        return false;
    }
}
