/*
 * Works like the site select handler but takes a url string. Success sets the widget's collected
 * flag and selects collectIcon, failure clears both, and either change applies only when the
 * reported url equals the widget's current url.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

class CollectStringSelectCallback extends AsyncCallbackAdapter {

    final BrowserCollectWidget widget;

    CollectStringSelectCallback(BrowserCollectWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onSuccess(Object obj) {
        selectIfMatch((String) obj);
    }

    @Override
    public void onFailure(Object obj) {
        deselectIfMatch((String) obj);
    }

    public void selectIfMatch(String url) {
        // A url that no longer matches the displayed page leaves the icon unchanged.
        if (widget.url.equals(url)) {
            widget.collected = true;
            widget.collectIcon.setSelected(widget.collected);
        }
    }

    public void deselectIfMatch(String url) {
        if (widget.url.equals(url)) {
            widget.collected = false;
            widget.collectIcon.setSelected(widget.collected);
        }
    }

}
