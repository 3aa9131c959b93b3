package com.dornelin.appsmob.public_.advanced.flip;

import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.locker.animation.LockerServiceLauncher;
import com.dornelin.appsmob.public_.utils.common.Logger;

/**
 * Turns a face-down flip into a return to the launcher, but only while a listen tag is set.
 * Face-up flips do nothing.
 */
public class ScreenFlipController implements VerticalSensorHelper.FlipCallback {

    private String listenTag;
    private VerticalSensorHelper mSensorEventHelper;

    public ScreenFlipController() {

        this.mSensorEventHelper = new VerticalSensorHelper();
        this.mSensorEventHelper.setCallback(this);
    }

    /**
     * When Settings2.flipOn is false no listener is registered and the previous tag is kept.
     */
    public void start(String listenTag) {

        if (!Settings2.flipOn) {

            Logger.log("startListener close : " + listenTag);

        } else {

            this.mSensorEventHelper.start();
            this.listenTag = listenTag;
        }
    }

    /**
     * Clearing the tag stops onFlipDown from acting on any event that arrives after stop.
     */
    public void stop() {

        this.mSensorEventHelper.stop();
        this.listenTag = null;
    }

    @Override
    public void onFlipUp() {
    }

    @Override
    public void onFlipDown() {

        if (this.listenTag != null) {
            LockerServiceLauncher.UiServiceActions.goToLauncher(this.listenTag);
        }
    }
}
