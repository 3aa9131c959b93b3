/*
 * Defines the contract between the red overlay view and its window. Close and optimize come from
 * button taps, and overlay-hidden comes from the end of the slide-out animation.
 */
package com.dornelin.appsmob.public_.helper.daily;

// ****************************************************************************
// Note:
// DailyPrivacyCallback
// 隐私日报ViewCallback
// ****************************************************************************
public interface DailyPrivacyCallback {
    public void onCloseRequested();
    public void onOptimizeRequested();
    public void onOverlayHidden();
}
