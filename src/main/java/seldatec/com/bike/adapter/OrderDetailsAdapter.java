/*
 * Lists the cart entries of an order being placed, each with an image, name, ￥ price and quantity,
 * plus minus and plus buttons. The buttons change the entry's num field directly in the shared
 * list. After every change they recount the total quantity and total money across all entries and
 * write them into MakeOrderActivity's static TextViews, so those views must already exist when a
 * button is tapped. getList returns the same list so the caller can read the edited quantities.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.MakeOrderActivity;
import seldatec.com.bike.bean.ShoppingCartBean;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;

public class OrderDetailsAdapter extends BaseAdapter {
    public Context context;
    public List<ShoppingCartBean.DataEntity> list;

    public OrderDetailsAdapter
            (Context context, List<ShoppingCartBean.DataEntity> list
            ) {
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
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewholder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_order_detail, null);//设置布局
            viewholder = new ViewHolder(convertView);//传递给holder
            convertView.setTag(viewholder);//添加到view中
        } else {
            viewholder = (ViewHolder) convertView.getTag();//取出holder

        }
        // pic1 is parsed directly as a Uri with no size or fallback handling.
        viewholder.simpleDraweeView.setImageURI(Uri.parse(list.get(i).getPic1()));
        viewholder.title.setText(list.get(i).getName());
        viewholder.price.setText("￥" + list.get(i).getPrice());
        viewholder.number.setText("x" + list.get(i).num);
        // num appears twice: bare in the stepper and with an x prefix in the summary text.
        viewholder.count.setText("" +list.get(i).num );


        // A final copy lets the anonymous listeners update this row's views after a change.
        final ViewHolder holder=viewholder;
        // Listeners are reassigned on every bind, so a recycled row's buttons always act on its
        // current index i.
        viewholder.jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity cannot go below 1; tapping minus at 1 shows a dialog instead and
                // changes nothing.
                if(list.get(i).num>1){
                    list.get(i).num--;

                    // Totals are rebuilt from every entry rather than adjusted by one step. For
                    // ids 7 and 9 with nums 2 and 1, shop_id becomes "7,9," and amount becomes
                    // "2,1,", each ending in a comma; both are only logged.
                    int cnt=0;
                    double money=0.0;
                    String shop_id="";
                    String amount="";
                    for (int a=0;a<list.size();a++){
                        shop_id=shop_id+list.get(a).getId()+",";
                        amount=amount+list.get(a).num+",";
                        cnt+=list.get(a).num;
                        // Each price string is parsed on every tap, so a non-numeric price throws
                        // NumberFormatException. Example: 2 × "19.90" plus 1 × "5" gives about
                        // 44.8.
                        money+=list.get(a).num*Double.parseDouble(list.get(a).getPrice());

                    }
                    ContentUtil.makeLog("lzz","amount:"+amount+"-------shop_id:"+shop_id);
                    MakeOrderActivity.money_all.setText("共"+cnt+"件,总金额:");
                    // Rounds to two decimals: 44.7999 × 100 rounds to 4480, and 4480 / 100.0
                    // prints "￥44.8", with no trailing zero.
                    MakeOrderActivity.money_tv2.setText("￥"+(Math.round(money * 100) / 100.0));
                    holder.count.setText("" +list.get(i).num );
                    holder.number.setText("x" + list.get(i).num);

                }else{
                    DialogUtil.show(context,"至少有一件商品!",false).show();
                }

            }
        });

        viewholder.jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no upper bound on the quantity.
                list.get(i).num++;

                int cnt=0;
                double money=0.0;
                String shop_id="";
                String amount="";
                for (int a=0;a<list.size();a++){
                    shop_id=shop_id+list.get(a).getId()+",";
                    amount=amount+list.get(a).num+",";
                    cnt+=list.get(a).num;
                    money+=list.get(a).num*Double.parseDouble(list.get(a).getPrice());

                }
                ContentUtil.makeLog("lzz","amount:"+amount+"-------shop_id:"+shop_id);
                MakeOrderActivity.money_all.setText("共"+cnt+"件,总金额:");
                MakeOrderActivity.money_tv2.setText("￥"+(Math.round(money * 100) / 100.0));
                // Only this row's views are refreshed; other rows are unaffected because only
                // entry i changed.
                holder.count.setText("" +list.get(i).num );
                holder.number.setText("x"+list.get(i).num);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView count;
        SimpleDraweeView simpleDraweeView;
        TextView title;
        TextView price;
        TextView number;
        View jia;
        View jian;

        public ViewHolder(View v) {
            simpleDraweeView = (SimpleDraweeView) v.findViewById(R.id.make_order_sv);
            title = (TextView) v.findViewById(R.id.make_order_title);
            price = (TextView) v.findViewById(R.id.make_order_money_tv1);
            number = (TextView) v.findViewById(R.id.make_order_cnt);
            jia= v.findViewById(R.id.make_order_jia);
            jian= v.findViewById(R.id.make_order_jian);
            count=(TextView) v.findViewById(R.id.make_order_count);
        }
    }

    public List<ShoppingCartBean.DataEntity> getList() {
        return list;
    }

}
