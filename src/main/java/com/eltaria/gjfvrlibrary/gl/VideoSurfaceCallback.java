/*
 * Starts video playback once the drawing surface exists by calling openVideo and then start on the
 * given view. When the view is null nothing happens, and surface changes and destruction are
 * ignored.
 */
package com.eltaria.gjfvrlibrary.gl;

import android.content.Context;
import android.view.SurfaceHolder;

import com.eltaria.gjfvrlibrary.normalVideoView;

public class VideoSurfaceCallback implements SurfaceHolder.Callback{

    private Context context;
    private normalVideoView videoView = null;

    public VideoSurfaceCallback(Context context, normalVideoView videoView) {
        this.context = context;
        this.videoView = videoView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // openVideo has to run before start.
        if (videoView!=null){
            videoView.openVideo();
            videoView.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

}
