package com.dornelin.appsmob.public_.advanced.flip;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.Logger;

/**
 * Reads the accelerometer z axis and reports a flip only when the face-up/face-down state changes,
 * so a run of readings past a threshold fires once.
 */
public class VerticalSensorHelper implements SensorEventListener {

    // -1 = unknown, 0 = screen facing up, 1 = screen facing down
    private int flipState = -1;
    private boolean registered;
    private VerticalSensorHelper.FlipCallback callback;
    private SensorManager sensorManager;
    private Sensor sensor;

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (event != null) {

            float value = event.values[2];

            // Readings between -6.75 and 6.75, such as a phone held upright or on its edge, leave
            // the state unchanged.
            if (value >= 6.75F) {

                if (this.flipState != 0) {

                    this.flipState = 0;
                    this.dispatchFlip();
                }

            } else if (value <= -6.75F) {

                if (this.flipState != 1) {

                    this.flipState = 1;
                    this.dispatchFlip();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * The registered flag makes a second start a no-op. Sensor type 1 is the accelerometer, and
     * rate 3 is the normal delay.
     */
    public void start() {

        if (!this.registered) {

            this.registered = true;

            if (this.sensorManager == null) {

                this.sensorManager = (SensorManager) AppRuntime.getContext().getSystemService("sensor");
                this.sensor = this.sensorManager.getDefaultSensor(1);
            }

            this.sensorManager.registerListener(this, this.sensor, 3);
            Logger.log("VerticalSensorEventHelper start");
        }
    }

    /**
     * The manager and sensor are dropped so the next start looks them up again. flipState is kept,
     * so after a restart a reading on the same side as before is not reported.
     */
    public void stop() {

        if (this.registered && this.sensorManager != null) {

            this.registered = false;
            this.sensorManager.unregisterListener(this, this.sensor);
            this.sensorManager = null;
            this.sensor = null;
            Logger.log("VerticalSensorEventHelper stop");
        }
    }

    public void setCallback(VerticalSensorHelper.FlipCallback callback) {
        this.callback = callback;
    }

    private void dispatchFlip() {

        if (this.callback != null) {

            // Only reached after flipState was set to 0 or 1, so onSensorChanged never hits the
            // default branch.
            switch (this.flipState) {


                case 0:

                    this.callback.onFlipUp();
                    Logger.log("VerticalSensorEventHelper onVerticalFlipUp");
                    break;

                case 1:

                    this.callback.onFlipDown();
                    Logger.log("VerticalSensorEventHelper SCREEN_FLIP_DOWN");
                    break;

                default:

                    throw new IllegalStateException("Unknown flag:" + this.flipState);
            }
        }
    }

    public interface FlipCallback {
        void onFlipUp();

        void onFlipDown();
    }
}
