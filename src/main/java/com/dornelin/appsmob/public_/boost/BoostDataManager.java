/*
 * Owns one AppScanner, caches the app list it delivers, and forwards each result to at most one
 * registered listener. refreshIfEmpty starts a scan only while no list is cached. hasEnoughData
 * answers from that cache or, on newer Android, from FakeMemoryCleaner.cleanMemory().
 */
package com.dornelin.appsmob.public_.boost;

import android.os.Build;

import com.dornelin.appsmob.public_.boost.engine.loader.AsyncLoader.ResultListener;
import com.dornelin.appsmob.public_.boost.engine.scan.AppScanner;
import com.dornelin.appsmob.public_.boost.engine.scan.core.model.AppItem;
import com.dornelin.appsmob.public_.boost.engine.FakeMemoryCleaner;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.util.List;

public class BoostDataManager implements ResultListener<List<AppItem>> {
    private AppScanner loader;
    private List<AppItem> items;
    private ResultListener<List<AppItem>> listener;
    private static BoostDataManager instance = null;

    private BoostDataManager() {
        loader = new AppScanner(AppRuntime.getContext());
        loader.setListener(this);
    }

    public static BoostDataManager getInstance() {
        // Created lazily on first call; the scanner built in the constructor reports its results
        // back to this instance.
        if (instance == null) {
            instance = new BoostDataManager();
        }
        return instance;
    }

    public void refreshIfEmpty() {
        if (this.items == null || this.items.isEmpty()) {
            this.loader.load();
        }
    }

    public void setListener(ResultListener<List<AppItem>> listener) {
        this.listener = listener;
    }

    public void removeListener(ResultListener<List<AppItem>> listener) {
        // Only the listener currently set is cleared, so an older screen detaching cannot drop a
        // newer screen's listener.
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    @Override
    public void onResult(List<AppItem> newData) {
        // The list is cached before forwarding, so getItems already returns it while the listener
        // callback runs.
        this.items = newData;
        if (this.listener != null) {
            this.listener.onResult(newData);
        }
    }

    public List<AppItem> getItems() {
        return this.items;
    }

    public boolean hasEnoughData() {
        boolean z = true;
        // From API 24 on the memory amount decides instead of the loaded app list
        if (Build.VERSION.SDK_INT >= 24) {
            // The test is strictly greater than 100, so a value of exactly 100 counts as not
            // enough.
            if (FakeMemoryCleaner.cleanMemory() <= 100) {
                z = false;
            }
            return z;
        }
        // Below API 24, a null list and an empty list both count as not enough.
        if (this.items == null || this.items.isEmpty()) {
            z = false;
        }
        return z;
    }
}
