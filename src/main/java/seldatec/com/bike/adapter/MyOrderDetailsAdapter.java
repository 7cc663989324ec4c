/*
 * Fills order-detail list rows from a list of ProductBean items, showing each product's picture,
 * name, price with a ￥ prefix and quantity with an x prefix. getView reuses recycled rows through
 * a ViewHolder kept in the row's tag. The type given to the constructor decides for the whole
 * adapter whether rows open GoodsDetailsActivity when tapped. The list is kept by reference and
 * there is no refresh method, so a caller that changes it must call notifyDataSetChanged itself.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.GoodsDetailsActivity;
import seldatec.com.bike.bean.ProductBean;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;

public class MyOrderDetailsAdapter extends BaseAdapter {
    public Context context;
    public List<ProductBean> list;
    /**
     * Only the value 1 makes rows clickable; any other value leaves every row without a click
     * listener.
     */
    int type;

    public MyOrderDetailsAdapter(Context context, List<ProductBean> list,int type) {
        this.context = context;
        this.list = list;
        this.type=type;
    }

    @Override
    public int getCount() {
        // The list must be non-null before the widget asks for a count.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a slot and not a product once the list
        // changes.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewholder;
        if (convertView == null) {
            // A holder is built only for a newly inflated row and stored as its tag, so recycled
            // rows skip the findViewById lookups.
            convertView = View.inflate(context, R.layout.item_order_details, null);//设置布局
            viewholder = new ViewHolder(convertView);//传递给holder
            convertView.setTag(viewholder);//添加到view中
        } else {
            viewholder = (ViewHolder) convertView.getTag();//取出holder

        }
       ExclusiveYeUtils.setYueYeImageUrl(viewholder.simpleDraweeView,list.get(i).getPic1(),2);
        viewholder.title.setText(list.get(i).getName());
        // The price is concatenated as returned, so a price of "12.5" shows as "￥12.5" with no
        // reformatting.
        viewholder.price.setText("￥"+list.get(i).getPrice());

        viewholder.number.setText("x"+list.get(i).getAmount());

        Log.i("xff", "getView:名字4 "+list.get(i).getName() );
        Log.i("xff", "getView:￥5 "+list.get(i).getPrice() );
        Log.i("xff", "getView:6 "+list.get(i).getAmount() );
        Log.i("xff", "图片hash "+list.get(i).getPic1() );

        // Because type is fixed for the adapter, a recycled row never carries a listener from a
        // different mode; in type 1 each bind replaces the old listener with one for the current
        // position.
        if(1==type){
            viewholder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,GoodsDetailsActivity.class);
                    // The listener captures i and reads the product at that index when tapped, so
                    // the id comes from the list's contents at click time.
                    intent.putExtra("id",list.get(i).getId());
                    ContentUtil.makeLog("lzz","111111");
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView simpleDraweeView;
        TextView title;
        TextView price;
        TextView number;
        View ll;

        public ViewHolder(View v) {
            simpleDraweeView = (SimpleDraweeView) v.findViewById(R.id.make_order_sv);
            title = (TextView) v.findViewById(R.id.make_order_title);
            price = (TextView) v.findViewById(R.id.make_order_money_tv1);
            number=(TextView) v.findViewById(R.id.make_order_cnt);
            ll= v.findViewById(R.id.item_order_details_ll);
        }
    }
}
