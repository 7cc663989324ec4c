/*
 * Binds shopping-cart entries to rows with a selection mark, an image and a quantity that plus and
 * minus taps change in place. Each tap updates the entry's num field in the shared list and tells
 * CarShopManager to add or remove one unit for the entry id and MyApplication.user_id. It then
 * rewrites the quantity text. The next tap reads its starting count from that text, not from the
 * bean, so the text must stay a plain integer.
 */
package seldatec.com.bike.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.ShoppingCartBean;
import seldatec.com.bike.util.CarShopManager;

public class ShoppingCartNumAdapter extends BaseAdapter {
    private Context context;
    private List<ShoppingCartBean.DataEntity> data;
    private RelativeLayout tv_allnum;

    public ShoppingCartNumAdapter(Context context, List<ShoppingCartBean.DataEntity> data, RelativeLayout tv_allnum) {
        this.context = context;
        this.data = data;
        this.tv_allnum = tv_allnum;

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_cart_num, null);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        if (data.get(position).select){
            viewholder.iv_select_num.setImageDrawable(context.getResources().getDrawable(R.mipmap.albumset_selected));
        }else{
            viewholder.iv_select_num.setImageDrawable(context.getResources().getDrawable(R.mipmap.albumset_preselected));
        }
        // The quantity is written as digits only because both click handlers parse this text back
        // with Integer.valueOf.
        viewholder.tv_onenum.setText(data.get(position).num+"");
        viewholder.simpleDraweeView.setImageURI(Uri.parse(data.get(position).getPic1()));
        // A final copy lets the anonymous listeners reach this row's holder.
        final ViewHolder holder = viewholder;
        viewholder.rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, text 3 becomes 4, which is stored in the entry at the position
                // captured during this bind and then shown again.
                int num = Integer.valueOf(holder.tv_onenum.getText().toString());
                num++;
                data.get(position).num = num;
                // One manager call is made per tap, keyed by the entry id and the current user id,
                // so a count raised from 3 to 5 takes two calls.
                CarShopManager.getInstance(context).inster(data.get(position).getId(), MyApplication.user_id);
                holder.tv_onenum.setText(num+"");
                // Totals the quantities of selected entries only. With selected rows at 2 and 4
                // and an unselected row at 5, allnum is 6.
                int allnum = 0;
                for (int i = 0;i < data.size() ; i++){
                    if (data.get(i).select){
                        allnum+=data.get(i).num;
                    }
                }
            }
        });
        viewholder.rl_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.valueOf(holder.tv_onenum.getText().toString());
                // The count never drops below 1. A tap on a count of 1 changes nothing and makes
                // no manager call.
                if (num>1) {
                    num--;
                    data.get(position).num = num;
                    CarShopManager.getInstance(context).dec(data.get(position).getId(), MyApplication.user_id);
                    holder.tv_onenum.setText(num+"");
                    // Same total as the plus handler, taken after the decrement, e.g. selected
                    // rows at 3 and 2 give 5 once 4 drops to 3.
                    int allnum = 0;
                    for (int i = 0;i < data.size() ; i++){
                        if (data.get(i).select){
                            allnum+=data.get(i).num;
                        }
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the child views of each row; rl_add's listener raises the count and rl_jian's lowers
     * it.
     */
    private class ViewHolder {
        SimpleDraweeView simpleDraweeView;
        TextView tv_onenum;
        ImageView iv_select_num;
        RelativeLayout rl_jian,rl_add;

        public ImageView getIv_select_num(){
        return iv_select_num;
        }
        public ViewHolder(View view) {
        simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.item_cart_num_sv);
            tv_onenum = (TextView)view.findViewById(R.id.tv_onenum);
            iv_select_num = (ImageView)view.findViewById(R.id.iv_select_num);
            rl_jian = (RelativeLayout)view.findViewById(R.id.rl_jian);
            rl_add = (RelativeLayout)view.findViewById(R.id.rl_add);

        }
    }
}
