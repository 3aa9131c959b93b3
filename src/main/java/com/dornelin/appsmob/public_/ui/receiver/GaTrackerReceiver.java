/*
 * Handles a broadcast carrying a "referrer" extra, but only when the referrer is non-empty and the
 * first-launch flag is still set. It URL-decodes the value, extracts utm_source, clears the flag
 * and saves the referrer through ChannelPreferences, then logs a "new_use" analytics event. If
 * decoding throws, the raw referrer is parsed and saved instead.
 */
package com.dornelin.appsmob.public_.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.common.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class GaTrackerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        String referrer = intent.getStringExtra("referrer");
        String utmSource = "";
        ChannelPreferences prefs = ChannelPreferences.getInstance(context);
        // The first-launch flag gates everything, so once markNotFirstLaunch has run, later
        // broadcasts are ignored.
        if (!TextUtils.isEmpty(referrer) && prefs.isFirstLaunch()) {
            try {
                String decodeReferrer = URLDecoder.decode(referrer, "utf-8");
                utmSource = prefs.parseUtmSource(decodeReferrer);
                prefs.markNotFirstLaunch();
                prefs.saveReferrer(decodeReferrer);
                Logger.log("referrer = " + decodeReferrer + ",utmSource=" + utmSource);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
                utmSource = prefs.parseUtmSource(referrer);
                Logger.log("referrer = " + referrer + ",utmSource=" + utmSource);
                prefs.markNotFirstLaunch();
                prefs.saveReferrer(referrer);
            } finally {
                Analytics.EventBuilder builder = new Analytics.EventBuilder("new_use").putParam("utm_source", utmSource);
                Analytics.logEvent2(builder);
            }
        }
    }
}
