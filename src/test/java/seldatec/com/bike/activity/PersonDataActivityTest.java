/*
 * Walks a new account through the first-profile screen that registration opens. It picks and
 * uploads an avatar, then tries the slide-to-submit control with fields missing to see each
 * validation message in turn. It then fills in nickname, birthday, weight and sex and submits.
 * After the screen finishes, the test checks that the main screen was started and that the values
 * landed in MyApplication's static fields. It then opens the QR card and decodes the image at
 * qr_url to confirm that it encodes the stub server's id for the new user.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static seldatec.com.bike.activity.SetUpActivityTest.dialogView;
import static seldatec.com.bike.activity.SetUpActivityTest.typeInDialogAndConfirm;

@RunWith(RobolectricTestRunner.class)
public class PersonDataActivityTest extends AppTestBase {

    @Test
    public void firstProfileIsSubmittedAndOpensMainScreen() throws Exception {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // fillIn registers the phone through the SMS-code step. The wait below lasts until
        // registration has started its next screen, the profile screen.
        RegisterActivityTest.fillIn(register, "13900000003", "abc123");
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        final PersonDataActivity screen = Robolectric.buildActivity(PersonDataActivity.class,
                shadowOf(register).getNextStartedActivity()).setup().get();

        // The avatar: picked from the phone's images, compressed and uploaded.
        screen.findViewById(R.id.pic).performClick();
        // The avatar click starts a picker for a result, and this intent is what the fake
        // selection is answered against.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(screen.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        // A 40x40 ARGB bitmap written as a PNG gives the upload a real image file in the app's
        // cache dir.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // The screen reads the picked paths from the select_result extra, and one path is passed
        // here.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        slide(screen.findViewById(R.id.slideUnlockView_time));
        // Validation runs in order. With nothing filled in, the nickname message comes first, and
        // once the name is set the birthday message follows, so each missing field stops the
        // submit before the next check.
        assertEquals("请输入昵称", latestDialogMessage());
        ((EditText) screen.findViewById(R.id.edit_name)).setText("新骑友");
        slide(screen.findViewById(R.id.slideUnlockView_time));
        assertEquals("请设置生日", latestDialogMessage());
        screen.findViewById(R.id.rl_time).performClick();
        // Confirming the date dialog without changing it keeps its default date, and the text read
        // back is what the profile must end up with.
        dialogView("确定").performClick();
        String birthday = ((TextView) screen.findViewById(R.id.edit_time)).getText().toString();
        screen.findViewById(R.id.edit_weight).performClick();
        // Weight is entered through the dialog helpers shared with SetUpActivityTest.
        typeInDialogAndConfirm("65");
        // nv picks the sex that is expected as "2" below.
        screen.findViewById(R.id.nv).performClick();
        slide(screen.findViewById(R.id.slideUnlockView_time));
        waitFor(screen::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("新骑友", MyApplication.name);
        assertEquals(birthday, MyApplication.birthday);
        assertEquals("65", MyApplication.weigth);
        assertEquals("2", MyApplication.sex);
        assertEquals("13900000003", MyApplication.phone);
        // The uploaded avatar is served under the stub server's files/ path, and the assertion
        // message shows the actual value if it fails.
        assertTrue(MyApplication.pic, MyApplication.pic.startsWith(api.url() + "files/"));

        // The QR card shows the code that the first profile's reply named: it reads as the rider's id.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        findText(main.getWindow().getDecorView(), "我的二维码").performClick();
        RCodeActivity card = Robolectric.buildActivity(RCodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        String shown = String.valueOf(((SimpleDraweeView) card.findViewById(R.id.rcode_qr_iv)).getController());
        assertTrue(shown, shown.contains(MyApplication.qr_url));
        // The image at qr_url is fetched and decoded with ZXing's QR reader, so the check rests on
        // the image content as well as on the URL shown.
        BufferedImage png = ImageIO.read(new URL(MyApplication.qr_url));
        int[] pixels = png.getRGB(0, 0, png.getWidth(), png.getHeight(), null, 0, png.getWidth());
        // The decoded text must equal the id that the stub server assigned to the new phone.
        assertEquals(api.users.get("13900000003").get("id"), new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(png.getWidth(), png.getHeight(), pixels)))).getText());
    }
}
