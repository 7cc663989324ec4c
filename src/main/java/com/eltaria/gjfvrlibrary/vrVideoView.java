/*
 * Connects an IjkMediaPlayer to a sphere drawn with OpenGL. setConfig builds the player and starts
 * preparing it. onSurfaceCreated makes a SurfaceTexture on the renderer's texture, then posts the
 * matching Surface to the UI thread so the player can use it. Each decoded frame requests a
 * render, and onDrawFrame latches that frame and passes view angles to VideoRenderer. The angles
 * come from touch drags or, when the sensor is on, from the rotation-vector sensor. Player state
 * is held in prepared, stopped and startOnPrepared. onSensorChanged and onDrawFrame read and write
 * rotationMatrix and hasRotation under the rotationMatrix lock.
 */
package com.eltaria.gjfvrlibrary;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;

import com.eltaria.gjfvrlibrary.gl.VideoRenderer;

import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays a 360° video on the inside of a sphere. The player decodes into a SurfaceTexture whose
 * GL texture VideoRenderer draws: one view turned by dragging, one view turned by the rotation
 * sensor, or a side-by-side pair for a VR headset.
 */
public class vrVideoView extends GLSurfaceView implements GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener, SensorEventListener {

    /**
     * Category passed with each decoder flag in setConfig.
     */
    private static final int OPT_CATEGORY_PLAYER = 4;
    /** Degrees turned per pixel dragged. */
    private static final float DRAG_SCALE = 0.2f;

    /**
     * Replaced on each setConfig and null before the first call. Methods that call into it check
     * for null first, but getMediaPlayer can return null.
     */
    private IjkMediaPlayer mediaPlayer;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private IMediaPlayer.OnBufferingUpdateListener bufferingListener;
    /**
     * prepared is set by the prepared callback and cleared by setConfig; until it is true,
     * duration, position, seek and pause do nothing. stopped is set by stopMediaPlayer, so the
     * next play rewinds to 0 and onResume does not restart playback.
     */
    private boolean prepared;
    private boolean stopped;
    /**
     * Read by the prepared callback when preparing ends, so a play() made while the player is
     * still preparing still starts it.
     */
    private boolean startOnPrepared;

    /**
     * renderer and surfaceTexture are created and used on the GL thread. surface is swapped on the
     * UI thread by the task that onSurfaceCreated posts.
     */
    private VideoRenderer renderer;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    /**
     * Last size given to onSurfaceChanged, used for the viewport in onDrawFrame.
     */
    private int viewWidth;
    private int viewHeight;

    private boolean vr;
    private boolean portrait = true;
    private SensorManager sensorManager;
    private boolean sensorOn;
    /**
     * sensorMatrix is scratch space for each raw reading. rotationMatrix holds the reading in the
     * screen's axes for the GL thread.
     */
    private final float[] sensorMatrix = new float[16];
    private final float[] rotationMatrix = new float[16];
    private final float[] orientation = new float[3];
    /**
     * False until a reading arrives after the sensor is switched; until then onDrawFrame uses the
     * drag angles.
     */
    private boolean hasRotation;
    /**
     * Degrees turned by dragging: yaw is unbounded and pitch is kept within -90..90. lastX and
     * lastY hold the previous touch point.
     */
    private float yaw;
    private float pitch;
    private float lastX;
    private float lastY;

    public vrVideoView(Context context) {
        this(context, null);
    }

