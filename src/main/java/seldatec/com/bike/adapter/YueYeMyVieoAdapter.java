/*
 * Feeds a list view with video rows from a list of DataBean and reuses row views through a
 * ViewHolder kept in each view's tag. Each row shows the cover, the duration with the creation
 * time, and the title. In state "2" a mark shows whether the row's id is in list_id. Callers
 * switch the mode with setNotifyData, hand over the selection with getList and replace the rows
 * with upData. Only setNotifyData and upData call notifyDataSetChanged.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.bean.YueYeMyVideoBean;
import seldatec.com.bike.util.DateUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;

/**
 * The user's own or collected videos. In state "2" each row shows a selected or unselected mark,
 * chosen by whether its id is in list_id.
 */
public class YueYeMyVieoAdapter extends BaseAdapter {
    private Context context;
    private List<YueYeMyVideoBean.DataBean> list;
    private String state = "1";
    /**
     * Starts empty, so no row is marked until getList hands over a list; contains compares ids
     * with equals.
     */
    private List<String> list_id = new ArrayList<>();

    public YueYeMyVieoAdapter(Context context, List<YueYeMyVideoBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        // The layout is inflated and its children looked up only when no recycled row is given.
        if (view == null) {
            view = View.inflate(context, R.layout.item_mymp4, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        YueYeMyVideoBean.DataBean bean = list.get(i);
        // setNotifyData must not be given null, since state is dereferenced here for every row.
        if (state.equals("2")) {
            holder.iv.setVisibility(View.VISIBLE);
            // Both outcomes set an image, so a recycled row never keeps the mark of the video it
            // showed before.
            holder.iv.setImageResource(list_id.contains(bean.id) ? R.mipmap.albumset_selected : R.mipmap.albumset_preselected);
        } else {
            // GONE hides the mark and frees its space, so a recycled row from state "2" loses its
            // mark too.
            holder.iv.setVisibility(View.GONE);
        }
        ExclusiveYeUtils.setYueYeImageUrl(holder.sv, bean.cover_img, 3);
        // created is in seconds and is turned into milliseconds here; the L makes the product a
        // long, e.g. 1500000000 becomes 1500000000000 with no int overflow.
        holder.time.setText(bean.duration + "   " + DateUtil.dateToStrLong(bean.created * 1000L));
        holder.title.setText(bean.title);
        return view;
    }

    class ViewHolder {
        private SimpleDraweeView sv;
        private TextView time;
        private TextView title;
        private ImageView iv;

        ViewHolder(View view) {
            sv = (SimpleDraweeView) view.findViewById(R.id.item_my_mp4_iv);
            time = (TextView) view.findViewById(R.id.item_my_time_tv);
            title = (TextView) view.findViewById(R.id.item_my_title_tv);
            iv = (ImageView) view.findViewById(R.id.iv);
        }
    }

    /**
     * "1" is the normal list and "2" shows the selection marks.
     */
    public void setNotifyData(String s) {
        state = s;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's selection list itself; it shows on the next redraw.
     */
    public void getList(List<String> list_id) {
        this.list_id = list_id;
    }

    public void upData(List<YueYeMyVideoBean.DataBean> list) {
        // The reference is kept as given, so later changes the caller makes to that list show up
        // on the next redraw.
        this.list = list;
        notifyDataSetChanged();
    }
}
