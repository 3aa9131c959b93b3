/*
 * Counts the number shown in a TextView up to a target on a background thread, one step every 80
 * ms. Each value reaches the UI thread through a single reused CounterUpdater.
 */
package com.dornelin.appsmob.public_.ui.score;

import android.widget.TextView;

import com.dornelin.appsmob.public_.utils.AppRuntime;

public class NumberCounter implements Runnable {
    private Runnable updater = new CounterUpdater(this);
    private int targetValue;
    private boolean running;
    TextView textView;
    int currentValue;

    public NumberCounter(TextView textView) {
        this.textView = textView;
    }

    public void countTo(int value) {
        this.targetValue = value;
        // While a count is running, countTo only moves the target, and the running thread reads
        // the new target at its next check.
        if (!running) {
            try {
                // The count starts from the number on screen, or from 0 if the text is not an
                // integer.
                currentValue = Integer.parseInt(textView.getText()
                        .toString());
            } catch (NumberFormatException e) {
                currentValue = 0;
            }
            running = true;
            new Thread(this).start();
        }
    }

    @Override
    public void run() {
        while (running) {
            // Example: with text "5" and countTo(7), the values 5, 6 and 7 are posted 80 ms apart,
            // then the value becomes 8 and the loop stops. With text "10" and countTo(3), it stops
            // at once and posts nothing.
            if (currentValue > targetValue) {
                running = false;
                break;
            }
            AppRuntime.postToUi(updater);
            try {
                Thread.sleep(80);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            currentValue++;
        }
    }
}
