/*
 * Shows the list of member reviews handed over by the caller. It reads the serialized list from
 * the "data" extra, puts its size in the title and gives the list to a CommentsAdapter in a
 * vertical RecyclerView. The back button only finishes the screen.
 */
package seldatec.com.bike.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.CommentsAdapter;
import seldatec.com.bike.bean.ComentsBean;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;

/**
 * 会员点评列表: 显示传进来的全部点评(extra "data")
 */
public class CommentsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        BarTintManger.getBar(this);
        ActivityUtils.getInstance().pushActivity(this);
        List<ComentsBean> list = (List<ComentsBean>) getIntent().getSerializableExtra("data");
        // A missing extra becomes an empty list, so the title reads (0) and the adapter never gets
        // null. A list of 5 reviews gives the title 会员点评（5）.
        if (list == null) {
            list = new ArrayList<>();
        }
        ((TextView) findViewById(R.id.comments_title)).setText("会员点评（" + list.size() + "）");
        RecyclerView rv = (RecyclerView) findViewById(R.id.comments_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new CommentsAdapter(this, list));
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
