/*
 * Helpers shared by the circle (feed) tests, working along two paths. One path talks straight to
 * the stub API server as a second rider: call posts form pairs and parses the JSON answer into a
 * map, tokenOf logs in through call, and postAs uploads two pictures before releasing a topic that
 * lists their uris. The other path drives the app in Robolectric: openFeed goes from the main
 * screen's last page to the feed activity and waits for its rows, and list, row, text and postText
 * read what the feed shows. addOtherRider runs once per class before any test, so OTHER can log in
 * when a test calls tokenOf(OTHER).
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;

import static org.robolectric.Shadows.shadowOf;

/** The circle screens' tests: a second rider, other riders' calls, and the feed as the user opens it. */
abstract class CircleTestBase extends AppTestBase {
    /**
     * Phone number of the second rider; addOtherRider registers it with the password "123456",
     * which tokenOf sends.
     */
    static final String OTHER = "13900139000";

    @BeforeClass
    public static void addOtherRider() {
        java.util.Map<String, Object> profile = new java.util.HashMap<>();
        profile.put("nick_name", "骑友小王");
        profile.put("snap", "");
        // Registers the rider on the stub server with the password that tokenOf logs in with.
        api.addUser(OTHER, "123456", profile);
    }

    /** A call to the API server as another rider's phone makes it; the answer's fields. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> call(String path, String... pairs) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // pairs are read as key then value, so an odd count makes pairs[i + 1] go out of bounds;
        // call("p", "token", "t", "page", "1") posts token=t and page=1.
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        // A new client for each call, and execute() blocks the calling thread until the server
        // answers.
        String body = new OkHttpClient().newCall(new Request.Builder().url(api.url() + path).post(form.build()).build())
                .execute().body().string();
        // Gson turns the untyped JSON into nested maps and lists, with numbers as Double.
        return new Gson().fromJson(body, Map.class);
    }

    /** Another rider's post with two pictures (uploaded as the app does) at a place. */
    @SuppressWarnings("unchecked")
    static void postAs(String token, String text, String place) throws Exception {
        okhttp3.MultipartBody.Builder parts = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        // Two pictures, 20 and 21 pixels wide, so the two uploads differ.
        for (int i = 0; i < 2; i++) {
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(20 + i, 10, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
            // Both parts go under the same "file[]" field name.
            parts.addFormDataPart("file[]", "image.png", okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), png.toByteArray()));
        }
        String body = new OkHttpClient().newCall(new Request.Builder().url(api.url() + "image/upload").post(parts.build()).build())
                .execute().body().string();
        StringBuilder img = new StringBuilder();
        for (Map<String, Object> pic : (java.util.List<Map<String, Object>>) new Gson().fromJson(body, Map.class).get("data")) {
            // Builds the JSON array of uris by hand: the first uri opens with [" and each later
            // one with ,". Uris a and b give ["a","b" here, and the "]" is added when the call is
            // made below.
            img.append(img.length() == 0 ? "[\"" : ",\"").append(pic.get("uri")).append("\"");
        }
        call("topic/release", "token", token, "text", text, "video", "", "img", img + "]", "locate_address", place,
                "lng", "116.1880", "lat", "39.9920");
    }

    @SuppressWarnings("unchecked")
    static String tokenOf(String mobile) throws Exception {
        // Reads data.token from the login answer. The password "123456" is the one both riders are
        // registered with.
        return (String) ((Map<String, Object>) call("login/index", "mobile", mobile, "password", "123456").get("data")).get("token");
    }

    /** Signs in to chat as the app does once logged in (the CMD notices go from this account). */
    static void chatLogIn(String account) {
        // Login reports its outcome only through this callback, and the callback ignores it.
        com.hyphenate.chat.EMClient.getInstance().login(account, "pw", new com.hyphenate.EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    static int feedSize() throws Exception {
        // Counts only the first page of 10 posts as the seed rider 13800138000 sees it, so the
        // result never goes above 10.
        return ((java.util.List<?>) call("topic/index", "token", tokenOf("13800138000"), "page", "1", "size", "10").get("data")).size();
    }

    /** Opens the feed from the entry on the main screen's own page, and waits for its rows. */
    static YueYeCricleActivity openFeed(final int rows) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches the pager to its last page, the one that holds the mine_entries entry.
        MainActivity.vp.setCurrentItem(MainActivity.vp.getAdapter().getCount() - 1);
        // Runs the tasks posted to the main looper so the page is built before its entry is
        // searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        clickText(main.findViewById(R.id.mine_entries), "骑行圈");
        // getNextStartedActivity consumes the intent that the click recorded, and the feed is
        // built from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        final YueYeCricleActivity feed = Robolectric.buildActivity(YueYeCricleActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Needs exactly rows adapter items and, unless rows is 0, at least one laid-out
                // child, so row(feed, 0) has a view to return.
                return list(feed).getAdapter().getItemCount() == rows && (rows == 0 || list(feed).getChildCount() > 0);
            }
        });
        return feed;
    }

    static RecyclerView list(YueYeCricleActivity feed) {
        return (RecyclerView) feed.findViewById(R.id.cricle_list);
    }

    static View row(YueYeCricleActivity feed, int i) {
        // i indexes the laid-out children, not adapter positions, so it matches position i only
        // while the list is scrolled to the top.
        return list(feed).getChildAt(i);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown text of a feed row's or the details' post text. */
    static String postText(View root) {
        // tv_text is a container, and the post's text is in its first child TextView.
        android.view.ViewGroup text = (android.view.ViewGroup) root.findViewById(R.id.tv_text);
        return ((TextView) text.getChildAt(0)).getText().toString();
    }

    static void clickText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case; if
        // none matches, get(0) throws.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
