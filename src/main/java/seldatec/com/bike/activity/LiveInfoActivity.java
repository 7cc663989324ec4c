/*
 * Plays a video stream in a VR-capable view, with a play/pause button, a seek bar, a buffering
 * spinner, and toggles for sensor rotation and VR mode. onCreate injects the annotated views,
 * builds the main-thread handler, then configures the player from the intent's string array and
 * attaches listeners. Once the player reports prepared, a one-second timer asks the handler to
 * refresh the time label and seek bar; the handler stops playback when the position reaches the
 * duration. Lifecycle callbacks pause and resume playback, and onDestroy cancels the timer and
 * releases the player on a background thread.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltaria.gjfvrlibrary.vrVideoView;

import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import seldatec.com.bike.R;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.timeHelper;

public class LiveInfoActivity extends Activity {

    private Timer mTimer;
    private TimerTask mTimerTask;

    private vrVideoView viewVideo;
    private ImageView playView;
    private TextView currentTime;
    private TextView totalTime;
    private Handler handleProgress;
    /**
     * Intent extra "data": index 0 is the stream URL, index 1 picks the setConfig variant when it
     * equals "1", index 2 is the title text.
     */
    private String[] datas;
    /**
     * The user's play/pause choice; onPause leaves it unchanged, so onResume restarts playback
     * only if the user had pressed play.
     */
    private Boolean isPlay = false;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    @InjectView(R.id.sb_progress)
    SeekBar seekBar;
    private IMediaPlayer vrVideoMediaPlayer;
    private LiveInfoActivity INSTANCE;
    @InjectView(R.id.iv_video_rote)
    ImageView ivVideoRote;
    @InjectView(R.id.iv_video_vr)
    ImageView ivVideoVr;
    private boolean isRote = false;
    private boolean isVr = false;
    @InjectView(R.id.tx_title)
    TextView title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_info);
        // Must precede setViews, which calls seekBar and title_name on the injected fields.
        ButterKnife.inject(this);
        INSTANCE = this;
        // Runs first so the timer task, started later from onPrepared, always finds a non-null
        // handler; being built on the main thread, its messages update views on that thread.
        handle();
        setViews();
        setListeners();
    }

    private void setViews() {
        currentTime = (TextView) findViewById(R.id.lable1);
        totalTime = (TextView) findViewById(R.id.lable2);
        playView = (ImageView) findViewById(R.id.btn_play);
        // Progress uses a 0..1000 scale rather than milliseconds; the handler, the seek listener
        // and the buffering listener all convert through getMax().
        seekBar.setMax(1000);
        viewVideo = (vrVideoView) findViewById(R.id.live_info_vr);
        viewVideo.setScreenOriPortrait(false);
        datas = getIntent().getStringArrayExtra("data");
        title_name.setText(datas[2]);
        // A null or empty URL only shows a toast and leaves the player unconfigured, though
        // setListeners still attaches its listeners afterwards.
        if (datas[0] == null || datas[0].isEmpty()) {
            Toast.makeText(this, "播放地址无效", Toast.LENGTH_LONG).show();
        } else {
            ContentUtil.makeLog("lzz", "URL:" + datas[0]);
            if ("1".equals(datas[1])) {
                viewVideo.setConfig(this, datas[0], false, false, false, false, true);
                viewVideo.setVr(false);
            } else {
                viewVideo.setConfig(this, datas[0], true, false, false, false, true);
                viewVideo.setVr(false);
            }
            viewVideo.setPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                }
            });
        }
    }

    private void setListeners() {
        // 设置监听
        viewVideo.setInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                // Buffering start and end show and hide the spinner; the two numeric codes are
                // only logged.
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        progressBar.setVisibility(View.GONE);
                        break;
                    case 10002:
                        Log.e("onInfos", "渲染第一帧");
                        break;
                    case 700:
                        Log.e("onInfos", "解码太慢");
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                INSTANCE.finish();
            }
        });
        ivVideoRote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag, swaps the icon, and hands the new state to
                // SetSensorState; the VR button below follows the same pattern with setVr.
                if (!isRote) {
                    isRote = true;
                    ivVideoRote.setImageResource(R.mipmap.v2d_light);
                    viewVideo.SetSensorState(isRote);
                } else {
                    isRote = false;
                    ivVideoRote.setImageResource(R.mipmap.v2d);
                    viewVideo.SetSensorState(isRote);
                }
            }
        });

        ivVideoVr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isVr) {
                    isVr = true;
                    ivVideoVr.setImageResource(R.mipmap.v3d_light);
                    viewVideo.setVr(isVr);

                } else {
                    isVr = false;
                    ivVideoVr.setImageResource(R.mipmap.v3d);
                    viewVideo.setVr(isVr);
                }
            }
        });

        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between play and pause, keeping isPlay and the button icon in step with
                // the last call made on the player.
                if (!isPlay) {
                    isPlay = true;
                    viewVideo.play();
                    Log.e("err", "播放时间：" + viewVideo.getDuration());
                    playView.setImageResource(R.mipmap.select_play_on);
                } else {
                    isPlay = false;
                    viewVideo.pause();
                    Log.e("err", "暂停 ");
                    playView.setImageResource(R.mipmap.select_play_pause);
                }
            }
        });

        // 设置播放加载完成监听
        viewVideo.setPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                //准备好了可以播放了
                playView.setImageResource(R.mipmap.select_play_on);
                progressBar.setVisibility(View.GONE);
                totalTime.setText(timeHelper.DisplayVideoTimeLeng(iMediaPlayer.getDuration()));
                // Created only once the player is prepared, so mTimer stays null if preparation
                // never happens.
                mTimer = new Timer();
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the timer's background thread and never touches views itself; it
                        // posts message 0 to handleProgress. Ticks are skipped while paused or
                        // while the thumb is pressed, so the user's drag is not overwritten.
                        if (viewVideo.enableVRView() == true
                                ) {
                            try {
                                if (viewVideo.isPlaying() && !seekBar.isPressed()) {
                                    Message msg = new Message();
                                    msg.what = 0;
                                    handleProgress.sendMessage(msg);
                                }
                            } catch (Exception ex) {
                                Log.e("aacc", "出错了" + ex.toString());
                            }
                        }
                    }
                };
                // No initial delay, then one tick every 1000 ms.
                mTimer.schedule(mTimerTask, 0, 1000);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    int progress;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Converts the bar position to a media position: with duration 200000 and
                        // progress 250, 250 * 200000 / 1000 = 50000. The seek itself waits for
                        // onStopTrackingTouch, so a drag seeks once, not on every step.
                        this.progress = (int) (progress * viewVideo.getDuration() / seekBar.getMax());
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        viewVideo.seekTo(progress);
                    }
                });
                viewVideo.setBufferingUpdataListener(new IMediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
                        // Buffered percent scaled onto the bar: 40 percent gives 0.4 * 1000 = 400
                        // as secondary progress.
                        double d = percent /
                                100.0;
                        double eee = (double) (seekBar.getMax()) * d;
                        seekBar.setSecondaryProgress((int) (eee));
                    }
                });
            }
        });


    }

    protected void handle() {
        handleProgress = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Acts only for a positive duration, which guards the division by temp
                        // below.
                        if (viewVideo.enableVRView() == true)
                            if (viewVideo.getDuration() > 0) {
                                long ltime = viewVideo.getCurrentPosition();
                                currentTime.setText(timeHelper.DisplayVideoTimeLeng(ltime));
                                long temp = viewVideo.getDuration();
                                // Example: position 30000 of duration 120000 gives 1000 * 30000 *
                                // 1.0 / 120000 = 250; the 1.0 forces floating-point division
                                // before the cast.
                                int time = (int) (seekBar.getMax() * ltime * 1.0 / temp);
                                seekBar.setProgress(time);
                                Log.i("xff", "handleMessage: " + timeHelper.DisplayVideoTimeLeng(ltime) + "     " + timeHelper.DisplayVideoTimeLeng(temp));
                                // At or past the end, playback stops and isPlay and the icon are
                                // reset, so the next tap on the play button calls play again.
                                if (ltime > temp || ltime == temp) {
                                    isPlay = false;
                                    viewVideo.stopMediaPlayer();
                                    playView.setImageResource(R.mipmap.select_play_pause);
                                }
                            }
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停
        viewVideo.pause();
        playView.setImageResource(R.mipmap.select_play_pause);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPlay) {
            //播放
            viewVideo.onResume();
            playView.setImageResource(R.mipmap.select_play_on);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Pauses once super.finish has run, so sound stops when the back button closes the screen,
        // before onDestroy releases the player.
        viewVideo.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimer is null when the player never reached onPrepared.
        if (mTimer != null) {
            mTimer.cancel();
        }
        vrVideoMediaPlayer = viewVideo.getMediaPlayer();
        if (vrVideoMediaPlayer != null) {
            // Release and reset run off the main thread; the thread reads the vrVideoMediaPlayer
            // field, so nulling viewVideo right after does not affect it.
            new Thread() {
                @Override
                public void run() {
                    vrVideoMediaPlayer.release();
                    vrVideoMediaPlayer.reset();
                    vrVideoMediaPlayer = null;
                }
            }.start();
        }
        viewVideo = null;
    }
}
