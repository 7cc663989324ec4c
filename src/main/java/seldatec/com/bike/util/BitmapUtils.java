package seldatec.com.bike.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/**
 * Bitmap helpers for picked videos.
 */
public class BitmapUtils {
    /**
     * A frame of the video at path, or null if it can't be read.
     */
    public static Bitmap getVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
