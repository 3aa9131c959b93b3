/*
 * Three events a guide dialog reports: positive button, negative button and dismissal.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide;

public interface GuideCallback {

    void onPositive();

    void onNegative();

    void onDismiss();
}
