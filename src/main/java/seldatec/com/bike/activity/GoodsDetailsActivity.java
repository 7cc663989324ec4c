/*
 * Loads one product by the id extra and fills the page from the reply. onCreate binds the back and
 * cart buttons at once, then init sends shopdetail with the user's token. Only a reply with status
 * "ok" stores data and then runs setViews and setListener, in that order. data is filled only at
 * that point, and both methods read it without a null check.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.GoodDetailBean;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.CarShopManager;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * 商品详情. The product id comes as the "id" extra; the page loads it with shopdetail and shows
 * name, price, pictures and the content picture. "加入购物车" adds one to the local cart
 * (CarShopManager), "购物车" opens the cart.
 */
public class GoodsDetailsActivity extends BaseActivity {
    /**
     * Holds this activity for use as a Context inside listeners and callbacks.
     */
    GoodsDetailsActivity INSTANCE;
    private String id;
    /**
     * The product from the reply; null until a load succeeds.
     */
    private GoodDetailBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        INSTANCE = this;
        BarTintManger.getBar(this);
        // The same id is sent to shopdetail and later put in the cart.
        id = getIntent().getStringExtra("id");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.goods_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart can be opened whether or not the product loaded.
                startActivity(new Intent(INSTANCE, ShoppingCartActivity.class));
            }
        });
        init();
    }

    private void init() {
        Call<GoodDetailBean> call = HttpServiceClient.getInstance().shopdetail(id, MyApplication.token);
        call.enqueue(new Callback<GoodDetailBean>() {
            @Override
            public void onResponse(Call<GoodDetailBean> call, Response<GoodDetailBean> response) {
                if (response.isSuccessful()) {
                    // A non-ok status passes the body's error to ExclusiveYeUtils.isExtrude. An
                    // HTTP error or a failed call both show 获取失败 and leave the page unfilled.
                    if ("ok".equals(response.body().status)) {
                        data = response.body().data;
                        setViews();
                        setListener();
                    } else
                        ExclusiveYeUtils.isExtrude(INSTANCE, response.body().error);
                } else
                    ContentUtil.makeToast(INSTANCE, "获取失败");
            }

            @Override
            public void onFailure(Call<GoodDetailBean> call, Throwable t) {
                ContentUtil.makeToast(INSTANCE, "获取失败");
            }
        });
    }

    private void setViews() {
        ((TextView) findViewById(R.id.goods_name)).setText(data.name);
        ((TextView) findViewById(R.id.goods_price)).setText("￥" + data.price);
        LinearLayout pics = (LinearLayout) findViewById(R.id.goods_pics);
        // Clearing first keeps the pictures from doubling if the views are filled again.
        pics.removeAllViews();
        if (data.product_pic != null) {
            for (String url : data.product_pic) {
                SimpleDraweeView pic = new SimpleDraweeView(INSTANCE);
                // Each product picture is drawn square at the full width of the container.
                pic.setAspectRatio(1);
                ExclusiveYeUtils.setYueYeImageUrl(pic, url, 3);
                pics.addView(pic, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        SimpleDraweeView content = (SimpleDraweeView) findViewById(R.id.goods_content);
        // Without a content picture the view is hidden entirely. A width or height of zero or less
        // falls back to a square, which also avoids dividing by zero.
        if (data.content != null && data.content.pic != null) {
            // The content picture keeps its own proportions, e.g. 750x1500 is shown half as wide as tall.
            content.setAspectRatio(data.content.width > 0 && data.content.height > 0
                    ? (float) data.content.width / data.content.height : 1);
            ExclusiveYeUtils.setYueYeImageUrl(content, data.content.pic, 3);
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }
    }

    /**
     * Bound only after a successful load, so nothing is added to the cart for a product that
     * could not be found.
     */
    private void setListener() {
        findViewById(R.id.goods_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap passes the product id and the logged-in MyApplication.user_id to the
                // cart, and the toast is shown after every insert call.
                CarShopManager.getInstance(INSTANCE).inster(id, MyApplication.user_id);
                ContentUtil.makeToast(INSTANCE, "已加入购物车");
            }
        });
    }
}
