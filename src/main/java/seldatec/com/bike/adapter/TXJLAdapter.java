/*
 * Lists withdrawal records. Each row shows the amount, type, creation time and a status label
 * whose text and colour depend on the status code. The first row shows an extra top block. The
 * last row shows a contact button that opens a dialog, and the dialog's button places a call to a
 * fixed number. Rows are recycled through a tag-stored ViewHolder, so the visibility of each
 * optional part is set on every bind.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.bean.TXJLBean;
import seldatec.com.bike.util.MenuDialogUtils;

public class TXJLAdapter extends BaseAdapter{
    private Context context;
    private List<TXJLBean.DataBean> data;
    public TXJLAdapter(Context context,List<TXJLBean.DataBean> data){
        this.context = context;
        this.data = data;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_txjl,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Only position 0 shows the kong block. Other rows hide it so that a recycled first row
        // does not keep it.
        if (position==0){
            viewHolder.kong.setVisibility(View.VISIBLE);
        }else {
            viewHolder.kong.setVisibility(View.GONE);
        }
        // Only the last row shows the button. With a single entry, position 0 is both first and
        // last and shows both parts.
        if (position==data.size()-1){
            viewHolder.button.setVisibility(View.VISIBLE);
        }else{
            viewHolder.button.setVisibility(View.GONE);
        }
        viewHolder.cash.setText(data.get(position).getCash());
        viewHolder.type.setText(data.get(position).getType());
        viewHolder.time.setText(data.get(position).getCreated());
        // The failure details block is hidden first and shown again only for status "2", so a
        // recycled failed row does not leak it into other rows.
        viewHolder.ll_no.setVisibility(View.GONE);
        // Status "0" and any unrecognised code both show the in-progress label in blue. "1" shows
        // success in green. "2" shows failure in red, together with the details block and its
        // text.
        switch (data.get(position).getStatus()){
            case "0":
                viewHolder.status.setText("处理中");
                viewHolder.status.setTextColor(Color.parseColor("#00a8ff"));
                break;
            case "1":
                viewHolder.status.setText("提现成功");
                viewHolder.status.setTextColor(Color.parseColor("#00ff8a"));
                break;
            case "2":
                viewHolder.status.setText("提现失败，请重新申请");
                viewHolder.status.setTextColor(Color.parseColor("#fe0645"));
                viewHolder.ll_no.setVisibility(View.VISIBLE);
                viewHolder.no.setText("等待服务器提供数据");
                break;
            default:
                viewHolder.status.setText("处理中");
                viewHolder.status.setTextColor(Color.parseColor("#00a8ff"));
                break;

        }
        // The listener is attached on every row, but only the last row's button is visible to tap.
        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog and stores it in the shared menuDialog field,
                // replacing any earlier one. The field is shared across all rows of this adapter.
                menuDialog = new MenuDialogUtils(context, R.style.registDialog,R.layout.menu_phone,
                        "000-00000000", new MenuDialogUtils.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int i) {
                        // ACTION_CALL dials directly instead of opening the dialer, which on
                        // Android requires the CALL_PHONE permission to be granted.
                        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:000-00000000"));
                        context.startActivity(phoneIntent);
                    }
                });
                menuDialog.show();
            }
        });
        return convertView;
    }
    private MenuDialogUtils menuDialog;

    /**
     * Caches each row's views, looked up once per inflated row so rebinding skips findViewById.
     */
    class ViewHolder{
        RelativeLayout kong,button;
        TextView cash,type,status,time,phone,no;
        LinearLayout ll_no;
        public ViewHolder(View view){
            kong = (RelativeLayout) view.findViewById(R.id.kong);
            cash = (TextView)view.findViewById(R.id.cash);
            type = (TextView)view.findViewById(R.id.type);
            status = (TextView)view.findViewById(R.id.status);
            time = (TextView)view.findViewById(R.id.time);
            ll_no = (LinearLayout)view.findViewById(R.id.ll_no);
            no = (TextView)view.findViewById(R.id.no);
            button = (RelativeLayout)view.findViewById(R.id.button);
        }

    }
}
