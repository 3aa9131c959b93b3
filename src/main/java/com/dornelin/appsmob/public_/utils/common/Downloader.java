package com.dornelin.appsmob.public_.utils.common;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Asynchronous HTTP GET through one shared OkHttp client; the callback runs on OkHttp's thread.
 */
public class Downloader {

    private static final OkHttpClient client = new OkHttpClient();

    public static void get(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(callback);
    }
}
