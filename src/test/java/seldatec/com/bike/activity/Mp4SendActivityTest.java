/*
 * Tests video upload against a local upload stub that runs for the whole class. setUp writes a
 * small MP4 file, logs in, answers the main screen's pick request with that file and builds
 * Mp4SendActivity from the resulting intent. The send helper types a title, presses send and
 * returns the started screen, or null when a toast comes first. One test checks the empty-title
 * refusal, then that the upload heads the list with a five-second duration and byte-identical
 * stored content. The other points uploads at a closed port and checks that no video is
 * registered.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;
import seldatec.com.bike.bean.Mp4InfoBean;
import seldatec.com.bike.bean.Mp4ListBean;
import seldatec.com.bike.util.HttpServiceClient;
import stubserver.UploadServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Mp4SendActivityTest extends AppTestBase {
    /**
     * Shared by both tests. It is started once before them and stopped after them.
     */
    private static UploadServer upload;
    private File video;
    private byte[] bytes;
    private Mp4SendActivity activity;

    @BeforeClass
    public static void startUploadServer() throws Exception {
        // Port 0 is passed here, and setUp reads the stub's address back into the bike.upload
        // property.
        upload = UploadServer.start(api, 0);
    }

    @AfterClass
    public static void stopUploadServer() throws Exception {
        upload.stop();
    }

    /** Picks a 5-second video on the main screen's video page, which opens the upload screen. */
    @Before
    public void setUp() throws Exception {
        // Set again before each test because the unreachable-server test overwrites it.
        System.setProperty("bike.upload", upload.address());
        // an MP4 movie header (time scale 1000, duration 5000) and 30 kB of picture data
        ByteBuffer mp4 = ByteBuffer.allocate(30108);
        // These 28 bytes are the box size, type, version-and-flags word, two zero times, time
        // scale and duration. The duration works out to 5000 / 1000 = 5 seconds, which the list
        // later shows as 00:05.
        mp4.putInt(108).put("mvhd".getBytes("US-ASCII")).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(5000);
        // Fills the remaining 30108 − 28 = 30080 bytes with the low byte of each index, so the
        // content varies and the later byte-for-byte comparison is meaningful.
        for (int i = mp4.position(); i < mp4.capacity(); i++) {
            mp4.put((byte) i);
        }
        bytes = mp4.array();
        video = File.createTempFile("ride", ".mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write(bytes);
        out.close();

        logIn("13800138000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_video).performClick();
        main.findViewById(R.id.video_upload).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Robolectric runs no picker, so its result is delivered by hand with a file URI pointing
        // at the temp video.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Mp4SendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(video.getPath(), next.getStringExtra("data"));
        // The main screen passes the file path and its full 30108-byte size on to the upload
        // screen.
        assertEquals(bytes.length, next.getLongExtra("filesize", 0));
        activity = Robolectric.buildActivity(Mp4SendActivity.class, next).setup().get();
    }

    private Intent send(String title) throws Exception {
        // getNextStartedActivity removes each intent it returns, so this empty loop drains earlier
        // screens and the wait below sees only the one this send starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop the screens started before
        }
        ((EditText) activity.findViewById(R.id.mp4_send_et)).setText(title);
        activity.findViewById(R.id.mp4_send_send).performClick();
        // A one-element array lets the anonymous callable hand back the intent it found.
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                // The wait ends on either a started screen or any toast, so a null return means
                // the send ended in a toast.
                return next[0] != null || ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return next[0];
    }

    @Test
    public void uploadedVideoAppearsFirstInTheList() throws Exception {
        activity.findViewById(R.id.mp4_send_send).performClick();
        assertEquals("视频描述不能为空！", ShadowToast.getTextOfLatestToast());
        // Reset so the toast check inside send does not end at once on the empty-title toast.
        ShadowToast.reset();
        Intent next = send("雨中骑行");
        assertEquals(Mp4ListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        Mp4ListActivity list = Robolectric.buildActivity(Mp4ListActivity.class, next).setup().get();
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.mp4_recyclerview);
        // The wait needs five items and position 1 laid out, and position 1 must then hold the new
        // title.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter().getItemCount() == 5 && rv.findViewHolderForAdapterPosition(1) != null;
            }
        });
        TextView title = (TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_mp4_list_title);
        assertEquals("雨中骑行", title.getText().toString());

        // The first entry the list API returns is expected to be the new upload, whose duration
        // comes from the movie header written in setUp.
        Mp4ListBean.DataEntity mine = HttpServiceClient.getInstance().mp4List("", "1", "1").execute().body().getData().get(0);
        assertEquals("00:05", mine.getDuration());
        Mp4InfoBean.DataEntity info = HttpServiceClient.getInstance().mp4Info(mine.getId(), "").execute().body().getData();
        // The stored file is read back from the URI the detail API gives and compared byte for
        // byte with what was written.
        InputStream in = new URL(info.getUri()).openStream();
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            stored.write(buf, 0, n);
        }
        in.close();
        assertArrayEquals(bytes, stored.toByteArray());
        Files.delete(video.toPath());
    }

    @Test
    public void unreachableUploadServerRegistersNothing() throws Exception {
        // Binding port 0 yields a free port, and closing it right away leaves an address where
        // nothing listens.
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("bike.upload", "127.0.0.1:" + closed.getLocalPort());
        closed.close();
        // send returns null because only the failure toast appears and no screen is started.
        assertNull(send("断线的视频"));
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        // No entry in the returned list may carry the failed title, so a failed upload leaves no
        // record.
        for (Mp4ListBean.DataEntity v : HttpServiceClient.getInstance().mp4List("", "1", "10").execute().body().getData()) {
            assertFalse("断线的视频".equals(v.getTitile()));
        }
        Files.delete(video.toPath());
    }
}
