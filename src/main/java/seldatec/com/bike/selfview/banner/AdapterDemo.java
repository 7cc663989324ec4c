/*
 * Builds one banner page per image address. getCount reports the list's size. The base adapter's
 * instantiateItem calls getView for a position, wires the tap listener and adds the view to the
 * pager.
 */
package seldatec.com.bike.selfview.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import seldatec.com.bike.util.ExclusiveYeUtils;

/**
 * Banner pages that each show one picture from a list of image addresses.
 */
public class AdapterDemo extends BannerPagerAdapter {
    private Context context;
    private List<String> urls;

    public AdapterDemo(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    protected View getView(ViewGroup container, int position) {
        // A new image view is made for every page, and destroyItem removes it again, so no page
        // view is reused.
        SimpleDraweeView view = new SimpleDraweeView(context);
        ExclusiveYeUtils.setYueYeImageUrl(view, urls.get(position), 3);
        return view;
    }
}
