package seldatec.com.bike.selfview.clipimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.util.ContentUtil;

/**
 * Crops the picked avatar, whose path is in MyApplication.path, to its centre square and shows it.
 * "确定" saves the square as a JPEG in the cache, puts that file's path in MyApplication.path and
 * returns result code 12 with IS_SAVE telling whether the file was written.
 */
public class ClipActivity extends Activity implements View.OnClickListener {
    public static final String IS_SAVE = "is_save";
    private Bitmap clip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_ye);
        clip = clip(MyApplication.path);
        if (clip != null) {
            ((ImageView) findViewById(R.id.src_pic)).setImageBitmap(clip);
        } else {
            ContentUtil.makeToast(this, "图片无效,请重试");
        }
        findViewById(R.id.sure).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * Centre square of the picture, read at most about 1024 pixels on its short side; null when
     * the file can't be read as a picture.
     */
    private Bitmap clip(String path) {
        if (path == null || "".equals(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.min(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= 1024) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sure:
                setResult(12, new Intent().putExtra(IS_SAVE, save()));
                finish();
                break;
        }
    }

    private boolean save() {
        if (clip == null) {
            return false;
        }
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
            MyApplication.path = file.getAbsolutePath();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
