/*
 * Reports a zoom change with both the previous and the new scale factor.
 */
package com.dornelin.appsmob.public_.browser.ui.webclient;

public interface ScaleListener {

    void onScaleChanged(float oldScale, float newScale);
}
