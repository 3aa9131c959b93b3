package com.dornelin.appsmob.public_.browser.ui.chrome.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.ui.widget.BrowserHeaderSearchWidget;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Turns what the user typed into a URL the web view can load, and maps shortcut titles to icons.
 */
public class BrowserUrlUtils {

    private static final String YAHOO_SEARCH = "https://search.yahoo.com/search?p=";
    private static final String GOOGLE_SEARCH = "https://www.google.com/search?q=";

    /**
     * A full URL is kept, a bare address such as "www.example.com" gets "http://", and anything
     * else is searched with the engine chosen in the search header ("google", otherwise Yahoo).
     */
    public static String resolve(Context context, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return "about:blank";
        }
        String input = text.trim();
        if (URLUtil.isValidUrl(input)) {
            return input;
        }
        if (!input.contains(" ") && isValidUrl(input)) {
            return "http://" + input;
        }
        String query;
        try {
            query = URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            query = input;
        }
        if ("google".equals(BrowserHeaderSearchWidget.getEngineType())) {
            return GOOGLE_SEARCH + query;
        }
        return YAHOO_SEARCH + query;
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    /**
     * The fixed sites of the home grid have their own icon; every other title gets the default
     * user-site icon.
     */
    public static int getIconRes(String title) {
        if (title != null) {
            String name = title.trim().toLowerCase();
            if (name.equals("google")) return R.drawable.operation_site_google;
            if (name.equals("yahoo")) return R.drawable.operation_site_yahoo;
            if (name.equals("amazon")) return R.drawable.operation_site_amazon;
            if (name.equals("tumblr")) return R.drawable.operation_site_tumblr;
            if (name.equals("youtube")) return R.drawable.operation_site_youtube;
            if (name.equals("facebook")) return R.drawable.operation_site_facebook;
            if (name.equals("twitter")) return R.drawable.operation_site_twitter;
            if (name.equals("cricbuzz")) return R.drawable.operation_site_cricbuzz;
        }
        return R.drawable.icon_browser_usersite_default;
    }
}
