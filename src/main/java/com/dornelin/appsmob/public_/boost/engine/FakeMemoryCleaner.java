/*
 * Produces a freed-memory figure without freeing anything. cleanMemory reads total and available
 * memory and picks a random share of the occupied amount, a share that grows with the time since
 * the previous call. It then stores available plus that share, and getAvailableMemory reports this
 * stored value instead of the real one.
 */
package com.dornelin.appsmob.public_.boost.engine;

import android.content.SharedPreferences;

import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.ConnectivityUtils;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

import java.util.Random;

public class FakeMemoryCleaner {
    private static Random random = new Random();

    public static long getAvailableMemory() {
        SharedPreferences sp = SharedPrefs.getPreferences("clean_data");
        long fakeMemory = sp.getLong("clean_fake_available_memory", 0);
        // A stored 0 means no positive result has been saved yet, so the real available memory is
        // returned. Once saved, the value stays until a later positive result overwrites it.
        fakeMemory = fakeMemory == 0 ? ConnectivityUtils.getAvailableMemory(AppRuntime.getContext()) : fakeMemory;
        return fakeMemory;
    }

    public static long cleanMemory() {
        long totalMemory = ConnectivityUtils.getTotalMemory(AppRuntime.getContext());
        long occupiedMemory = totalMemory - ConnectivityUtils.getAvailableMemory(AppRuntime.getContext());
        long fakeFreed = computeFakeFreed(occupiedMemory);
        if (fakeFreed > 0) {
            SharedPrefs.getPreferences("clean_data").edit().putLong(
                    "clean_fake_available_memory", totalMemory - occupiedMemory + fakeFreed).commit();
        }
        return fakeFreed;
    }

    private static long computeFakeFreed(long bytes) {
        SharedPreferences sp = SharedPrefs.getPreferences("clean_data");
        long lastCleanTime = sp.getLong("clean_fake_time", 0);
        // The new time is saved before the interval is measured, so every call restarts the clock,
        // even one whose result is 0.
        SharedPrefs.getPreferences("clean_data").edit().putLong("clean_fake_time", System.currentTimeMillis()).commit();
        long interval = System.currentTimeMillis() - lastCleanTime;
        long result = 0;
        if (lastCleanTime == 0) {
            // On the first call the share is 30–40% of occupied bytes. For example, 2,000,000,000
            // occupied bytes with nextFloat 0.5 gives 0.35, which yields 700,000,000.
            result = (long)(bytes * (0.3f + random.nextFloat() * 0.1f));
        } else {
            // A call within 3 minutes of the previous one yields 0, and cleanMemory then stores
            // nothing. Up to 10 minutes gives 5–10%, up to 20 minutes gives 15–20%, and longer
            // gives 30–40%.
            if (interval > 3 * 60 * 1000) {
                if (interval <= 10 * 60 * 1000) {
                    result = (long)(bytes * (0.05f + random.nextFloat() * 0.05f));
                } else if (interval <= 20 * 60 * 1000){
                    result = (long)(bytes * (0.15f + random.nextFloat() * 0.05f));
                } else {
                    result = (long)(bytes * (0.3f + random.nextFloat() * 0.1f));
                }
            }
        }
        return result;
    }
}
