package com.dornelin.appsmob.public_.advanced.breakin;

import android.hardware.Camera;

/**
 * Delayed capture used when there is no autofocus. A failure in takePicture is reported as a null
 * picture, so the callback still hears back.
 */
class CaptureRunnable implements Runnable {

    final Camera camera;
    final BreakInCamera owner;

    CaptureRunnable(BreakInCamera owner, Camera camera) {

        this.owner = owner;
        this.camera = camera;
    }

    @Override
    public void run() {

        try {

            this.camera.takePicture(null, null, this.owner.pictureCallback);

        } catch (Throwable throwable) {

            throwable.printStackTrace();
            this.owner.pictureCallback.onPictureTaken(null, this.camera);
        }

    }
}
