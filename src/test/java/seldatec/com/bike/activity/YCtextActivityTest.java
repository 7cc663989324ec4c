package seldatec.com.bike.activity;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live test screens: the gift animation test and the stream player test.
 */
@RunWith(RobolectricTestRunner.class)
public class YCtextActivityTest extends AppTestBase {

    private MainActivity openMain() throws Exception {
        logIn("13800138000", "123456");
        return Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void balloonAnimationPlaysThroughAndCloses() throws Exception {
        MainActivity main = openMain();
        assertTrue(LiveActivityTest.tapText(main.findViewById(R.id.mine_entries), "礼物动画"));
        YCtextActivity test = Robolectric.buildActivity(YCtextActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ImageView frame = (ImageView) test.findViewById(R.id.faimageview1);
        assertEquals(R.mipmap.balloon0, shadowOf(frame.getDrawable()).getCreatedFromResId());
        assertFalse(test.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.mipmap.balloon98, shadowOf(frame.getDrawable()).getCreatedFromResId());
        assertTrue(test.isFinishing());
    }

    @Test
    public void unreachableStreamShowsFailureNotice() throws Exception {
        MainActivity main = openMain();
        assertTrue(LiveActivityTest.tapText(main.findViewById(R.id.mine_entries), "直播播放"));
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        SurfaceView surface = (SurfaceView) play.findViewById(R.id.surface);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(LiveActivityTest.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(play.isFinishing());
    }
}
