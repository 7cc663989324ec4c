/*
 * Lists everyone who liked one circle post, showing an avatar, nickname and relative time in each
 * row. The post comes as a serialized YueYeCricleBean in the intent under INTENTSTRING. The title
 * shows its praise count followed by "人赞了", so 3 praises show "3人赞了". The inner adapter reads
 * bean.praises directly, so onCreate must set the bean before init attaches the adapter.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import seldatec.com.bike.R;
import seldatec.com.bike.bean.YueYeCricleBean;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DateUtil;

/**
 * 点赞界面
 */

public class YueYeCricleZanlistActivity extends Activity {
    /**
     * Extra key that onCreate uses to read the post.
     */
    public static String INTENTSTRING = "YueYeCricleZanlistActivity";
    YueYeCricleZanlistActivity context;
    ListView cricle_details_zan;
    CommtsAdapter adapter;
    YueYeCricleBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue_ye_cricle_zanlist);
        context = this;
        Intent intent = getIntent();
        bean = (YueYeCricleBean) intent.getSerializableExtra(INTENTSTRING);
        // Logs the praise count; reading praises.size() here requires the extra to be present.
        ContentUtil.makeLog("yc","size:"+bean.praises.size());
        init();
        setListener();
    }
    private void  setListener(){
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void  init(){
        cricle_details_zan =(ListView) findViewById(R.id.cricle_details_commts);
        adapter=new CommtsAdapter();
        cricle_details_zan.setAdapter(adapter);
        TextView title=(TextView) findViewById(R.id.title_zan_num);
        title.setText(bean.praises.size()+"人赞了");
    }

    /**
     * Adapter over bean.praises with no copy of its own; the row position doubles as the item id.
     */
    class CommtsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bean.praises.size();
        }

        @Override
        public Object getItem(int position) {
            return bean.praises.get(position);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderY viewholder;
            // Reuses recycled rows through the holder stored as the view tag, so lookups run once
            // per inflated row.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.yueye_cricle_delails_zan_item, null);
                viewholder = new ViewHolderY(convertView);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolderY) convertView.getTag();
            }

            viewholder.iv_heard.setImageURI(Uri.parse(bean.praises.get(position).snap));
            viewholder.tv_nikename.setText(bean.praises.get(position).nick_name);
            // created is multiplied by 1000 before formatting, as in the comment list, so 60
            // becomes 60000.
            viewholder.tv_pushtime.setText(DateUtil.friendly_time(bean.praises.get(position).created * 1000l));

            return convertView;
        }
        /**
         * Holds the avatar, nickname and time views. Unlike the comment row, it has no content
         * text.
         */
        class ViewHolderY{
            SimpleDraweeView iv_heard;
            TextView tv_nikename;
            TextView tv_pushtime;
            ViewHolderY(View view){
                iv_heard= (SimpleDraweeView) view.findViewById(R.id.iv_heard);
                tv_nikename=(TextView) view.findViewById(R.id.tv_nikename);
                tv_pushtime=(TextView) view.findViewById(R.id.tv_pushtime);
            }
        }
    }
}
