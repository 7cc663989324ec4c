/*
 * Stand-in for ImageSelector's entry point (com.yancy.imageselector), written for this project: opens
 * ImageSelectorActivity for result under request code 1002.
 */
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {

    public static void open(Activity activity, ImageConfig config) {
        ImageSelectorActivity.config = config;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), 1002);
    }
}
