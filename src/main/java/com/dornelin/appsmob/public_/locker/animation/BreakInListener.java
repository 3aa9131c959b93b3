/*
 * Receives the outcome of the intruder-photo insert task that LockerController starts, and casts
 * each payload to IntruderPhoto. Only the onCancel path does any work. It adds one to the stored
 * break-in total and asks BreakInManager to query records for the controller's locked package. The
 * success and failure paths reach empty hooks.
 */
package com.dornelin.appsmob.public_.locker.animation;

import com.dornelin.appsmob.public_.advanced.breakin.BreakInManager;
import com.dornelin.appsmob.public_.advanced.breakin.intruder.IntruderPhoto;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

class BreakInListener implements AsyncCallback {

    final LockerController controller;

    BreakInListener(LockerController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Object o) {
        onBreakInEnded((IntruderPhoto)o);
    }

    @Override
    public void onCancel(Object o) {
        recordBreakIn((IntruderPhoto)o);
    }

    @Override
    public void onFailure(Object o) {
        onBreakInStarted((IntruderPhoto)o);
    }

    public void onBreakInStarted(IntruderPhoto intruderPhoto) {
    }

    public void recordBreakIn(IntruderPhoto intruderPhoto) {
        // Saves the in-memory count plus one and does not change the in-memory field itself, so a
        // stored total of 4 becomes 5.
        Settings2.save("settings_break_in_total_count", Settings2.breakInTotalCount + 1);
        BreakInManager.getInstance().queryRecords(this.controller.targetPackage);
    }

    public void onBreakInEnded(IntruderPhoto intruderPhoto) {
    }
}
