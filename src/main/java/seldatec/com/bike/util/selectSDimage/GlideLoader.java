/*
 * Adapts the image selector's ImageLoader callback to Glide, loading each path center-cropped into
 * the view it is given.
 */
package seldatec.com.bike.util.selectSDimage;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yancy.imageselector.ImageLoader;

/**
 * Loads the image selector's pictures with Glide.
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