    public vrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // GLES 2.0 context. setRenderMode only works after setRenderer. In dirty mode a frame is
        // drawn only on requestRender, which frame arrival, sensor readings, drags, setVr and
        // SetSensorState call.
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * False when the screen is held in landscape; the sensor axes are then turned to match it.
     */
    public void setScreenOriPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    /**
     * Creates the player for url and starts preparing it. The flags are the player's decoder
     * options; with startOnPrepared the video plays as soon as it is ready.
     */
    public void setConfig(Context context, String url, boolean mediaCodec, boolean mediaCodecAutoRotate,
                          boolean handleResolutionChange, boolean openSLES, boolean startOnPrepared) {
        // Any earlier player is released first, so only one player decodes into the surface.
        releasePlayer();
        this.startOnPrepared = startOnPrepared;
        prepared = false;
        stopped = false;
        mediaPlayer = new IjkMediaPlayer();
        // Each boolean flag is passed as 1 or 0.
        mediaPlayer.setOption(OPT_CATEGORY_PLAYER, "mediacodec", mediaCodec ? 1 : 0);
        mediaPlayer.setOption(OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", mediaCodecAutoRotate ? 1 : 0);
        mediaPlayer.setOption(OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", handleResolutionChange ? 1 : 0);
        mediaPlayer.setOption(OPT_CATEGORY_PLAYER, "opensles", openSLES ? 1 : 0);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Playback is started before the caller's listener runs, so with startOnPrepared
                // that listener sees a started player.
                prepared = true;
                if (vrVideoView.this.startOnPrepared) {
                    mp.start();
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // The event counts as handled only when a caller listener exists and returns true.
                return infoListener != null && infoListener.onInfo(mp, what, extra);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                if (bufferingListener != null) {
                    bufferingListener.onBufferingUpdate(mp, percent);
                }
            }
        });
        // On a bad source the method returns before prepareAsync, so prepared stays false and the
        // playback controls do nothing.
        try {
            mediaPlayer.setDataSource(url, new HashMap<String, String>());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // If the GL surface already exists it is attached now; otherwise the task posted by
        // onSurfaceCreated attaches it later.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.prepareAsync();
    }

    public void setPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setInfoListener(IMediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setBufferingUpdataListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    /**
     * True draws the side-by-side pair for a headset, false a single view.
     */
    public void setVr(boolean vr) {
        this.vr = vr;
        requestRender();
    }

    /**
     * True turns the view with the phone's rotation sensor, false with dragging.
     */
    public void SetSensorState(boolean on) {
        sensorOn = on;
        hasRotation = false;
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            // With no rotation-vector sensor, switching on unregisters instead while sensorOn
            // stays true. hasRotation then stays false, so dragging still turns the view.
            if (on && sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            } else {
                sensorManager.unregisterListener(this);
            }
        }
        requestRender();
    }

    /**
     * True once the video is prepared, until it is stopped or released.
     */
    public boolean enableVRView() {
        return mediaPlayer != null && prepared && !stopped;
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Starts or resumes playback; after stopMediaPlayer the video starts again from the beginning.
     */
    public void play() {
        if (mediaPlayer == null) {
            return;
        }
        startOnPrepared = true;
        // Before preparing ends only startOnPrepared changes, and the prepared callback starts
        // playback.
        if (prepared) {
            if (stopped) {
                stopped = false;
                mediaPlayer.seekTo(0);
            }
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.pause();
        }
    }

    /**
     * Stops playback at the end of the video; enableVRView is false until play is called again.
     */
    public void stopMediaPlayer() {
        pause();
        stopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A prepared video that is not stopped is started again when the view resumes, even if it
        // had been paused.
        if (mediaPlayer != null && prepared && !stopped) {
            mediaPlayer.start();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(long msec) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(msec);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: a 50-pixel drag to the right adds 10 degrees of yaw. A 50-pixel drag
                // down at pitch 85 gives 95, which is clamped to 90.
                yaw += (event.getX() - lastX) * DRAG_SCALE;
                pitch = Math.max(-90f, Math.min(90f, pitch + (event.getY() - lastY) * DRAG_SCALE));
                lastX = event.getX();
                lastY = event.getY();
                requestRender();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The array has 16 entries, so a 4x4 matrix is filled.
        SensorManager.getRotationMatrixFromVector(sensorMatrix, event.values);
        synchronized (rotationMatrix) {
            if (portrait) {
                System.arraycopy(sensorMatrix, 0, rotationMatrix, 0, 16);
            } else {
                // In landscape the new X axis is the device's Y axis and the new Y axis is the
                // device's -X axis, so the view follows the phone as it is held sideways.
                SensorManager.remapCoordinateSystem(sensorMatrix, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, rotationMatrix);
            }
            hasRotation = true;
        }
        requestRender();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new GL context needs new GL objects, so the renderer and the SurfaceTexture are
        // rebuilt each time. The int from renderer.getMode() serves as the texture name.
        renderer = VideoRenderer.create(getContext());
        final SurfaceTexture oldTexture = surfaceTexture;
        surfaceTexture = new SurfaceTexture(renderer.getMode());
        surfaceTexture.setOnFrameAvailableListener(this);
        final Surface newSurface = new Surface(surfaceTexture);
        // The player and the surface field are only touched on the UI thread. The player gets the
        // new surface before the old surface and texture are released, so it never points at a
        // released surface.
        post(new Runnable() {
            @Override
            public void run() {
                Surface oldSurface = surface;
                surface = newSurface;
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(newSurface);
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                if (oldTexture != null) {
                    oldTexture.release();
                }
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // Width, height and the aspect ratio are passed to the renderer, e.g. 1920x1080 gives
        // about 1.78. A zero height gives 1 instead of a division by zero.
        renderer.setMode(width);
        renderer.setIndex(height);
        renderer.setSpeed(height == 0 ? 1f : (float) width / height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Latches the newest decoded frame into the texture and copies its texture transform into
        // the renderer's array. This must run on the GL thread that owns the texture.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(renderer.getValues());
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        // Local copies let the sensor case replace the angles without changing the drag angles.
        float drawYaw = yaw;
        float drawPitch = pitch;
        synchronized (rotationMatrix) {
            // For a single view the whole sensor matrix goes to the renderer and the angle path
            // below is skipped. For the VR pair, azimuth and pitch are taken from the matrix and
            // converted to degrees.
            if (sensorOn && hasRotation) {
                if (!vr) {
                    renderer.setValues(rotationMatrix);
                    return;
                }
                SensorManager.getOrientation(rotationMatrix, orientation);
                drawYaw = (float) Math.toDegrees(orientation[0]);
                drawPitch = (float) Math.toDegrees(orientation[1]);
            }
        }
        if (vr) {
            // The pair's second view uses the viewport and scissor set from the width given in
            // onSurfaceChanged.
            renderer.setSize(-drawYaw, -drawPitch);
        } else {
            renderer.setOffset(drawPitch, drawYaw);
        }
    }
}
