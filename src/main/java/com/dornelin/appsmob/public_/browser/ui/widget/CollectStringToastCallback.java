/*
 * Shows the add-success toast on success and the collect-failed toast on failure for a url-based
 * collect attempt. The url argument is never read, so the message depends only on the outcome.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

class CollectStringToastCallback extends AsyncCallbackAdapter {

    final BrowserCollectWidget widget;

    CollectStringToastCallback(BrowserCollectWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onSuccess(Object obj) {
        showCollectSuccess((String) obj);
    }

    @Override
    public void onFailure(Object obj) {
        showCollectFailure((String) obj);
    }

    public void showCollectFailure(String url) {
        ToastDialogs.showToast(R.string.brw_website_collected_toast_failed);
    }

    public void showCollectSuccess(String url) {
        ToastDialogs.showToast(R.string.pf_add_success);
    }
}
