/*
 * Edits a logged-in user's profile from the personal data page. Nickname and weight go through
 * text dialogs, sex through an inline choice, birthday through a date picker and the avatar
 * through a picker result, and each change is checked on screen and in the stub server's user
 * record. Refused input is covered too: an empty weight makes no update call, a future birthday is
 * rejected with a toast, and an empty nickname sends one update that leaves the name as it was.
 * Helpers find views by type, answer the latest dialog and wait for server fields.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonMessageActivityTest extends SocialTestBase {

    /**
     * Searches depth-first from root, including root itself, and returns the first view that is an
     * instance of kind, or null if there is none. Children are visited in index order, so when
     * several views match, the earliest in the tree wins.
     */
    private static <T extends View> T viewOf(View root, Class<T> kind) {
        if (kind.isInstance(root)) {
            return kind.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = viewOf(((ViewGroup) root).getChildAt(i), kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the text into the dialog that is showing and presses 确定. */
    private static void answerDialog(String text) {
        // Only the most recently shown dialog is used, so this must run right after the click that
        // opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The dialog must contain an EditText, and the first one found receives the text.
        viewOf(root, EditText.class).setText(text);
        findText(root, "确定").performClick();
    }

    private static void waitForServer(final String field, final String value) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check reads the stub server's record for the logged-in phone, so the wait
                // ends only once the update has reached the server. Because equals is called on
                // value, a missing field simply counts as not matching yet.
                return value.equals(user("13800138000").get(field));
            }
        });
    }

    private static PersonMessageActivity openEditor(BikeDataActivity page) throws Exception {
        page.findViewById(R.id.user_edit).performClick();
        PersonMessageActivity editor = next(page, PersonMessageActivity.class);
        // The editor has finished loading once ed2 shows the server's body_weight. Returning
        // earlier would let the later assertions run against a half-loaded screen.
        waitForText((TextView) editor.findViewById(R.id.ed2), (String) user("13800138000").get("body_weight"));
        return editor;
    }

    @Test
    public void editedNicknameAndWeightAreStoredAndShownAgain() throws Exception {
        logIn("13800138000", "123456");
        BikeDataActivity page = Robolectric.buildActivity(BikeDataActivity.class,
                new Intent().putExtra("data", MyApplication.user_id)).setup().get();
        waitForText((TextView) page.findViewById(R.id.nickname), "骑友小李");
        PersonMessageActivity editor = openEditor(page);
        assertEquals("62.00", ((TextView) editor.findViewById(R.id.ed2)).getText().toString());

        editor.findViewById(R.id.rl2).performClick();
        answerDialog("骑行达人");
        waitForServer("nick_name", "骑行达人");
        waitForText((TextView) editor.findViewById(R.id.tv_name), "骑行达人");

        // Clearing the calls lets the next check see only what the empty weight answer triggers.
        api.calls.clear();
        editor.findViewById(R.id.rl6).performClick();
        answerDialog("");
        // A fixed pause gives any request time to be made before the test asserts that none was,
        // since an empty weight must not call user/update.
        Thread.sleep(200);
        assertFalse(api.calls.contains("user/update"));
        editor.findViewById(R.id.rl6).performClick();
        answerDialog("70.5");
        // Right after entry the field shows the weight with two decimals. After the editor is
        // reopened below, it shows the server's stored string "70.5" as it is.
        assertEquals("70.50", ((TextView) editor.findViewById(R.id.ed2)).getText().toString());
        waitForServer("body_weight", "70.5");

        editor.findViewById(R.id.rl4).performClick();
        // rl4 reveals the ll_zan panel with the sex choices. tv_nv picks the one stored as "2" and
        // shown as 女.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_zan).getVisibility());
        editor.findViewById(R.id.tv_nv).performClick();
        waitForServer("sex", "2");
        waitForText((TextView) editor.findViewById(R.id.sex), "女");

        // Back closes the editor. A fresh data page and editor are then built to show that the
        // values come from the server and not from the old screens.
        editor.findViewById(R.id.back).performClick();
        page = Robolectric.buildActivity(BikeDataActivity.class,
                new Intent().putExtra("data", MyApplication.user_id)).setup().get();
        waitForText((TextView) page.findViewById(R.id.nickname), "骑行达人");
        editor = openEditor(page);
        assertEquals("70.5", ((TextView) editor.findViewById(R.id.ed2)).getText().toString());
        assertEquals("女", ((TextView) editor.findViewById(R.id.sex)).getText().toString());
    }

    @Test
    public void futureBirthdayAndRefusedNicknameChangeNothing() throws Exception {
        logIn("13800138000", "123456");
        BikeDataActivity page = Robolectric.buildActivity(BikeDataActivity.class,
                new Intent().putExtra("data", MyApplication.user_id)).setup().get();
        waitForText((TextView) page.findViewById(R.id.nickname), "骑友小李");
        PersonMessageActivity editor = openEditor(page);
        String birthday = ((TextView) editor.findViewById(R.id.ed)).getText().toString();
        api.calls.clear();

        editor.findViewById(R.id.rl5).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // a year from today (the year wheel ends at this year)
        NumberPicker year = viewOf(picker, NumberPicker.class);
        // The year wheel's maximum is raised by one so that a year past the current one can be
        // chosen. That date must be refused with the toast and leave ed unchanged.
        year.setMaxValue(year.getMaxValue() + 1);
        year.setValue(year.getMaxValue());
        findText(picker, "确定").performClick();
        waitForToast("生日时间不合法！");
        assertEquals(birthday, ((TextView) editor.findViewById(R.id.ed)).getText().toString());

        editor.findViewById(R.id.rl2).performClick();
        answerDialog("");
        // An empty nickname still sends one user/update. The pause and the main-looper idle let
        // its reply be handled before the test checks that the name is unchanged.
        waitFor(() -> api.calls.contains("user/update"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("骑友小李", MyApplication.name);
        assertEquals("骑友小李", ((TextView) editor.findViewById(R.id.tv_name)).getText().toString());
        // Exactly one update was made, so the refused birthday added no call.
        assertEquals(1, Collections.frequency(api.calls, "user/update"));
    }

    @Test
    public void pickedAvatarIsUploadedAndStored() throws Exception {
        logIn("13800138000", "123456");
        BikeDataActivity page = Robolectric.buildActivity(BikeDataActivity.class,
                new Intent().putExtra("data", MyApplication.user_id)).setup().get();
        waitForText((TextView) page.findViewById(R.id.nickname), (String) user("13800138000").get("nick_name"));
        PersonMessageActivity editor = openEditor(page);
        editor.findViewById(R.id.rl1).performClick();
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        File photo = new File(editor.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // As in the first-profile test, the picked path is returned under select_result.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        waitForToast("上传成功");
        assertTrue(MyApplication.pic.startsWith(api.url() + "files/"));
        // The server's snap field must end up equal to the uploaded URL that MyApplication.pic now
        // holds.
        waitForServer("snap", MyApplication.pic);
    }
}
