package seldatec.com.bike.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

    /** The report screen as a video's menu opens it (Mp4InfoActivity: data = video id, type "2"). */
    @Test
    public void reportIsStoredAndAnEmptyReasonRefused() throws Exception {
        logIn("13800138000", "123456");
        api.calls.clear();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra("data", "42").putExtra("type", "2")).setup().get();

        report.findViewById(R.id.ok_bean).performClick();
        assertEquals("请选择您要举报的类容！", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        assertTrue(api.calls.isEmpty());

        report.findViewById(R.id.ll_top2).performClick();
        report.findViewById(R.id.ll_top6).performClick();
        report.findViewById(R.id.ok_bean).performClick();
        assertTrue(report.isFinishing());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user("13800138000").get("reports") != null;
            }
        });
        List<?> reports = (List<?>) user("13800138000").get("reports");
        assertEquals(1, reports.size());
        Map<?, ?> stored = (Map<?, ?>) reports.get(0);
        assertEquals("42", stored.get("fk_id"));
        assertEquals("2", stored.get("type"));
        assertEquals("人身攻击", stored.get("content"));
        waitForToast("感谢您的举报，我们会及时处理");
    }
}
