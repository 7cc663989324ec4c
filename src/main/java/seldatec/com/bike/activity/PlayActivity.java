/*
 * Shows a live video stream on a SurfaceView. onCreate binds the views, and setViews registers a
 * surface callback and builds the failure dialog. Once the surface exists, the callback creates a
 * MediaPlayer, points it at the stream URL and prepares it asynchronously. When preparation
 * finishes, playback starts, and three seconds later play_gif is hidden and play_rl and play_save
 * are shown. On a player error or setup exception, the controls are hidden and the dialog appears
 * three seconds later; its OK button closes the screen. One handler carries both delayed tasks,
 * and onDestroy clears its queue.
 */
package seldatec.com.bike.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import seldatec.com.bike.R;
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;

/**
 * 播放直播界面
 */
public class PlayActivity extends BaseActivity {

    @InjectView(R.id.play_gif)
    RelativeLayout play_gif;
    @InjectView(R.id.surface)
    SurfaceView surfaceView;
    @InjectView(R.id.play_rl)
    RelativeLayout play_rl;
    @InjectView(R.id.play_save)
    TextView play_save;

    /**
     * Set in onCreate before setViews, which passes it to the dialog constructor.
     */
    private PlayActivity INSTANCE;
    private SurfaceHolder surfaceHolder;
    private MiddleDialog dialog;
    /**
     * Created in surfaceCreated and released in surfaceDestroyed, so each new surface gets a fresh
     * player.
     */
    private MediaPlayer player;
    /**
     * Built while the activity is constructed on the main thread, so its posted runnables run on
     * the UI thread and may touch views.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, cancelling both the delayed reveal and the
        // delayed dialog.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Controls disappear at once, but the dialog shows only after 3000 ms; dialog must already
     * exist, which setViews ensures during onCreate.
     */
    private void showFailure() {
        play_rl.setVisibility(View.GONE);
        play_save.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.show();
                    }
                }
                ,3000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        ContentUtil.makeLog("lzz" ,"22222");
        // Must come before setViews, or the dialog would be built with a null INSTANCE.
        INSTANCE=this;
        // Must follow setContentView so the ids resolve, and precede setViews, which reads
        // surfaceView.
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        ActivityUtils.getInstance().pushActivity(this);
        setViews();
        setListeners();
    }

    private void setListeners() {
        // back_btn is looked up directly instead of injected, so activity_play must contain it.
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        play_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setViews() {
        ContentUtil.makeLog("lzz" ,"33333");
        surfaceHolder=surfaceView.getHolder();
        surfaceHolder.addCallback(new SurceCallBack());
        // The buffer stays 320x220 whatever the view's size, and the surface scales it to fit the
        // view.
        surfaceHolder.setFixedSize(320 ,220);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Built once up front; showFailure only shows it, and its OK button finishes the activity.
        dialog=new MiddleDialog( INSTANCE ,"连接设备失败!\n", "提示",R.mipmap.b15, new MiddleDialog.onOKListeners() {
            @Override
            public void onOkButton() {
                finish();
            }
        } ,R.style.registDialog);
    }

    private final class SurceCallBack implements SurfaceHolder.Callback{

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            ContentUtil.makeLog("lzz" ,"111111");
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // play_rl stays hidden while the stream prepares and reappears only through the
            // post-prepare runnable.
            play_rl.setVisibility(View.GONE);
            try {

                player=new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDisplay(surfaceHolder);
                player.setDataSource("http://live.stream.example/AppName/StreamName.m3u8?auth_key=YOUR_AUTH_KEY");
                // Prepare runs in the background; playback starts once the stream is ready, and any
                // failure goes to the error listener or the catch below.
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        showFailure();
                        // Returning true marks the error as handled by this listener.
                        return true;
                    }
                });
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                mp.start();
                // Example: if onPrepared runs at time t, the controls appear at t + 3 s unless
                // onDestroy has cleared the handler first.
                handler.postDelayed(new Runnable() {
                                              @Override
                                              public void run() {
                                                  play_save.setVisibility(View.VISIBLE);
                                                  play_gif.setVisibility(View.GONE);
                                                  play_rl.setVisibility(View.VISIBLE);
                                              }
                                          }
                        , 3000);
                    }
                });
                player.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                showFailure();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
           // stop is called only while playing; release then frees the player whether or not it
           // was playing.
           if(player.isPlaying()){
               player.stop();
           }
            player.release();
        }

    }
}
