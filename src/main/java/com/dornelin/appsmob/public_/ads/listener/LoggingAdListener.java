/*
 * Ad listener that records each ad event to analytics under the ad unit id given at construction.
 * It then passes the same event on to an optional wrapped listener. Every overridden callback logs
 * first and forwards second, and a null listener only skips the forwarding. Subclasses that
 * override a callback call super to keep both steps.
 */
package com.dornelin.appsmob.public_.ads.listener;

import com.google.android.gms.ads.AdListener;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

public class LoggingAdListener extends AdListener {

    private String adUnitId;
    private AdListener listener;

    public LoggingAdListener(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    @Override
    public void onAdClosed() {
        Analytics.logEvent3(adUnitId, "close");
        if(listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // Failures go through the event builder so that the error code is carried as the "failed"
        // parameter. The other callbacks log a fixed event name instead.
        Analytics.logEvent2(new Analytics.EventBuilder(adUnitId).putParam("failed", i));
        if(listener != null) {
            listener.onAdFailedToLoad(i);
        }
    }

    @Override
    public void onAdLeftApplication() {
        Analytics.logEvent3(adUnitId, "ad_left");
        if(listener != null) {
            listener.onAdLeftApplication();
        }
    }

    @Override
    public void onAdOpened() {
        Analytics.logEvent3(adUnitId, "opened");
        if(listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public void onAdLoaded() {
        Analytics.logEvent3(adUnitId, "loaded");
        if(listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onAdClicked() {
        Analytics.logEvent3(adUnitId, "clicked");
        if(listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdImpression() {
        Analytics.logEvent3(adUnitId, "impression");
        if(listener != null) {
            listener.onAdImpression();
        }
    }
}
