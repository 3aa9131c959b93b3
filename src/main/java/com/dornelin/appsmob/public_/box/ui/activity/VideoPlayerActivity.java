/*
 * Plays a single MediaItem passed in the launch intent in a UniversalVideoView. It pauses and
 * resumes around the activity lifecycle and toggles the window's fullscreen state when the view
 * changes scale. Playback completion closes the activity. An unsupported-media error opens a
 * dialog whose OK button goes to ExternalPlayerListener and whose dismissal goes to
 * ActivityCloseListener.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;
import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;
import com.dornelin.appsmob.public_.utils.common.Logger;

public class VideoPlayerActivity extends BaseAppActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        UniversalVideoView.VideoViewCallback {

    /**
     * Set in onPause only when the video was playing, and consumed by the next onResume, so a
     * video paused by the user is not restarted.
     */
    private boolean resumePlayback;
    private UniversalMediaController mediaController;
    private UniversalVideoView videoView;
    private boolean fullscreen;
    MediaItem videoItem;
    /**
     * Static, so one saved value is shared by every instance. It holds the decor view's system UI
     * flags from before fullscreen and is restored when fullscreen ends.
     */
    private static int savedUiVisibility = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key "data_item" matches the extra written by start(). A missing item closes the
        // activity without setting a layout, which leaves videoView null.
        videoItem = (MediaItem) getIntent().getParcelableExtra("data_item");
        if (videoItem == null) {
            finish();
        } else {
            setContentView(R.layout.activity_palyer);
            mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
            mediaController.setTitle(videoItem.title);
            videoView = (UniversalVideoView) findViewById(R.id.videoView);
            videoView.setMediaController(mediaController);
            videoView.setVideoViewCallback(this);
            videoView.setOnCompletionListener(this);
            videoView.setVideoPath(videoItem.destPath);
            videoView.setOnErrorListener(this);
            videoView.requestFocus();
            videoView.start();
        }
    }

    /**
     * Launch helper; the item must be Parcelable, since onCreate reads it back with
     * getParcelableExtra.
     */
    public static void start(Context context, MediaItem video) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("data_item", video);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumePlayback) {
            resumePlayback = false;
            if (!videoView.isPlaying()) {
                videoView.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            resumePlayback = true;
            videoView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, Back leaves fullscreen instead of closing the activity.
        if (fullscreen) {
            videoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // videoView is null when onCreate ended early because the item was missing.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void onScaleChange(boolean full) {
        this.fullscreen = full;
        // The system UI flags are saved before FLAG_FULLSCREEN is applied, and
        // SYSTEM_UI_FLAG_FULLSCREEN is set only from API 16. When fullscreen ends, the window flag
        // is cleared and the saved flags are restored from API 14.
        if (full) {
            // Hide the status bar.
            if (Build.VERSION.SDK_INT >= 14) {
                savedUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            }
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= 16) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        } else {

            // Show the status bar.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= 14) {
                getWindow().getDecorView().setSystemUiVisibility(savedUiVisibility);
            }

        }
    }

    @Override
    public void onPause(MediaPlayer mp) {

    }

    @Override
    public void onStart(MediaPlayer mp) {

    }

    @Override
    public void onBufferingStart(MediaPlayer mp) {

    }

    @Override
    public void onBufferingEnd(MediaPlayer mp) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        finish();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only an error whose extra is MEDIA_ERROR_UNSUPPORTED shows the dialog. Every error is
        // logged with both codes and reported as unhandled by returning false.
        if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            android.support.v7.app.AlertDialog.Builder build = new android.support.v7.app.AlertDialog.Builder(this);
            build.setMessage(R.string.video_play_fail);
            build.setPositiveButton(R.string.ok, new ExternalPlayerListener(this));
            build.setNegativeButton(R.string.quit, null);
            build.setOnDismissListener(new ActivityCloseListener(this));
            build.show();
        }
        Logger.log("what : " + what + ", " + extra);
        return false;
    }
}
