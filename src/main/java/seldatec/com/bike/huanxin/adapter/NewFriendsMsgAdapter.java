package seldatec.com.bike.huanxin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.HuanxinInfobean;
import seldatec.com.bike.huanxin.StartUtils;
import seldatec.com.bike.huanxin.bean.InviteMessage;

/**
 * Rows of the friend invitations: the inviter's avatar and nick, taken from the fetched profiles
 * whose hx_account is the invitation's sender (the sender's account while none is), and the
 * invitation's text; a button that grants the request while the inviter waits for an answer
 * (friend_status "2") and saves him as a contact, shown as 已添加 once he is a friend ("1").
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {
    private List<HuanxinInfobean.DataBean> infos;

    public NewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects, List<HuanxinInfobean.DataBean> infos) {
        super(context, textViewResourceId, objects);
        this.infos = infos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = getContext();
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        final InviteMessage msg = getItem(position);
        HuanxinInfobean.DataBean info = null;
        for (HuanxinInfobean.DataBean bean : infos) {
            if (msg.getFrom().equals(bean.hx_account)) {
                info = bean;
            }
        }

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        SimpleDraweeView avatar = new SimpleDraweeView(context);
        if (info != null && info.snap != null) {
            avatar.setImageURI(Uri.parse(info.snap));
        }
        row.addView(avatar, new LinearLayout.LayoutParams(pad * 5, pad * 5));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        TextView name = new TextView(context);
        name.setTextSize(16);
        name.setTextColor(Color.BLACK);
        name.setText(info != null ? info.nick_name : msg.getFrom());
        texts.addView(name);
        TextView reason = new TextView(context);
        reason.setText(msg.getReason());
        texts.addView(reason);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (info != null && ("1".equals(info.friend_status) || "2".equals(info.friend_status))) {
            final HuanxinInfobean.DataBean inviter = info;
            Button agree = new Button(context);
            agree.setText("2".equals(info.friend_status) ? "同意" : "已添加");
            agree.setEnabled("2".equals(info.friend_status));
            agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartUtils.pizhunYeYeFriend(MyApplication.token, msg.getFrom());
                    // the inviter is a contact now: fetch his nick and avatar
                    StartUtils.addOnenicksnapUser(msg.getFrom());
                    inviter.friend_status = "1";
                    notifyDataSetChanged();
                }
            });
            row.addView(agree);
        }
        return row;
    }
}
