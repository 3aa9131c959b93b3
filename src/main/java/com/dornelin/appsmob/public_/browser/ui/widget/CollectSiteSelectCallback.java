/*
 * Handles an async result for a shortcut. Success marks the widget as booted and selects bootIcon;
 * failure clears both.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import com.dornelin.appsmob.public_.browser.model.Shortcut;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

class CollectSiteSelectCallback extends AsyncCallbackAdapter {

    final BrowserCollectWidget widget;

    CollectSiteSelectCallback(BrowserCollectWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onSuccess(Object obj) {
        selectIfMatch((Shortcut) obj);
    }

    @Override
    public void onFailure(Object obj) {
        deselectIfMatch((Shortcut) obj);
    }

    public void selectIfMatch(Shortcut Shortcut) {
        // Results for any other url are dropped, for example a reply that arrives after the widget
        // has moved to another page. widget.url must be non-null.
        if (widget.url.equals(Shortcut.url)) {
            widget.booted = true;
            widget.bootIcon.setSelected(widget.booted);
        }
    }

    public void deselectIfMatch(Shortcut Shortcut) {
        if (widget.url.equals(Shortcut.url)) {
            widget.booted = false;
            widget.bootIcon.setSelected(widget.booted);
        }
    }
}
