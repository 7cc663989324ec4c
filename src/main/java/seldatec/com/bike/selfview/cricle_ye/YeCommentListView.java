/*
 * Rebuilds the comment list on each setDatas call: it removes all rows, then adds one TextView per
 * comment in list order. A comment with a to_nick_name is shown as a reply. Each row's tap handler
 * captures its index and calls the listener set at tap time, so the listener can be set before or
 * after the data.
 */
package seldatec.com.bike.selfview.cricle_ye;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import seldatec.com.bike.bean.YueYeCricleBean;

/**
 * Comment texts on the details screen, one line each ("回复 name:" before a reply); a tap reports
 * the comment's index.
 */
public class YeCommentListView extends LinearLayout {
    private OnItemClickListener onItemClickListener;

    public YeCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDatas(List<YueYeCricleBean.CommentsBean> datas) {
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            YueYeCricleBean.CommentsBean c = datas.get(i);
            TextView tv = new TextView(getContext());
            // For to_nick_name "abc" and content "ok" the line reads "回复 abc:ok"; when
            // to_nick_name is null, only the content is shown.
            tv.setText(c.to_nick_name != null ? "回复 " + c.to_nick_name + ":" + c.content : c.content);
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            addView(tv);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
