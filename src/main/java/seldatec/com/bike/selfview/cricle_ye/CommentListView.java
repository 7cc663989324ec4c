package seldatec.com.bike.selfview.cricle_ye;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import seldatec.com.bike.adapter.PlusAdapter;
import seldatec.com.bike.bean.YueYeCricleBean;

/**
 * The comments under a post in the feed: the rows of a PlusAdapter laid out one under another
 * (a list that does not scroll inside the feed's row).
 */
public class CommentListView extends LinearLayout {
    private final YueYeCricleBean bean = new YueYeCricleBean();
    private PlusAdapter adapter;

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        bean.comments = new ArrayList<>();
    }

    public void setDatas(List<YueYeCricleBean.CommentsBean> datas) {
        bean.comments = datas;
        if (adapter == null) {
            adapter = new PlusAdapter(getContext(), bean, null, null, 0, null);
        } else {
            adapter.update(bean);
        }
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    public List<YueYeCricleBean.CommentsBean> getDatas() {
        return bean.comments;
    }
}
