/*
 * Holds the characters typed so far for an unlock attempt and provides two static vibration
 * helpers, both gated by Settings2.vibrationEnabled. The buffer is only appended to, trimmed at
 * the end or replaced whole, and getText returns its current contents as a String.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker.manager;

import android.content.Context;
import android.os.Vibrator;

import com.dornelin.appsmob.public_.config.Settings2;

public class PasswordBuffer {

    private StringBuffer buffer = new StringBuffer();

    public void clear() {
        buffer = new StringBuffer();
    }

    public void append(String value) {
        buffer.append(value);
    }

    public void deleteLast() {
        // Deleting from an empty buffer does nothing.
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
    }

    public String getText() {
        return buffer.toString();
    }

    public static void vibrate2(Context context) {
        if (Settings2.vibrationEnabled) {
            /*
             * Vibrate in milliseconds, The number of milliseconds to vibrate
             */
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(300L);
        }
    }

    public static void vibratePattern(Context context, int max) {
        if (Settings2.vibrationEnabled && max > 0) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Each pulse uses two entries, a 10 ms wait and then 20 ms of vibration, because a
            // vibrate pattern starts with a wait. For max 3 the pattern is {10,20,10,20,10,20},
            // three short buzzes, and repeat index -1 plays it once.
            long[] patternArray = new long[max * 2];
            for (int index = 0; index < patternArray.length; index += 2) {
                patternArray[index] = 10;
                patternArray[index + 1] = 20;
            }

            vibrator.vibrate(patternArray, -1);
        }
    }
}
