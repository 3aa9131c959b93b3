/*
 * Surface view that takes one front-camera picture and reports where it was saved. startCapture
 * records the path and posts run to the worker thread, which opens the front camera on this view's
 * holder and starts the capture. The picture arrives in onPictureTaken and is saved under the
 * break-in directory. The listener then gets an IntruderPhoto, or null with false on failure. The
 * capturing flag stops a second request while one runs, and the camera is released after each
 * picture or on detach.
 */
package com.dornelin.appsmob.public_.ui.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dornelin.appsmob.public_.advanced.breakin.BreakInCamera;
import com.dornelin.appsmob.public_.advanced.breakin.intruder.IntruderPhoto;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.Logger;

public class CameraSurfacePreview extends SurfaceView implements Camera.PictureCallback, Runnable {
    private BreakInCamera breakInHelper;
    private Camera camera;

    public interface OnPictureSavedListener {
        void onPictureSaved(IntruderPhoto photo, boolean success);
    }

    private OnPictureSavedListener listener;
    /**
     * True from startCapture until the camera fails to open or a picture has been handled.
     */
    private boolean capturing;
    /**
     * Passed as the second argument of IntruderPhoto; the picture itself is written to a separate
     * path.
     */
    private String savePath;

    public CameraSurfacePreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Push-buffer type is what older platform versions require for a surface that shows a
        // camera preview.
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        breakInHelper = new BreakInCamera(this);
    }

    public void setListener(OnPictureSavedListener listener) {
        this.listener = listener;
    }

    public void startCapture(String savePath) {
        if (capturing) {
            return;
        }

        capturing = true;

        this.savePath = savePath;

        // The camera is opened in run() on the worker thread.
        AppRuntime.postToWorker(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Releases a camera still open when the view leaves the window.
        if (camera != null) {
            breakInHelper.releaseCamera(camera);
            camera = null;
        }
    }

    @Override
    public void run() {
        camera = breakInHelper.openFrontCamera(getHolder());
        if (camera != null) {
            breakInHelper.startCapture(camera);
        } else {
            // Clearing the flag lets a later startCapture try again.
            capturing = false;
            if (listener != null) {
                listener.onPictureSaved(null, false);
            }
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        try {
            if (data != null && data.length > 0) {
                // The file name is the current time in milliseconds plus a fixed extension, e.g.
                // breakInDir + "1700000000000.prcy".
                String picPath = AppConstants.DirPaths.breakInDir + System.currentTimeMillis() + ".prcy";
                if (breakInHelper.saveJpeg(data, picPath)) {
                    Logger.log("onPictureTaken 保存数据成功 ");

                    if (listener != null) {
                        listener.onPictureSaved(new IntruderPhoto(picPath, savePath), true);
                    }

                    // The return still runs the finally block, so the camera is released and
                    // capturing cleared on success too.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            breakInHelper.releaseCamera(this.camera);
            this.camera = null;

            capturing = false;
        }

        // reached on empty data, failed save or an exception
        if (listener != null) {
            listener.onPictureSaved(null, false);
        }
    }
}
