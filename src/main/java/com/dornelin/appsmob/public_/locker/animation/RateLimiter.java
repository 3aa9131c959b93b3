/*
 * Remembers when each key last attempted and refuses a key inside the window set by
 * Settings2.ignorePasswordTime. The static shuffledDigits builds a random permutation of 0 to 9.
 */
package com.dornelin.appsmob.public_.locker.animation;

import com.dornelin.appsmob.public_.config.Settings2;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RateLimiter {

    private Map<String, Long> lastAttempts = new HashMap<>();

    public boolean canAttempt(Object key) {
        // A setting of -1 blocks any recorded key until clear is called, and a positive value
        // blocks it for that many milliseconds. A setting of 0, or any other negative value, lets
        // every attempt through. For example, at 5000 an attempt recorded 3000 ms ago is refused
        // and one recorded 6000 ms ago is allowed.
        boolean always = Settings2.ignorePasswordTime == -1;
        if (always || Settings2.ignorePasswordTime > 0) {
            synchronized (this) {
                if (this.lastAttempts.containsKey(key)) {
                    if (always) {
                        return false;
                    }
                    if (System.currentTimeMillis() - this.lastAttempts.get(key) < (long) Settings2.ignorePasswordTime) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public void clear() {
        synchronized (this) {
            this.lastAttempts.clear();
        }
    }

    public void recordAttempt(String key) {
        // Nothing is recorded while the setting disables the limit, so turning the limit on later
        // starts from an empty map.
        if (Settings2.ignorePasswordTime == -1 || Settings2.ignorePasswordTime > 0) {
            synchronized (this) {
                this.lastAttempts.put(key, System.currentTimeMillis());
            }
        }
    }

    public static int[] shuffledDigits() {
        Random random = new Random();
        int[] resultDigits = new int[10];
        boolean isGoonRandom = true;
        boolean zeroExist = true;
        for (int i = 0; i < 10; i++) {
            isGoonRandom = true;
            while (isGoonRandom) {
                // Draws repeat until a digit not yet in the array appears, so each slot gets a
                // digit that has not been used so far.
                int nextInt = random.nextInt(10);
                // The array starts filled with zeros, so the first drawn zero stays in place
                if (nextInt == 0 && zeroExist) {
                    zeroExist = false;
                    // Slot i keeps its initial zero when zero is drawn for the first time. After
                    // that, a drawn zero always matches an unfilled slot and is drawn again. For
                    // example, if the first zero is drawn at i = 4, slot 4 is 0 and the other nine
                    // slots get 1 to 9.
                    isGoonRandom = false;
                }
                boolean putDigit = true;
                for (int i2 : resultDigits) {
                    if (nextInt == i2) {
                        putDigit = false;
                        break;
                    }
                }
                if (putDigit) {
                    resultDigits[i] = nextInt;
                    break;
                }
            }
        }
        return resultDigits;
    }
}
