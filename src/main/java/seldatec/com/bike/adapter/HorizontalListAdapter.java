/*
 * Shows one square SimpleDraweeView per praise entry, using the entry's snap as the image URI.
 * update swaps in a new list and redraws. A null list counts as zero rows.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import seldatec.com.bike.bean.YueYeCricleBean;

/**
 * The avatars of the users who liked a circle post, side by side on the details screen.
 */
public class HorizontalListAdapter extends BaseAdapter {
    private Context context;
    private List<YueYeCricleBean.PraiseBean> praises;

    public HorizontalListAdapter(Context context, List<YueYeCricleBean.PraiseBean> praises) {
        this.context = context;
        this.praises = praises;
    }

    public void update(List<YueYeCricleBean.PraiseBean> praises) {
        this.praises = praises;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields no rows, so getView and getItem are never asked for positions in it.
        return praises == null ? 0 : praises.size();
    }

    @Override
    public Object getItem(int position) {
        return praises.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is already a SimpleDraweeView; otherwise a new one is
        // made.
        SimpleDraweeView heard = convertView instanceof SimpleDraweeView ? (SimpleDraweeView) convertView : new SimpleDraweeView(context);
        // 32 dp in pixels, for example 64 px at density 2.0, used for both width and height.
        int size = (int) (context.getResources().getDisplayMetrics().density * 32);
        heard.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        String snap = praises.get(position).snap;
        // A null snap becomes an empty URI, so every call sets a new image URI on the view,
        // including reused ones.
        heard.setImageURI(Uri.parse(snap == null ? "" : snap));
        return heard;
    }
}
