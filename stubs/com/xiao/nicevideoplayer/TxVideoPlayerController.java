// Stand-in for NiceVideoPlayer's controller (not served): a title, a play/pause button and a
// full-screen button over the player.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Lays a title and two buttons over a NiceVideoPlayer, one toggling play and pause and one
 * toggling full screen; setPlayer() must run before any tap, since both handlers read the player.
 */
public class TxVideoPlayerController extends FrameLayout {
    private final TextView title;
    private final TextView playButton;
    private final TextView fullScreenButton;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        title = label(context, Gravity.TOP | Gravity.START);
        playButton = label(context, Gravity.BOTTOM | Gravity.START);
        fullScreenButton = label(context, Gravity.BOTTOM | Gravity.END);
        fullScreenButton.setText("全屏");
        playButton.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        });
        fullScreenButton.setOnClickListener(v -> {
            if (player.c()) {
                player.a();
            } else {
                player.enterFullScreen();
            }
        });
    }

    private TextView label(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x80000000);
        view.setPadding(24, 12, 24, 12);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setTitle(String text) {
        title.setText(text);
        title.setVisibility(text.isEmpty() ? GONE : VISIBLE);
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
        update();
    }

    void update() {
        playButton.setText(player.isPlaying() ? "暂停" : "播放");
    }
}
