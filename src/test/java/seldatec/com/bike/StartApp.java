/*
 * Runs as a single Robolectric test. It starts both stub servers, publishes their addresses
 * through system properties, and launches whichever activity the package manager reports as the
 * launcher. After setup it prints the visible texts, lays the decor view out at a fixed 480 by 800
 * pixels and renders it into a PNG. The native graphics mode makes Canvas drawing produce real
 * pixels for that picture.
 */
package seldatec.com.bike;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ApiServer;
import stubserver.UploadServer;

/**
 * The start command (see README): starts the stub API server on 127.0.0.1, points the app at it,
 * starts the manifest's launcher activity the way the host does, prints the screen's visible
 * texts and writes a picture of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The bike.port property chooses the API port, and 0 is passed when it is unset.
        ApiServer api = ApiServer.start(Integer.getInteger("bike.port", 0));
        // Set before the activity is built, so the app's first getInstance call already uses the
        // stub server.
        System.setProperty("bike.api", api.url());
        System.setProperty("bike.upload", UploadServer.start(api, 0).address());
        System.out.println("API server: " + api.url());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        // Measured and laid out explicitly so the picture has a known size, independent of the
        // emulated display.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Picture: " + png.getAbsolutePath());
        api.stop();
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Empty text falls back to the hint in parentheses; with neither, the view prints
            // nothing.
            String text = tv.getText().length() > 0 ? tv.getText().toString()
                    : tv.getHint() != null ? "(" + tv.getHint() + ")" : "";
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        } else if (view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
