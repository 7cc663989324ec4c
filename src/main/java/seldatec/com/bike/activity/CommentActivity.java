/*
 * Lets the user write comments on the products passed in the "data" extra and submit them for the
 * order named by the "id" extra. The comment entries live in CommentAdapter's content list. The
 * submit label serializes that list to JSON with Gson and posts it, closing the screen on success.
 * The on-screen back button and the hardware back key both ask for confirmation before leaving
 * when entries exist, though they test this differently.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.CommentAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.CommentBean;
import seldatec.com.bike.bean.ProductBean;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.selfview.AutoLoadRecyclerView;
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;

/**
* 评论界面
*/
public class CommentActivity extends Activity {
    private CommentActivity INSTANCE;
    private CommentAdapter adapter;
    /**
     * Products to comment on, taken from the launching intent's "data" extra and handed to the
     * adapter.
     */
    private List<ProductBean> list;
    @InjectView(R.id.comment_ok)
    TextView ok_tv;
    @InjectView(R.id.comment_lv)
    AutoLoadRecyclerView recyclerView;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        INSTANCE = this;
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        id=getIntent().getStringExtra("id");
        // Both extras are read before setViews, which builds the adapter from list.
        list = (List<ProductBean>) getIntent().getSerializableExtra("data");
        ActivityUtils.getInstance().pushActivity(this);
        setViews();
        setListeners();
    }

    private void setViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(INSTANCE);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CommentAdapter(INSTANCE, list);
        recyclerView.setAdapter(adapter);
    }
    private void setListeners() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // key stays true only if every entry's content is the empty string; one non-empty
                // entry makes leaving need confirmation. An empty content list also leaves key
                // true, so the screen closes at once.
                boolean key=true;
                Gson gson = new Gson();
                ContentUtil.makeLog("lzz", "size:" + gson.toJson(adapter.getContent()));
                // adapter.getContent() above and CommentAdapter.getContent() here resolve to the
                // same static method.
                for (int i = 0; i < CommentAdapter.getContent().size(); i++) {
                    if(!"".equals(((CommentBean) CommentAdapter.getContent().get(i)).content)) {
                        key = false;
                    }
                }if(key){
                    finish();
                }else {
                    new MiddleDialog<>(INSTANCE, new MiddleDialog.onButtonCLickListener2() {
                        @Override
                        public void onActivieButtonClick(Object bean, int position) {
                            finish();
                        }
                    }, R.style.registDialog, "亲,评价还未完成,您确定要离开?").show();
                }

            }
        });
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits whenever the content list has at least one entry; the whole list is sent
                // as one JSON string.
                if (adapter.getContent().size() > 0) {
                    Gson gson = new Gson();
                    String value=gson.toJson(adapter.getContent());
                    ContentUtil.makeLog("lzz", "value:" + value);
                    send(value);
                } else {
                    DialogUtil.show(INSTANCE, "请填写内容！", false).show();
                }


            }
        });
    }

    private void send(String values) {
        // The loading dialog is dismissed first in both callbacks, so it closes on success, server
        // error and network failure alike.
        final Dialog dialog = DialogUtil.createLoadingDialog(INSTANCE, getString(R.string.loaddings));
        dialog.show();
        // Sends the user's token, the JSON comments and the order id from the "id" extra.
        Call<StatusBean> call = HttpServiceClient.getInstance().order_comment(MyApplication.token, values,id);
        call.enqueue(new Callback<StatusBean>() {
            @Override
            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    // An "ok" status counts as success; any other status shows the server's error
                    // message.
                    if ("ok".equals(response.body().getStatus())) {
                        ContentUtil.makeToast(INSTANCE, "评论成功!");
                        // Finishes right after the success message is shown.
                        finish();
                    } else {
                        ContentUtil.makeToast(INSTANCE, response.body().getError().getMessage());
                    }
                } else {
                    ContentUtil.makeToast(INSTANCE, "网络错误!");
                }
            }

            @Override
            public void onFailure(Call<StatusBean> call, Throwable t) {
                dialog.dismiss();
                ContentUtil.makeToast(INSTANCE, "网络错误!");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Only the first press is handled; repeat events from a held key go to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            // Unlike the back button, this asks for confirmation whenever any entry exists,
            // whatever its text.
            if (CommentAdapter.getContent().size() > 0) {
                    new MiddleDialog<>(INSTANCE, new MiddleDialog.onButtonCLickListener2() {
                        @Override
                        public void onActivieButtonClick(Object bean, int position) {
                            finish();
                        }
                    }, R.style.registDialog, "亲,评价还未完成,您确定要离开?").show();
            } else {
                finish();
            }
            // Returning true consumes the key so the system does not also close the activity.
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
