/*
 * Stand-in for PhotoPicker's PhotoPreview (me.iwf.photopicker), written for this project: its builder
 * starts PhotoPagerActivity for result at REQUEST_CODE; the photos left after deleting come back
 * under PhotoPicker.KEY_SELECTED_PHOTOS.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPreview {

    public static final int REQUEST_CODE = 202;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Intent intent = new Intent();

        public Builder setPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos);
            return this;
        }

        public Builder setCurrentItem(int position) {
            intent.putExtra(PhotoPagerActivity.EXTRA_CURRENT, position);
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, PhotoPagerActivity.class);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
