package com.eltaria.gjfvrlibrary;

import android.content.Context;
import android.view.SurfaceView;

import com.eltaria.gjfvrlibrary.gl.VideoSurfaceCallback;

import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays a flat video straight into this SurfaceView. Call setConfig, then Init: the player is
 * opened and started by VideoSurfaceCallback once the surface exists.
 */
public class normalVideoView extends SurfaceView {

    private Context context;
    private String url;
    private IjkMediaPlayer ijkMediaPlayer;
    private boolean prepared;
    private boolean playWhenPrepared;

    public normalVideoView(Context context) {
        super(context);
        this.context = context;
    }

    public void setConfig(String url) {
        this.url = url;
    }

    public void Init() {
        getHolder().addCallback(new VideoSurfaceCallback(context, this));
    }

    /**
     * Creates the player on first use and prepares it; a surface created again is handed to the
     * player that exists.
     */
    public void openVideo() {
        if (ijkMediaPlayer == null) {
            if (url == null || url.isEmpty()) {
                return;
            }
            prepared = false;
            ijkMediaPlayer = new IjkMediaPlayer();
            ijkMediaPlayer.setScreenOnWhilePlaying(true);
            ijkMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    prepared = true;
                    if (playWhenPrepared) {
                        mp.start();
                    }
                }
            });
            try {
                ijkMediaPlayer.setDataSource(url, new HashMap<String, String>());
            } catch (Exception e) {
                e.printStackTrace();
                ijkMediaPlayer.release();
                ijkMediaPlayer = null;
                return;
            }
            ijkMediaPlayer.setSurface(getHolder().getSurface());
            ijkMediaPlayer.prepareAsync();
        } else {
            ijkMediaPlayer.setSurface(getHolder().getSurface());
        }
    }

    /**
     * Plays now if prepared, otherwise as soon as preparing ends.
     */
    public void start() {
        playWhenPrepared = true;
        if (ijkMediaPlayer != null && prepared) {
            ijkMediaPlayer.start();
        }
    }

    public void pause() {
        playWhenPrepared = false;
        if (ijkMediaPlayer != null && prepared) {
            ijkMediaPlayer.pause();
        }
    }

    public IMediaPlayer getIjkMediaPlayer() {
        return ijkMediaPlayer;
    }
}
