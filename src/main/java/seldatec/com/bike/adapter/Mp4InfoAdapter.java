/*
 * Binds each comment to an item_mp4_info row: the avatar goes through
 * ExclusiveYeUtils.setYueYeImageUrl with 1, then the nick, a friendly time and the content are
 * set. Rows are reused through convertView, and every field is set on each call, so a reused row
 * keeps nothing from its previous comment.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.bean.YueYeComentBean;
import seldatec.com.bike.util.DateUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;

/**
 * The comments under a video: who wrote it, when, and what.
 */
public class Mp4InfoAdapter extends BaseAdapter {
    private Context context;
    private List<YueYeComentBean.DataBean> list;

    public Mp4InfoAdapter(Context context, List<YueYeComentBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list passed in must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_mp4_info, null);
        }
        // The L in 1000L makes the time multiplication long, so 1,500,000,000 seconds becomes
        // 1,500,000,000,000 ms without overflowing an int.
        YueYeComentBean.DataBean bean = list.get(i);
        ExclusiveYeUtils.setYueYeImageUrl((SimpleDraweeView) view.findViewById(R.id.item_mp4_info_head), bean.snap, 1);
        ((TextView) view.findViewById(R.id.item_mp4_info_name)).setText(bean.nick_name);
        // created is in seconds.
        ((TextView) view.findViewById(R.id.item_mp4_info_time)).setText(DateUtil.friendly_time(bean.created * 1000L));
        ((TextView) view.findViewById(R.id.item_mp4_info_content)).setText(bean.content);
        return view;
    }
}
