/*
 * Counts wrong unlock attempts and fires one camera capture through the bound preview when the
 * count reaches the configured threshold; a success or reset starts the count over. bindPreview
 * must run before setListener or onWrongAttempt, because both use the preview view it looks up.
 */
package com.dornelin.appsmob.public_.locker.animation;

import android.view.ViewGroup;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.ui.widget.CameraSurfacePreview;

public class IntruderCaptureHelper {

    private LockerController listener;
    private CameraSurfacePreview previewView;
    private int failCount;

    public IntruderCaptureHelper(LockerController listener) {
        this.listener = listener;
    }

    public void setListener(LockerController listener) {
        this.listener = listener;
        this.previewView.setListener(listener);
    }

    public void bindPreview(ViewGroup cameraPreview) {
        previewView = (CameraSurfacePreview) cameraPreview.findViewById(R.id.camera_surface_preview);
        if (listener != null) {
            previewView.setListener(listener);
        }
    }

    public void onWrongAttempt() {
        if (!Settings2.breakInOpen) return;
        failCount++;
        // Equality, not >=, makes the capture fire once per streak: with a threshold of 3,
        // attempts 1 and 2 do nothing, attempt 3 captures, and attempts 4 onward do nothing until
        // reset.
        if (failCount == Settings2.breakInTimer) {
            try {
                previewView.startCapture(listener.getTargetPackage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onSuccess() {
        reset();
    }

    public void reset() {
        failCount = 0;
    }
}
