/*
 * Posts to the circle feed with two images and a picked place, then checks that the new post tops
 * the feed with both images and the place name. A second test checks that an empty post is refused
 * before any request is made. Every result in the flow is passed back by hand with receiveResult:
 * the picked photos to the release screen, the chosen place to the release screen, and the release
 * outcome to the feed. Each test starts logged in, and the location property is cleared
 * afterwards.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPicker;
import seldatec.com.bike.R;
import seldatec.com.bike.selfview.cricle_ye.MultiImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReleaseActivityTest extends CircleTestBase {

    @Before
    public void setUp() throws Exception {
        logIn("13800138000", "123456");
    }

    @After
    public void tearDown() {
        System.clearProperty("bike.location");
    }

    /**
     * Writes a blank RGB PNG of the given size to the temp dir and returns its path. The two sizes
     * used give one landscape and one portrait image.
     */
    private static String image(String name, int width, int height) throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    @Test
    public void postWithTwoImagesAndPlaceTopsTheFeed() throws Exception {
        System.setProperty("bike.location", "39.9160,116.3970");
        YueYeCricleActivity feed = openFeed(feedSize());
        feed.findViewById(R.id.cricle_release).performClick();
        // The release button opens a dialog, and ye_2 in it starts the release screen for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.ye_2).performClick();
        Intent toRelease = shadowOf(feed).getNextStartedActivityForResult().intent;
        final ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, toRelease).setup().get();

        // The photo picker request is already pending right after setup, with no click needed.
        Intent picker = shadowOf(release).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(image("ride1.png", 40, 30));
        chosen.add(image("ride2.png", 30, 40));
        shadowOf(release).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, chosen));

        release.findViewById(R.id.ll_current).performClick();
        Intent toPlace = shadowOf(release).getNextStartedActivityForResult().intent;
        final CurrentPositionActivity place = Robolectric.buildActivity(CurrentPositionActivity.class, toPlace).setup().get();
        final ListView places = (ListView) place.findViewById(R.id.position_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for more than one item means item 1 exists, and its text must start with
                // 故宫博物院.
                return places.getAdapter().getCount() > 1;
            }
        });
        assertTrue(places.getAdapter().getItem(1).toString().startsWith("故宫博物院"));
        places.performItemClick(null, 1, 1);
        // Picking a place finishes the place screen at once. Its result code and intent are then
        // forwarded to the release screen by hand.
        assertTrue(place.isFinishing());
        shadowOf(release).receiveResult(toPlace, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals("故宫博物院", text(release.getWindow().getDecorView(), R.id.tv_address_now));

        ((EditText) release.findViewById(R.id.et_text)).setText("周末去故宫骑车");
        release.findViewById(R.id.rl_release).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return release.isFinishing();
            }
        });
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The release screen finishes with code 6, and the feed is handed the same code with no
        // data, which is enough for it to show the new post.
        assertEquals(6, shadowOf(release).getResultCode());

        shadowOf(feed).receiveResult(toRelease, 6, null);
        final YueYeCricleActivity shown = feed;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(shown).getChildCount() > 0 && "周末去故宫骑车".equals(postText(row(shown, 0)));
            }
        });
        MultiImageView images = (MultiImageView) row(feed, 0).findViewById(R.id.show_images);
        // The first child of MultiImageView holds one view per image, so two images give a count
        // of 2.
        assertEquals(2, ((android.view.ViewGroup) images.getChildAt(0)).getChildCount());
        assertEquals("故宫博物院", text(row(feed, 0), R.id.tv_tonowmap));
    }

    @Test
    public void emptyPostIsRefusedWithoutCall() throws Exception {
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        // The calls are cleared after setup so that any request caused by the release press would
        // show up.
        api.calls.clear();
        release.findViewById(R.id.rl_release).performClick();
        // The refusal is checked at once without waiting, and the screen stays open with no
        // request made.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(release.isFinishing());
        assertTrue(api.calls.isEmpty());
    }
}
