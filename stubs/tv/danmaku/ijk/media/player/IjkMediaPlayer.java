package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.util.Map;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer (a native decoder): keeps the player's state (data
 * source, prepared, playing, position) without decoding anything. prepareAsync reports
 * onPrepared and seekTo onSeekComplete on the main thread; the position runs with the clock while
 * playing. Nothing is decoded, so the duration and video size are unknown (0) and playback never
 * completes.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private long position;
    private long startedAt;

    private OnPreparedListener onPreparedListener;
    private OnSeekCompleteListener onSeekCompleteListener;

    public void setDataSource(String path, Map<String, String> headers) {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    /** The player's options tune the native decoder, which this stand-in has not. */
    public void setOption(int category, String name, long value) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    /** Playback never completes, so there is nothing to loop. */
    public void setLooping(boolean looping) {
    }

    /** Nothing is decoded, so nothing is drawn on the surface. */
    public void setSurface(Surface surface) {
    }

    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (IjkMediaPlayer.this) {
                    if (dataSource == null) {
                        return;
                    }
                    prepared = true;
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public synchronized void start() {
        if (prepared && !playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public synchronized void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    public synchronized void seekTo(long msec) {
        position = msec;
        startedAt = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public synchronized void reset() {
        handler.removeCallbacksAndMessages(null);
        dataSource = null;
        prepared = false;
        playing = false;
        position = 0;
    }

    @Override
    public void release() {
        reset();
        onPreparedListener = null;
        onSeekCompleteListener = null;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    /** Nothing is decoded, so playback never completes. */
    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    /** Nothing is buffered. */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    /** Without decoding there is no error to report. */
    public void setOnErrorListener(OnErrorListener listener) {
    }

    /** Without decoding there is no info to report. */
    public void setOnInfoListener(OnInfoListener listener) {
    }

    /** The video size stays unknown. */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }
}
