/*
 * Writes NumberCounter's current value into its TextView as decimal text. NumberCounter posts this
 * to the UI thread once per step.
 */
package com.dornelin.appsmob.public_.ui.score;

class CounterUpdater implements Runnable {

    final NumberCounter counter;

    CounterUpdater(NumberCounter counter) {
        this.counter = counter;
    }

    @Override
    public void run() {
        // The value is read when this runs, not when it was posted.
        counter.textView.setText(counter.currentValue + "");
    }

}
