/*
 * Shows reservation orders in a RecyclerView as a flat list of MyMakeListManager entries, each
 * carrying a view type and an object whose class depends on that type. Type 1 is a header with
 * creation time and status, type 0 is a nested ListView of the order's products, and type 2 is a
 * footer with item count and total. getItemViewType reads each entry's type, onCreateViewHolder
 * inflates the matching layout and tells ViewHolder which views to find, and onBindViewHolder
 * casts object to that type's bean. So type and object must agree in every entry.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.MyMakeOrderDetilActivity;
import seldatec.com.bike.bean.MyMakeListManager;
import seldatec.com.bike.bean.MyOrderBean;
import seldatec.com.bike.bean.MyOrderBottomBean;
import seldatec.com.bike.bean.MyOrderTitleBean;
import seldatec.com.bike.selfview.ShuoMClickableSpan;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.ListUtils;

/**
 *  预约的adapter
 *
 */

public class MyMakeOrderAdapter extends RecyclerView.Adapter<MyMakeOrderAdapter.ViewHolder> {

    private Context context;
    private ArrayList<MyMakeListManager> list;

    public MyMakeOrderAdapter(Context context, ArrayList<MyMakeListManager> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 创建视图
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For a viewType outside 0-2, view stays null, and the RecyclerView.ViewHolder constructor
        // rejects a null itemView with IllegalArgumentException.
        int type = 0;
        View view = null;
        switch (viewType) {
            case 0:
                view = View.inflate(context, R.layout.make_listview, null);
                type = 0;
                break;
            case 1:
                view = View.inflate(context, R.layout.item_make_order3, null);
                type = 1;
                break;

            case 2:
                view = View.inflate(context, R.layout.item_make_order2, null);
                type = 2;
                break;
        }
        return new ViewHolder(view, type);
    }


    /**
     * 视图刷新
     */
    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {
        // Switches on the same type that chose the layout, so each branch only touches the holder
        // fields that the constructor looked up for that type.
        switch (getItemViewType(position)) {


            case 0:
                // A fresh MyOrderDetailsAdapter in mode 2 is built on every bind, so scrolling
                // back rebuilds the nested list.
                final MyOrderBean.DataBean bean = (MyOrderBean.DataBean) list.get(position).object;

                    MyOrderDetailsAdapter adapter = new MyOrderDetailsAdapter(context, bean.getProduct(),2);
                    vh.lv.setAdapter(adapter);
                    ListUtils.setListViewHeightBasedOnChildrens(vh.lv);
                    vh.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int pp, long l) {
                            Intent intent=new Intent(context, MyMakeOrderDetilActivity.class);
                            ContentUtil.makeLog("dev","222222");

                            intent.putExtra("id",bean.getId());
                            context.startActivity(intent);
                        }
                    });


                break;
            case 1:
                MyOrderTitleBean orderTitleBean = (MyOrderTitleBean) list.get(position).object;
                vh.time.setText(orderTitleBean.create);
                // "1" means unpaid, and "2", "4" and "5" mean paid. Any other value clears the
                // state text.
                switch (orderTitleBean.status){
                    case "1":
                        vh.state.setText("未付款");
                        vh.state.setTextColor(Color.parseColor("#ff25a5"));
                        break;
                    case "2":
                        vh.state.setText("已付款");
                        vh.state.setTextColor(Color.parseColor("#006690"));
                        break;
                    case "4":
                        vh.state.setText("已付款");
                        vh.state.setTextColor(Color.parseColor("#006690"));
                        break;
                    case "5":
                        vh.state.setText("已付款");
                        vh.state.setTextColor(Color.parseColor("#006690"));
                        break;
                    default:
                        vh.state.setText("");
                        break;

                }


                break;
            case 2:
                MyOrderBottomBean orderBottomBean = (MyOrderBottomBean) list.get(position).object;
                // The count and the yuan-prefixed price are separate ShuoMClickableSpans in mode
                // "2". For example, number 3 and price 99 give "共3件 总金额￥99", with "3" and "￥99" as
                // the spans.
                String ttt = String.valueOf(orderBottomBean.number);
                String zzz = "￥" + orderBottomBean.price;
                SpannableString spanttt = new SpannableString(ttt);
                ClickableSpan clickttt = new ShuoMClickableSpan(ttt, context, "2");
                SpannableString spanttt2 = new SpannableString(zzz);
                ClickableSpan clickttt2 = new ShuoMClickableSpan(zzz, context, "2");
                spanttt.setSpan(clickttt, 0, ttt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanttt2.setSpan(clickttt2, 0, zzz.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // setText resets the text before the appends, which a recycled view needs.
                vh.zong.setText("共");
                vh.zong.append(spanttt);
                vh.zong.append("件 总金额");
                vh.zong.append(spanttt2);
                // Without this movement method the two spans would not receive clicks.
                vh.zong.setMovementMethod(LinkMovementMethod.getInstance());


                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry's own type field picks the layout. The adapter renders entries in list order,
        // so whoever builds the list decides how header, products and footer are grouped.
        return list.get(position).type;
    }

    /**
     * 创建viewholder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView pic;
        private TextView zong,time,state;
        private TextView content;
        private TextView price;
        private TextView number;
        private ListView lv;

        /**
         * Only the views for the given type are looked up, and the rest stay null. A holder
         * created for one type must therefore only ever be bound with that same type, which
         * RecyclerView ensures by reusing holders per view type.
         */
        public ViewHolder(View itemView, int type) {
            super(itemView);
            switch (type) {
                case 0:
                    lv=(ListView) itemView.findViewById(R.id.make_lv);
                    break;
                case 1:
                    time = (TextView) itemView.findViewById(R.id.time);
                    state = (TextView) itemView.findViewById(R.id.state);
                    break;

                case 2:
                    zong = (TextView) itemView.findViewById(R.id.zong);
                    break;
            }
        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void updateData(ArrayList<MyMakeListManager> list) {
        this.list = list;
        notifyDataSetChanged();
    }

}
