/*
 * Measures and empties the app's internal cache folder and, only while external storage is
 * mounted, its external cache folder. Both operations walk the folder tree recursively. The size
 * is summed in bytes and then shown in the largest unit that keeps the number below 1024.
 */
package seldatec.com.bike.selfview;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理: the size of the app's caches (internal and external cache folders) and their clearing.
 */
public class DataCleanManager {

    /**
     * The size of both cache folders, e.g. "0.0Byte", "12.5KB", "3.02MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Deletes everything inside both cache folders; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        // A null folder (getExternalCacheDir can return null) or one that can't be listed gives
        // null and is skipped; children are emptied before delete because File.delete fails on a
        // non-empty folder.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }

    private static long getFolderSize(File file) {
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            // A plain file has no listing, so it counts as its own length; null counts as 0.
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File item : files) {
            size += item.isDirectory() ? getFolderSize(item) : item.length();
        }
        return size;
    }

    private static String getFormatSize(double size) {
        String[] units = {"Byte", "KB", "MB", "GB"};
        int unit = 0;
        // E.g. 3,170,000 bytes: /1024 gives 3095.7 KB, /1024 again gives 3.023 MB, shown as
        // "3.02MB"; GB is the largest unit, so bigger sizes stay in GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Bytes keep one decimal and the other units two, rounded half up.
        return new BigDecimal(size).setScale(unit == 0 ? 1 : 2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
