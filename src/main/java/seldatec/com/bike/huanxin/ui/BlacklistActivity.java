/*
 * Shows the signed-in user's blacklist, fetched from the server, and lets each entry be removed
 * with a left-swipe menu. onCreate wires the back button and calls start, which requests the list
 * with the stored token. Only a successful response whose status is "ok" is kept in bean, and only
 * then does init run. So the handler, adapter and swipe menu exist only after the first fetch
 * succeeds. A removal goes through a confirmation dialog to StartUtils.removeOutBlacklist, which
 * is given the handler. A message handled there replaces bean with msg.obj and refreshes the list.
 */
package seldatec.com.bike.huanxin.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.EditBlacklistBean;
import seldatec.com.bike.huanxin.StartUtils;
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.selfview.swipemenuleft.SwipeMenu;
import seldatec.com.bike.selfview.swipemenuleft.SwipeMenuCreator;
import seldatec.com.bike.selfview.swipemenuleft.SwipeMenuItem;
import seldatec.com.bike.selfview.swipemenuleft.SwipeMenuListView;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class BlacklistActivity extends Activity {

    SwipeMenuListView black_list;
    BlacklistActivity context;
    BlackListAdapter adapter;
    /**
     * Latest list received. The adapter and the remove action both read it, and the handler
     * replaces it.
     */
    EditBlacklistBean bean;
    /**
     * Created in init, so it is bound to the looper of the thread that runs the Retrofit callback.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        context = this;
        back();
        start();
    }

    private void start(){
        // Retrofit on Android delivers these callbacks on the main thread, which lets init touch
        // views directly.
        HttpServiceClient.getInstance().blacklist(MyApplication.token).enqueue(new Callback<EditBlacklistBean>() {
            @Override
            public void onResponse(Call<EditBlacklistBean> call, Response<EditBlacklistBean> response) {
                if (response.isSuccessful()){
                    // A non-ok status or an HTTP error is dropped silently. Only network failures
                    // reach the toast in onFailure.
                    if ("ok".equals(response.body().status)){
                        bean = response.body();
                        init();
                    }
                }
            }

            @Override
            public void onFailure(Call<EditBlacklistBean> call, Throwable t) {
                ContentUtil.makeToast(context,"网络错误，获取黑名单失败");
            }
        });
    }

    private void back(){
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void init(){
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // msg.obj must be an EditBlacklistBean holding the updated list, or this cast
                // throws.
                bean = (EditBlacklistBean) msg.obj;
                adapter.notifyDataSetChanged();
                ContentUtil.makeToast(context,"移出黑名单成功");
                // Returning false lets Handler fall through to its default handleMessage, which
                // does nothing.
                return false;
            }
        });

        black_list = (SwipeMenuListView) findViewById(R.id.black_list);

        adapter = new BlackListAdapter();
        black_list.setAdapter(adapter);

        SwipeMenuCreator creator = new SwipeMenuCreator() {


            @Override
            public void create(SwipeMenu menu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
// set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
// set item width
                deleteItem.setWidth(dp2px(60));
// add to menu
                deleteItem.setTitle("移出");
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        black_list.setMenuCreator(creator);

        black_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {

                // Index 0 is the single item the creator adds, the red remove button.
                switch (index){
                    case 0:
                        new MiddleDialog<>(context, new MiddleDialog.onButtonCLickListener2() {
                            @Override
                            public void onActivieButtonClick(Object item, int button) {

                                // position is read against bean when the user confirms, so it
                                // picks whatever entry currently sits at that row.
                                StartUtils.removeOutBlacklist(context,bean.data.get(position).hx_account,handler);
                            }
                        },R.style.registDialog,"是否将此联系人移出黑名单",null, null).show();
                        break;
                }

            }
        });
    }

    /**
     * Scales dp by screen density. For example, 60 dp at density 2.0 gives 120 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    class BlackListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Needs bean to be set. This holds because the adapter is only created in init, after
            // a successful fetch.
            return bean.data.size();
        }

        @Override
        public Object getItem(int position) {
            return bean.data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, and convertView is not reused.
            View view = View.inflate(context, R.layout.item_blacklist_yueye,null);

            TextView name = (TextView)view.findViewById(R.id.name);
            SimpleDraweeView avatar = (SimpleDraweeView)view.findViewById(R.id.avatar);

            name.setText(bean.data.get(position).nick_name);
            avatar.setImageURI(Uri.parse(bean.data.get(position).snap));


            return view;
        }
    }
}
