/*
 * Collects feedback text and posts it with the user's token. On success it thanks the user and
 * closes. Otherwise the screen stays open with the text still entered, so it can be sent again.
 */
package seldatec.com.bike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * 意见反馈: sends the text the user writes, then closes.
 */
public class FeedBackActivity extends BaseActivity {
    /**
     * Points at this activity so the anonymous listeners and callbacks can use it as a Context.
     */
    private FeedBackActivity INSTANCE;
    private EditText content_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        BarTintManger.getBar(this);
        INSTANCE = this;
        content_et = (EditText) findViewById(R.id.feed_back_content);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.feed_back_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = content_et.getText().toString().trim();
                // Text that is empty after trimming, such as only spaces, is refused with a toast
                // and nothing is sent.
                if (content.length() == 0) {
                    ContentUtil.makeToast(INSTANCE, "反馈内容不能为空");
                } else {
                    send(content);
                }
            }
        });
    }

    private void send(String content) {
        // Sends MyApplication.token with the trimmed text. The reply is handled asynchronously in
        // the callback below.
        Call<StatusBean> call = HttpServiceClient.getInstance().feed_back(MyApplication.token, content);
        call.enqueue(new Callback<StatusBean>() {
            @Override
            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                // There are three outcomes. Status "ok" thanks the user and finishes. Any other
                // status hands the body's error to ExclusiveYeUtils.isExtrude. A non-2xx HTTP
                // reply shows a network error.
                if (response.isSuccessful()) {
                    if ("ok".equals(response.body().getStatus())) {
                        ContentUtil.makeToast(INSTANCE, "感谢您的反馈");
                        finish();
                    } else {
                        ExclusiveYeUtils.isExtrude(INSTANCE, response.body().getError());
                    }
                } else {
                    ContentUtil.makeToast(INSTANCE, "网络错误");
                }
            }

            @Override
            public void onFailure(Call<StatusBean> call, Throwable t) {
                // A call that gets no usable reply shows the R.string.fail message and keeps the
                // screen open.
                ContentUtil.makeToast(INSTANCE, getString(R.string.fail));
            }
        });
    }
}
