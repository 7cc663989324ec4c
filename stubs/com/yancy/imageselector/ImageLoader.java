/*
 * Stand-in for ImageSelector's ImageLoader interface (com.yancy.imageselector), written for this
 * project: the picker asks it to show each image (the app passes its Glide-based GlideLoader).
 */
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
