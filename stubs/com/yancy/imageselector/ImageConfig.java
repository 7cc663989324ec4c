/*
 * Stand-in for ImageSelector's ImageConfig (com.yancy.imageselector), written for this project: the
 * picker's settings (loader, title bar colours, single or multiple choice, camera tile, crop, folder
 * for photos and crops) as the app's Builder calls set them.
 */
package com.yancy.imageselector;

public class ImageConfig {

    final ImageLoader loader;
    final int steepToolBarColor;
    final int titleBgColor;
    final int titleSubmitTextColor;
    final int titleTextColor;
    final boolean multiSelect;
    final boolean showCamera;
    final boolean crop;
    final int aspectX;
    final int aspectY;
    final int outputX;
    final int outputY;
    private final String filePath;

    private ImageConfig(Builder b) {
        loader = b.loader;
        steepToolBarColor = b.steepToolBarColor;
        titleBgColor = b.titleBgColor;
        titleSubmitTextColor = b.titleSubmitTextColor;
        titleTextColor = b.titleTextColor;
        multiSelect = b.multiSelect;
        showCamera = b.showCamera;
        crop = b.crop;
        aspectX = b.aspectX;
        aspectY = b.aspectY;
        outputX = b.outputX;
        outputY = b.outputY;
        filePath = b.filePath;
    }

    /** The folder, under external storage, that photos taken and crops are written to. */
    public String getFilePath() {
        return filePath;
    }

    public static class Builder {
        private final ImageLoader loader;
        private int steepToolBarColor = 0xFF3F51B5;
        private int titleBgColor = 0xFF3F51B5;
        private int titleSubmitTextColor = 0xFFFFFFFF;
        private int titleTextColor = 0xFFFFFFFF;
        private boolean multiSelect = true;
        private boolean showCamera;
        private boolean crop;
        private int aspectX = 1;
        private int aspectY = 1;
        private int outputX = 500;
        private int outputY = 500;
        private String filePath = "/ImageSelector/Pictures";

        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        public Builder steepToolBarColor(int color) {
            steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public Builder singleSelect() {
            multiSelect = false;
            return this;
        }

        public Builder showCamera() {
            showCamera = true;
            return this;
        }

        /** Square crop, 500 x 500. */
        public Builder crop() {
            crop = true;
            return this;
        }

        public Builder crop(int aspectX, int aspectY, int outputX, int outputY) {
            crop = true;
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public Builder filePath(String path) {
            filePath = path;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
