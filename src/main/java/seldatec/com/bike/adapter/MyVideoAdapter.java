/*
 * Shows a user's video list with cover image, duration plus creation time, title and an optional
 * selection mark. The adapter has two display states: in state "2" each row shows a selected or
 * unselected icon depending on whether its id is in list_id, and in any other state the icon is
 * hidden. setNotifyData switches the state and redraws, getList replaces the selected-id list
 * without redrawing, and upData swaps the data list and redraws. To show new selection marks, a
 * caller sets the ids with getList and then triggers a redraw.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.bean.Mp4ListBean;
import seldatec.com.bike.util.DateUtil;

public class MyVideoAdapter extends BaseAdapter {
    private Context context;
    /**
     * The default "1" hides the selection icons; only the exact string "2" shows them.
     */
    private String state = "1";
    /**
     * Holds ids of selected videos, matched against each entry's getId with List.contains, that
     * is, by equals.
     */
    private List<String> list_id = new ArrayList<>();

    public MyVideoAdapter(Context context, List<Mp4ListBean.DataEntity> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    /**
     * Declared after the constructor but assigned there; it must be non-null before getCount runs.
     */
    private List<Mp4ListBean.DataEntity> listBeans;

    @Override
    public int getCount() {
        return listBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return listBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewholder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_mymp4, null);//设置布局
            viewholder = new ViewHolder(view);//传递给holder
            view.setTag(viewholder);//添加到view中
        } else {
            viewholder = (ViewHolder) view.getTag();//取出holder
        }

        // The icon's visibility is set in both branches, so a recycled row never keeps an icon
        // from an earlier state.
        if (state.equals("2")) {
            viewholder.iv.setVisibility(View.VISIBLE);
            // contains scans the whole id list for each bound row, so the cost grows with the
            // number of selected ids.
            if (list_id.contains(listBeans.get(i).getId())) {
                viewholder.iv.setImageResource(R.mipmap.albumset_selected);
            } else {
                viewholder.iv.setImageResource(R.mipmap.albumset_preselected);
            }
        } else {
            viewholder.iv.setVisibility(View.GONE);
        }


        viewholder.sv.setImageURI(Uri.parse(listBeans.get(i).getCover_img()));
        // created is in seconds; it is cast to long before multiplying so that, for example,
        // 1500000000 becomes 1500000000000 ms without int overflow. The duration and formatted
        // date are joined by three spaces.
        viewholder.time.setText(listBeans.get(i).getDuration() + "   " + DateUtil.dateToStrLong((long) ((long) listBeans.get(i).getCreated() * 1000)));
        viewholder.title.setText(listBeans.get(i).getTitile());
        return view;
    }

    class ViewHolder {
        private SimpleDraweeView sv;
        private TextView time;
        private TextView title;
        private LinearLayout ll;
        private ImageView iv;

        public ViewHolder(View view) {
            sv = (SimpleDraweeView) view.findViewById(R.id.item_my_mp4_iv);
            time = (TextView) view.findViewById(R.id.item_my_time_tv);
            title = (TextView) view.findViewById(R.id.item_my_title_tv);
            ll = (LinearLayout) view.findViewById(R.id.item_mymp4_ll);
            iv = (ImageView) view.findViewById(R.id.iv);
        }
    }

    /**
     * Switching to "2" enters selection display; the full redraw makes every visible row
     * re-evaluate its icon.
     */
    public void setNotifyData(String s) {
        state = s;
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list by reference without redrawing, so later changes the caller makes
     * to that list show up on the next redraw.
     */
    public void getList(List<String> list_id) {
        this.list_id = list_id;
    }


    /**
     * Replaces the data reference and redraws all rows.
     */
    public void upData(List<Mp4ListBean.DataEntity> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }
}
