/*
 * Stand-in for UniversalMediaController (com.linsea:universalvideoview, class
 * com.universalvideoview.UniversalMediaController), which is not served here. Written from the
 * app's callers only: a bar over the video with the title, a play/pause button and a full-screen
 * button, driving the UniversalVideoView it is attached to.
 */
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UniversalMediaController extends FrameLayout {

    private final TextView titleView;
    private final TextView pausePlayButton;
    private final TextView scaleButton;
    private UniversalVideoView player;

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0x99000000);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        pausePlayButton = new TextView(context);
        pausePlayButton.setTextColor(Color.WHITE);
        pausePlayButton.setText("Pause");
        pausePlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            }
        });
        bar.addView(pausePlayButton);
        scaleButton = new TextView(context);
        scaleButton.setTextColor(Color.WHITE);
        scaleButton.setText("Full screen");
        scaleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.setFullscreen(!player.isFullscreen());
                }
            }
        });
        bar.addView(scaleButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    void setMediaPlayer(UniversalVideoView player) {
        this.player = player;
        updatePausePlay();
    }

    void updatePausePlay() {
        pausePlayButton.setText(player != null && player.isPlaying() ? "Pause" : "Play");
    }

    void updateScaleButton(boolean fullscreen) {
        scaleButton.setText(fullscreen ? "Exit full screen" : "Full screen");
    }
}
