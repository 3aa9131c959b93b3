/*
 * Shows the owning banner layout once an ad finishes loading. All other ad events keep the default
 * empty behaviour.
 */
package com.dornelin.appsmob.public_.ads.lock;

import com.google.android.gms.ads.AdListener;

class LayoutAdListener extends AdListener {
    final LockerAdsBannerLayout layout;

    LayoutAdListener(LockerAdsBannerLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        layout.display();
    }
}
