/*
 * A one-shot global layout listener that sets the header's top margin to the status bar height. It
 * reads the header field of the binder that registered it and removes itself after the first
 * callback.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker.controller;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.dornelin.appsmob.public_.utils.common.ConnectivityUtils;

class HeaderMarginListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LockerPanelBinder binder;

    HeaderMarginListener(LockerPanelBinder binder) {
        super();
        this.binder = binder;
    }

    @Override
    public void onGlobalLayout() {
        // Precondition: the header's parent is a RelativeLayout, because its params are cast to
        // RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binder.header.getLayoutParams();
        params.topMargin = ConnectivityUtils.getStatusBarHeight(binder.header.getContext());
        binder.header.setLayoutParams(params);

        // removeOnGlobalLayoutListener exists from API 16; older devices use the deprecated name.
        if (Build.VERSION.SDK_INT >= 16) {
            binder.header.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            //noinspection deprecation
            binder.header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
