/*
 * Fetches search suggestions over HTTP for typed text, keeping at most one request in flight.
 * fetch sends a request when idle and otherwise overwrites pendingQuery. On a response, the JSON
 * is parsed into ParcelableSetting labels, and SuggestionDelivery, posted through
 * AppRuntime.postToUi, notifies the listener and sends the pending query. On failure, onFailure
 * itself sends the pending query or clears busy.
 */
package com.dornelin.appsmob.public_.browser.task;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.net.Uri;

import com.dornelin.appsmob.public_.browser.model.ParcelableSetting;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.Downloader;
import com.dornelin.appsmob.public_.utils.common.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuggestionFetcher implements Callback {

    /**
     * Holds the latest text typed while busy; earlier waiting queries are overwritten. Access
     * happens under the fetcher's monitor.
     */
    String pendingQuery;
    SuggestionListener listener;
    /**
     * The query whose request is outstanding; it labels the result when that result is delivered.
     */
    String currentQuery;
    /**
     * Set when a request is sent, and cleared by SuggestionDelivery, or by onFailure when nothing
     * is waiting.
     */
    boolean busy = false;

    public void setListener(SuggestionListener listener) {
        this.listener = listener;
    }

    public void fetch(String query) {
        if(!this.busy){
            this.busy = true;
            // Set before the request goes out, so the reply is reported with this text.
            this.currentQuery = query;
            // system property "browser.suggest.host" points the requests at another host (tests)
            Downloader.get(System.getProperty("browser.suggest.host", "http://suggestion.baidu.com") + "/su?json=1&p=3&sid=11200_1444_10773_11227_11394_11399_11276_11240_11151_11243_11403_10617&req=2&cb=baidu&_=1422950900739&wd="+ Uri.encode(query, "utf-8"), this);
        }else{
            // a request is in flight: only the latest query is kept
            synchronized (this){
                pendingQuery = query;
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        synchronized (this){
            // With nothing waiting, the fetcher goes idle and the listener hears nothing about the
            // failed query.
            if(pendingQuery == null){
                busy = false;
            }else{
                // A waiting query replaces the failed one and is sent at once with busy left true;
                // the failed query gets no delivery.
                currentQuery = pendingQuery;
                pendingQuery = null;
                Downloader.get(System.getProperty("browser.suggest.host", "http://suggestion.baidu.com") + "/su?json=1&p=3&sid=11200_1444_10773_11227_11394_11399_11276_11240_11151_11243_11403_10617&req=2&cb=baidu&_=1422950900739&wd="+ Uri.encode(currentQuery, "utf-8"), SuggestionFetcher.this);
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        List<ParcelableSetting> list = new ArrayList();
        try {
            String text = response.body().string();
            // strip the JSONP wrapper "baidu(...);"
            if(text.startsWith("baidu")){
                // For a body of the form prefix + "(" + json + ");", the start index 6 skips the
                // five-character prefix and the "(", and the end drops the final two characters
                // ");". The prefix matches the cb parameter in the request.
                text = text.substring(text.indexOf("baidu") + 6, text.length() - 2);
            }
            Logger.log("onResponse : " + currentQuery + ", " + text);
            JSONObject json = new JSONObject(text);
            // If "g" is absent, optJSONArray gives null and the length call throws; the catch then
            // lets the empty list be delivered.
            JSONArray array = json.optJSONArray("g");
            for(int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // Each element's "q" string becomes one label. An element without "q" throws, and
                // parsing ends with the entries gathered so far.
                String q = obj.getString("q");
                ParcelableSetting setting = new ParcelableSetting();
                setting.label = q;
                list.add(setting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On success, SuggestionDelivery sends pendingQuery after delivering this result.
        AppRuntime.postToUi(new SuggestionDelivery(SuggestionFetcher.this, list));
    }

    /**
     * Called from SuggestionDelivery with the query the list belongs to, which can differ from the
     * text that is now typed.
     */
    public interface SuggestionListener {
        void onSuggestions(String query, List<ParcelableSetting> list);
    }
}
