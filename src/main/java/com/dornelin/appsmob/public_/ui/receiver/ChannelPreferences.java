/*
 * Persists install-channel data in one private preferences file, reached through a lazily created
 * singleton. It holds a first-launch flag that reads true until cleared, and the install referrer
 * string. Callers check isFirstLaunch, then clear the flag and save the referrer. parseUtmSource
 * is a pure helper that pulls the utm_source value out of an ampersand-separated query.
 */
package com.dornelin.appsmob.public_.ui.receiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ChannelPreferences {
    private static ChannelPreferences instance = null;
    private Context appContext;
    private SharedPreferences prefs;
    private static final String PREFS_FILE_NAME = "commerce_buy_channel";
    public static final String IS_FIRST = "isfirst";
    public static final String REFERRER = "referrer";

    /**
     * Uses double-checked locking. The first caller's context decides which application context is
     * kept, and contexts passed later are ignored.
     */
    public static ChannelPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (ChannelPreferences.class) {
                if (instance == null) {
                    instance = new ChannelPreferences(context);
                }
            }
        }
        return instance;
    }

    private ChannelPreferences(Context context) {
        // Holding the application context rather than the passed one keeps the singleton from
        // pinning an activity.
        appContext = context != null ? context.getApplicationContext() : null;
        prefs = appContext.getSharedPreferences(PREFS_FILE_NAME, 0);
    }

    public boolean isFirstLaunch() {
        return prefs.getBoolean(IS_FIRST, true);
    }

    public void markNotFirstLaunch() {
        // commit writes synchronously, so the flag is on disk before the caller goes on.
        prefs.edit().putBoolean(IS_FIRST, false).commit();
    }

    public void saveReferrer(String referrer) {
        if (!TextUtils.isEmpty(referrer)) {
            // Newlines are removed and each '|' becomes '#', so the stored value holds neither. An
            // empty or null referrer is stored as given.
            referrer = referrer.replaceAll("\\n", "");
            referrer = referrer.replaceAll("\\u007C", "#");
        }
        prefs.edit().putString(REFERRER, referrer).commit();
    }

    /**
     * Returns the text after the first '=' of the first '&'-separated piece that contains
     * utm_source, or null if there is none. For "a=1&utm_source=play&x=2" it returns "play". For
     * "utm_source=a=b" it returns "a", since only index 1 of the split is taken. A piece like
     * "utm_source=" splits to length 1 and is skipped, and the search goes on.
     */
    public String parseUtmSource(String referrer) {
        String utmSource = null;
        if (!TextUtils.isEmpty(referrer)) {
            String[] referrerArray = referrer.split("&");
            if (referrerArray != null && referrerArray.length >= 0) {
                for (String s : referrerArray) {
                    if (s != null && s.contains("utm_source")) {
                        String[] source = s.split("=");
                        if (source != null && source.length > 1) {
                            utmSource = source[1];
                            break;
                        }
                    }
                }
            }
        }
        return utmSource;
    }
}
