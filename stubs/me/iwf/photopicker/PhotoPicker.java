/*
 * Stand-in for PhotoPicker's entry point (me.iwf.photopicker), written for this project: its builder
 * starts PhotoPickerActivity for result; the chosen paths come back under KEY_SELECTED_PHOTOS.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPicker {

    public static final int REQUEST_CODE = 201;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Intent intent = new Intent();

        public Builder setPhotoCount(int count) {
            intent.putExtra(PhotoPickerActivity.EXTRA_COUNT, count);
            return this;
        }

        public Builder setShowCamera(boolean show) {
            intent.putExtra(PhotoPickerActivity.EXTRA_CAMERA, show);
            return this;
        }

        public Builder setShowGif(boolean show) {
            intent.putExtra(PhotoPickerActivity.EXTRA_GIF, show);
            return this;
        }

        public Builder setSelected(ArrayList<String> selected) {
            intent.putStringArrayListExtra(KEY_SELECTED_PHOTOS, selected);
            return this;
        }

        /** The grid here has no preview step (the app turns it off); the flag is accepted as is. */
        public Builder setPreviewEnabled(boolean enabled) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            intent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
