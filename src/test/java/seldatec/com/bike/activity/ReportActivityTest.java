/*
 * Drives the report flow end to end under Robolectric. It logs in, opens the info screen of video
 * "2" and waits for its title, then goes through the report dialog to the report screen.
 * Submitting with no reason ticked must show a toast, leave the screen open and make no API call.
 * After ticking reasons, scrolling and submitting, the screen finishes and the server's user map
 * holds exactly one report for that video.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import seldatec.com.bike.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest extends SocialTestBase {

    /** The report screen as a user video's menu opens it. */
    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void reportIsStoredAndAnEmptyReasonRefused() throws Exception {
        logIn("13800138000", "123456");
        final Mp4InfoActivity video = Robolectric.buildActivity(Mp4InfoActivity.class,
                new Intent().putExtra("data", "2")).setup().get();
        // The title is filled in asynchronously, so the menu is opened only once the video's
        // details have arrived.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "周末环湖".equals(((TextView) video.findViewById(R.id.mp4_info_title)).getText().toString());
            }
        });
        video.findViewById(R.id.report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.report_ll).performClick();
        // The call log is cleared here so that the later isEmpty check covers only what the report
        // screen sends.
        api.calls.clear();
        // next throws unless the last activity the video screen started is a ReportActivity.
        ReportActivity report = next(video, ReportActivity.class);

        report.findViewById(R.id.ok_bean).performClick();
        // The empty choice is refused locally, so the screen stays open and no request is
        // recorded.
        assertEquals("请选择您要举报的类容！", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        assertTrue(api.calls.isEmpty());

        tap(report.findViewById(R.id.ll_top2));
        tap(report.findViewById(R.id.ll_top6));
        // 提交 lies below the screen's end: the screen scrolls to it.
        touch(report.getWindow().getDecorView(), 240, 700, 100);
        tap(report.findViewById(R.id.ok_bean));
        assertTrue(report.isFinishing());
        // The report is stored asynchronously, so the reads below wait until the user map has a
        // "reports" entry.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user("13800138000").get("reports") != null;
            }
        });
        List<?> reports = (List<?>) user("13800138000").get("reports");
        assertEquals(1, reports.size());
        Map<?, ?> stored = (Map<?, ?>) reports.get(0);
        // fk_id repeats the "data" extra given to the video screen; type and content reflect the
        // ticked reasons.
        assertEquals("2", stored.get("fk_id"));
        assertEquals("2", stored.get("type"));
        assertEquals("人身攻击", stored.get("content"));
        // The thank-you toast may come after the screen finishes, so it is awaited rather than
        // read at once.
        waitForToast("感谢您的举报，我们会及时处理");
    }
}
