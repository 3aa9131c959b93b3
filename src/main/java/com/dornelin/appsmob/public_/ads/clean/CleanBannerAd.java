/*
 * Banner ad with a fixed analytics key and ad unit. load needs only a context and always asks for
 * the medium rectangle size.
 */
package com.dornelin.appsmob.public_.ads.clean;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.dornelin.appsmob.public_.ads.BannerAd;

public class CleanBannerAd extends BannerAd {

    public CleanBannerAd(AdListener adListener) {
        super("clean_banner_ads", adListener);
    }

    public void load(final Context context) {
        load(context, AdSize.MEDIUM_RECTANGLE, "ca-app-pub-0000000000000000/0000000001");
    }
}
