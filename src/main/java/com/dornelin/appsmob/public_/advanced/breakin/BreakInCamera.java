package com.dornelin.appsmob.public_.advanced.breakin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Takes a still photo with the front camera. The picture callback gets null data whenever focusing
 * or a delayed capture fails, so it must accept a null byte array.
 */
public class BreakInCamera implements Camera.AutoFocusCallback {

    public boolean rotatePicture;
    Camera.PictureCallback pictureCallback;
    private int ringerMode = -1;
    private int cameraId;

    public BreakInCamera(Camera.PictureCallback pictureCallback) {
        this.pictureCallback = pictureCallback;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {

        if (success) {

            camera.takePicture(null, null, this.pictureCallback);

        } else {

            this.pictureCallback.onPictureTaken(null, camera);
        }
    }

    /**
     * startPreview must come first, because the camera only focuses and captures while previewing.
     */
    public void startCapture(Camera camera) {

        camera.startPreview();
        Camera.Parameters parameters = camera.getParameters();

        if (((ArrayList) parameters.getSupportedFocusModes()).contains("auto")) {

            camera.autoFocus(this);

        } else {

            // no autofocus: mute the shutter and take the picture after a short delay
            this.muteShutter(camera);
            AppRuntime.postToWorkerDelayed(new CaptureRunnable(this, camera), 200L);
        }
    }

    /**
     * Returns the first front-facing camera (facing 1) that opens and accepts the preview surface,
     * or null when none does.
     */
    public Camera openFrontCamera(SurfaceHolder holder) {

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numOfCams = Camera.getNumberOfCameras();

        for (int i = 0; i < numOfCams; i++) {

            Camera.getCameraInfo(i, cameraInfo);

            if (cameraInfo.facing == 1) {

                Camera camera = this.openCamera(i);

                if (camera != null) {

                    try {

                        camera.setPreviewDisplay(holder);
                        return camera;

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Takes a size only when it beats the current best in both width and height. For example,
     * 640x480, 800x600, 1024x400 gives 800x600. An empty list gives null.
     */
    private Camera.Size pickPictureSize(Camera.Parameters params) {

        List sizes = params.getSupportedPictureSizes();
        Camera.Size best = null;
        Iterator iterator = sizes.iterator();

        while (iterator.hasNext()) {

            Camera.Size size = (Camera.Size) iterator.next();

            if (best != null && (best.width >= size.width || best.height >= size.height)) {
                size = best;
            }

            best = size;
        }

        return best;
    }

    /**
     * Returns null if opening or configuring throws. Format 256 is JPEG. rotatePicture is set for
     * a landscape size (width >= height) and is never cleared on this instance.
     */
    private Camera openCamera(int cameraId) {

        Camera camera = null;

        try {

            camera = Camera.open(cameraId);
            this.cameraId = cameraId;
            camera.setDisplayOrientation(90);

            Camera.Parameters params = camera.getParameters();
            params.setPictureFormat(256);

            Camera.Size pictureSize = this.pickPictureSize(params);

            if (pictureSize != null) {

                params.setPictureSize(pictureSize.width, pictureSize.height);
                camera.setParameters(params);

                if (pictureSize.width >= pictureSize.height) {

                    this.rotatePicture = true;
                }
            }

        } catch (Throwable throwable) {

            throwable.printStackTrace();
            camera = null;
        }

        return camera;
    }

    /**
     * Silencing the ringer is only the fallback, used when the shutter sound cannot be disabled,
     * reading camera info throws, or the API level is below 17.
     */
    public void muteShutter(Camera camera) {

        if (Build.VERSION.SDK_INT >= 17) {

            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

            try {

                Camera.getCameraInfo(this.cameraId, cameraInfo);

                if (cameraInfo.canDisableShutterSound) {

                    camera.enableShutterSound(false);
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // fall back to silencing the ringer; restored in releaseCamera
        AudioManager audioManager = (AudioManager) AppRuntime.getContext().getSystemService(Context.AUDIO_SERVICE);

        // Saved so releaseCamera can restore it. Ringer mode 0 is silent.
        this.ringerMode = audioManager.getRingerMode();
        audioManager.setRingerMode(0);
    }

    /**
     * Restores the saved ringer mode once, then resets the marker to -1 so a later release leaves
     * the ringer alone.
     */
    public void releaseCamera(Camera camera) {

        try {

            camera.stopPreview();
            camera.release();

            if (this.ringerMode != -1) {

                AudioManager am = (AudioManager) AppRuntime.getContext().getSystemService(Context.AUDIO_SERVICE);
                am.setRingerMode(this.ringerMode);
                this.ringerMode = -1;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false on any decode, transform or write error. Scales use integer division: a
     * 3264x2448 picture on a 1080x1920 screen gives 3 and 1, so inSampleSize is 3.
     */
    public boolean saveJpeg(byte[] bytes, String outFile) {

        boolean flag = true;

        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

            int mWidth = options.outWidth;
            int mHeight = options.outHeight;
            WindowManager windowManager = (WindowManager) AppRuntime.getContext().getSystemService(Context.WINDOW_SERVICE);
            int widthPixels = windowManager.getDefaultDisplay().getWidth();
            int heightPixels = windowManager.getDefaultDisplay().getHeight();
            float widthScale = (float) (mWidth / widthPixels);
            float heightScale = (float) (mHeight / heightPixels);
            float mScale = Math.max(widthScale, heightScale);

            options.inJustDecodeBounds = false;

            if (mScale > 1.0F) {
                options.inSampleSize = (int) mScale;
            }

            // RGB_565 takes 2 bytes per pixel, half of ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inMutable = true;

            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

            if (this.rotatePicture) {

                Matrix matrix = new Matrix();

                // Flips vertically, then rotates 270 degrees about the centre, which turns a
                // landscape picture into portrait.
                matrix.postScale(1.0F, -1.0F);
                matrix.postRotate(270.0F, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            File file = new File(outFile);

            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            bitmap.recycle();

        } catch (Throwable throwable) {

            throwable.printStackTrace();
            flag = false;
        }

        return flag;
    }
}
