/*
 * Shows a success or failure toast for a shortcut collect attempt. The shortcut itself is never
 * read, so the message depends only on the outcome.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.model.Shortcut;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

class CollectSiteToastCallback extends AsyncCallbackAdapter {

    final BrowserCollectWidget widget;

    CollectSiteToastCallback(BrowserCollectWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onSuccess(Object obj) {
        showCollectSuccess((Shortcut) obj);
    }

    @Override
    public void onFailure(Object obj) {
        showCollectFailure((Shortcut) obj);
    }

    /**
     * Fires for every success, even for a shortcut other than the page on screen.
     */
    public void showCollectSuccess(Shortcut Shortcut) {
        ToastDialogs.showToast(R.string.pf_add_success);
    }

    public void showCollectFailure(Shortcut Shortcut) {
        ToastDialogs.showToast(R.string.brw_website_collected_toast_failed);
    }
}
