/*
 * Loads a single ad view and acts as its listener, so each ad event passes through the logging
 * listener this class extends before it reaches the wrapped listener. load creates a fresh AdView,
 * attaches this object to it and starts a request. The requested flag turns away further loads
 * until the result arrives or destroy runs. destroy detaches the view from its parent and releases
 * it.
 */
package com.dornelin.appsmob.public_.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dornelin.appsmob.public_.ads.listener.LoggingAdListener;

public class BannerAd extends LoggingAdListener {

    private AdView adView;
    private boolean requested;

    public BannerAd(String adUnit, AdListener adListener) {
        super(adUnit, adListener);
    }

    public void load(final Context context, AdSize adSize, String adUnit) {
        // A call while a load is pending is ignored. The flag clears when that load succeeds
        // or fails, or when this ad is destroyed.
        if(!requested) {
            requested = true;
            // Each accepted load builds a new view and replaces the old reference without
            // destroying the previous view.
            adView = new AdView(context);
            adView.setAdSize(adSize);
            adView.setAdListener(this);
            adView.setAdUnitId(adUnit);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        requested = false;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        requested = false;
    }

    public AdView getAdView() {
        return adView;
    }

    public void destroy() {
        if(adView != null) {
            ViewParent parent = adView.getParent();
            if(parent != null) {
                ((ViewGroup)parent).removeAllViews();
            }
            // adView is not cleared, so getAdView still returns the destroyed view after this
            // call.
            adView.destroy();
            requested = false;
        }
    }
}
