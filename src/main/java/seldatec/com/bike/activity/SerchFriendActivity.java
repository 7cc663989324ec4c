/*
 * Searches people as the user types and lists the matches, in one of two modes picked by the "jia"
 * intent extra: mode "1" queries huanxin_sousuo and a tap opens BikeDataActivity with the user's
 * id, while mode "0" queries huanxin_haoyou with the session token and a tap opens ChatActivity
 * with the hx_account. Each text change sends a request. A reply is used only if its keyword still
 * matches the input and its status is "ok". It then replaces huanxinBean and rebuilds the adapter,
 * whose rows and click targets are read from that bean.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.FriendListBean;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class SerchFriendActivity extends BaseActivity {
    SerchFriendActivity INSTANCE;
    EditText et_input;
    ListView lv_friend;
    /**
     * Holds the last accepted reply; the adapter and the item click handler read it when they run,
     * so rows and taps follow whichever response was applied last.
     */
    FriendListBean huanxinBean;
    FriendAdapter adapter;
    String isJia;//如果是1, 是主页添加, 点击去数据界面, 如果是0, 是消息主页还加, 点击去聊天界面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serch_friend);
        BarTintManger.getBar(this);
        INSTANCE=this;
        // When the extra is absent this is null, neither "1" nor "0" matches, and typing sends no
        // request at all.
        isJia = getIntent().getStringExtra("jia");
        ContentUtil.makeLog("lzz","isJia:"+isJia);
        init();
        setListener();
    }

    private void setListener() {
        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                INSTANCE.finish();
            }
        });
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ContentUtil.makeLog("lzz", "isJiawwwww:" + isJia);
                // One request goes out per text change: typing "abc" sends three, for "a", "ab"
                // and "abc", and the keyword check in the callbacks discards the earlier ones.
                if ("1".equals(isJia)) {
                    getUsers(et_input.getText().toString());
                } else if ("0".equals(isJia)) {
                    // The token is read from MyApplication at the moment of each keystroke, not
                    // once at startup.
                    getFrindList(MyApplication.token, et_input.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void init() {
        et_input = (EditText) findViewById(R.id.et_input);
        lv_friend = (ListView) findViewById(R.id.lv_friend);
        if ("1".equals(isJia)) {
        }

    }

    private void getUsers(String keyworld) {
        HttpServiceClient.getInstance().huanxin_sousuo(keyworld).enqueue(new Callback<FriendListBean>() {
            @Override
            public void onResponse(Call<FriendListBean> call, Response<FriendListBean> response) {
                // The results are replaced only on a successful HTTP reply with status "ok" for the current text.
                // Otherwise, and in onFailure, the current list stays as it is.
                if (!keyworld.equals(et_input.getText().toString())) {
                    // Example: if the reply for "ab" arrives after the text has become "abc", it
                    // returns here and the list keeps its previous contents.
                    return;
                }
                if (response.isSuccessful()) {
                    if (response.body().status.equals("ok")) {
                        huanxinBean = response.body();
                        setAdapter();
                    }
                }
            }

            @Override
            public void onFailure(Call<FriendListBean> call, Throwable t) {

            }
        });
    }

    private void getFrindList(String token, String keyworld) {
        HttpServiceClient.getInstance().huanxin_haoyou(token, keyworld).enqueue(new Callback<FriendListBean>() {
            @Override
            public void onResponse(Call<FriendListBean> call, Response<FriendListBean> response) {
                // Same stale-reply guard as in getUsers, so an earlier keyword's friends never
                // overwrite results for the current text.
                if (!keyworld.equals(et_input.getText().toString())) {
                    return;
                }
                if (response.isSuccessful()) {
                    if (response.body().status.equals("ok")) {
                        huanxinBean = response.body();
                        setAdapter();
                    }
                }
            }

            @Override
            public void onFailure(Call<FriendListBean> call, Throwable t) {

            }
        });
    }

    /**
     * A fresh adapter is built for each accepted reply instead of notifying the old one; the click
     * listener is set again each time but reads huanxinBean at click time.
     */
    private void setAdapter() {
        adapter = new FriendAdapter();
        lv_friend.setAdapter(adapter);
        lv_friend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (("1").equals(isJia)) {
                    // The list has no header, so the clicked position indexes huanxinBean.data
                    // directly.
                    startActivity(new Intent(INSTANCE, BikeDataActivity.class).putExtra("data", huanxinBean.data.get(position).id));
                } else if (("0").equals(isJia)) {
                    startActivity(new Intent(INSTANCE, ChatActivity.class).putExtra("userId", huanxinBean.data.get(position).hx_account));
                }

            }
        });
    }

    /**
     * Views over huanxinBean.data, so its count and rows change only when huanxinBean is replaced
     * and setAdapter runs again.
     */
    class FriendAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return huanxinBean.data.size();
        }

        @Override
        public Object getItem(int position) {
            return huanxinBean.data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every call; convertView is not reused.
            View view = View.inflate(INSTANCE, R.layout.item_a_z, null);
            TextView catalog = (TextView) view.findViewById(R.id.catalog);
            SimpleDraweeView iv_tou = (SimpleDraweeView) view.findViewById(R.id.iv_tou);
            TextView title = (TextView) view.findViewById(R.id.title);
            // The shared row layout's catalog view is hidden, leaving only the avatar and the
            // nickname on each row.
            catalog.setVisibility(View.GONE);
            iv_tou.setImageURI(Uri.parse(huanxinBean.data.get(position).snap));
            title.setText(huanxinBean.data.get(position).nick_name);
            return view;
        }
    }
}
