// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// the ad service's entry point. Initialising connects to nothing; the app id is only kept.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static String applicationId;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        applicationId = applicationCode;
    }
}
