/*
 * Stand-in for UniversalVideoView (com.linsea:universalvideoview, class
 * com.universalvideoview.UniversalVideoView), which is not served here. Written from the app's
 * callers only: it plays through the platform's VideoView/MediaPlayer, reports start, pause and
 * full-screen changes to a VideoViewCallback, and drives a UniversalMediaController.
 */
package com.universalvideoview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {

    /**
     * Told about playback and full-screen changes of the view.
     */
    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    private UniversalMediaController mediaController;
    private VideoViewCallback callback;
    private boolean fullscreen;

    public UniversalVideoView(Context context) {
        super(context);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaController(UniversalMediaController controller) {
        this.mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
        }
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        super.start();
        if (mediaController != null) {
            mediaController.updatePausePlay();
        }
        if (callback != null) {
            callback.onStart(null);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mediaController != null) {
            mediaController.updatePausePlay();
        }
        if (callback != null) {
            callback.onPause(null);
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Full screen turns the activity to landscape, leaving it turns it back to portrait; the
     * callback hears the new state.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(fullscreen
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (mediaController != null) {
            mediaController.updateScaleButton(fullscreen);
        }
        if (callback != null) {
            callback.onScaleChange(fullscreen);
        }
    }
}
