/*
 * Binds shopping-cart entries to list rows that show a selection mark, product image, price, name
 * and quantity. Tapping a row opens the goods details screen for that entry. Rows are recycled
 * through a ViewHolder stored as the view tag, so every bind must reset each shown field from the
 * list.
 */
package seldatec.com.bike.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.GoodsDetailsActivity;
import seldatec.com.bike.bean.ShoppingCartBean;

public class ShopCartAdapter extends BaseAdapter {
    private Context context;
    /**
     * Entries are read by index on every bind and every click, straight from the list reference
     * the caller passed in. Changes to that list show only after the adapter is notified.
     */
    private List<ShoppingCartBean.DataEntity> data;
    private RelativeLayout tv_allnum;

    public ShopCartAdapter(Context context, List<ShoppingCartBean.DataEntity> data, RelativeLayout tv_allnum) {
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
        // The position doubles as the id, so an id follows the row index and not the entry when
        // the list changes.
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are cached in the tag. Otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_shop_cart, null);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // Both branches set an image because a recycled row may still show the previous entry's
        // mark.
        if (data.get(position).select) {
            viewholder.iv_select.setImageDrawable(context.getResources().getDrawable(R.mipmap.albumset_selected));
        } else {
            viewholder.iv_select.setImageDrawable(context.getResources().getDrawable(R.mipmap.albumset_preselected));
        }
        viewholder.sv.setImageURI(Uri.parse(data.get(position).getPic1()));
        // The price gets the yuan sign in front, e.g. a price of 12.5 reads ￥12.5.
        viewholder.moeny.setText("￥"+data.get(position).getPrice());
        viewholder.title.setText(data.get(position).getName());
        viewholder.tv_num.setText("x "+data.get(position).num+"");
        // The listener is replaced on each bind so it captures this row's current position, not
        // the one the recycled view was first built for.
        viewholder.shop_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("id",data.get(position).getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row, so later binds skip findViewById.
     */
    private class ViewHolder {
        public  TextView moeny;
        public  TextView title;
        public  SimpleDraweeView sv;
        public ImageView iv_select;
        public TextView tv_num;
        public LinearLayout shop_car;

        public ViewHolder(View view) {
            moeny = (TextView) view.findViewById(R.id.item_shop_cart_money);
            title = (TextView) view.findViewById(R.id.item_shop_cart_title);
            sv = (SimpleDraweeView) view.findViewById(R.id.item_shop_cart_iv);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            shop_car = (LinearLayout)view.findViewById(R.id.shop_car_ll);
        }
    }
}
