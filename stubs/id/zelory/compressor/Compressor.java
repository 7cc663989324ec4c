/*
 * Stand-in for the 1.x API of Compressor (id.zelory.compressor), written for this project; the served
 * 2.x dropped getDefault, Builder and compressToFileAsObservable. Decodes the image scaled down to fit
 * 612 x 816, turns it upright by its EXIF orientation and writes it with the set format and quality,
 * under the source file's name, to the destination folder (default: cache dir/images).
 */
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;

public class Compressor {

    private static Compressor defaultInstance;

    private final float maxWidth = 612f;
    private final float maxHeight = 816f;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 80;
    private String destinationDirectoryPath;

    private Compressor(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    public static synchronized Compressor getDefault(Context context) {
        if (defaultInstance == null) {
            defaultInstance = new Compressor(context.getApplicationContext());
        }
        return defaultInstance;
    }

    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        float scale = Math.min(1f, Math.min(maxWidth / options.outWidth, maxHeight / options.outHeight));
        int width = Math.max(1, Math.round(options.outWidth * scale));
        int height = Math.max(1, Math.round(options.outHeight * scale));
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IllegalArgumentException("Not an image: " + file);
        }
        try {
            Matrix matrix = new Matrix();
            matrix.postScale(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            int orientation = new ExifInterface(file.getPath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            File dir = new File(destinationDirectoryPath);
            dir.mkdirs();
            File out = new File(dir, file.getName());
            FileOutputStream stream = new FileOutputStream(out);
            bitmap.compress(compressFormat, quality, stream);
            stream.close();
            return out;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public Observable<File> compressToFileAsObservable(final File file) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() {
                return compressToFile(file);
            }
        });
    }

    public static class Builder {
        private final Compressor compressor;

        public Builder(Context context) {
            compressor = new Compressor(context);
        }

        public Builder setQuality(int quality) {
            compressor.quality = quality;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat format) {
            compressor.compressFormat = format;
            return this;
        }

        public Builder setDestinationDirectoryPath(String path) {
            compressor.destinationDirectoryPath = path;
            return this;
        }

        public Compressor build() {
            return compressor;
        }
    }
}
