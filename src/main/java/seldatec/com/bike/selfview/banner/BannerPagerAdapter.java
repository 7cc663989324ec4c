package seldatec.com.bike.selfview.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of a {@link Banner} built as plain views. A tap on a page reports its position to the
 * listener the banner hands on.
 */
public abstract class BannerPagerAdapter extends PagerAdapter {

    public interface onItemClickListener {
        void onClick(int position);
    }

    private onItemClickListener listener;

    void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The view of the page at position.
     */
    protected abstract View getView(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = getView(container, position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
