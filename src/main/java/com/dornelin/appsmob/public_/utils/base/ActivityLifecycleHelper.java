/*
 * Passes a WindowEventWatcher trigger on to the owning BaseActivity, which dismisses its current
 * fragment whenever onTriggered runs.
 */
package com.dornelin.appsmob.public_.utils.base;

class ActivityLifecycleHelper extends WindowEventWatcher {
    final BaseActivity activity;

    ActivityLifecycleHelper(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTriggered() {
        activity.closeFragment();
    }
}
