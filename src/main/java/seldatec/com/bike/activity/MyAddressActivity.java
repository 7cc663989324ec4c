/*
 * Lists the user's saved addresses and reloads them whenever they may have changed. onCreate binds
 * the views and calls request, which shows a loading dialog and asks the server for one page of
 * addresses. On an "ok" status the callback stores the data and runs setViews and then
 * setListener, in that order, on each successful load. onResume and the adapter's addAction
 * callback both call request again, so the list refreshes after the user returns from
 * AddAddressActivity or acts on a row.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.MyAddress2Adapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.OneAddressBean;
import seldatec.com.bike.selfview.widget.ShapeLoadingDialog;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class MyAddressActivity extends BaseActivity implements MyAddress2Adapter.FoodActionCallback{

	/**
	 * Holds this activity so the anonymous listeners and callbacks can use it as a Context and
	 * call finish on it.
	 */
	private MyAddressActivity INSTANCE;
	private ListView lv_myaddress;
	/**
	 * Sent to the server as the page size, as a string.
	 */
	protected	static final String PAGESIZE = "10";
	/**
	 * Nothing here changes it, so each request asks for page 0 + 1 = 1.
	 */
	protected int currentPage = 0;
	private List<OneAddressBean.DataBean> list_address;

	@InjectView(R.id.toAddAddress)
	TextView addaddress;
	@InjectView(R.id.back)
	View back;
	@InjectView(R.id.lv_myaddress)
	ListView lvmyaddress;
    MyAddress2Adapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_address);
		ButterKnife.inject(this);
		INSTANCE = this;
		ActivityUtils.getInstance().pushActivity(this);
		request();
	}

	//填充数据，设置监听器
	private void setViews() {
			// A new adapter is built on every successful load, and this activity is passed as its
			// FoodActionCallback so addAction can trigger a reload.
			adapter = new MyAddress2Adapter(this, list_address, "2",this);
			lvmyaddress.setAdapter(adapter);
		// An empty result shows the sr_nothing placeholder and also resets the shared
		// address_name, address_phone and address values in MyApplication to empty strings.
		if (list_address.size()==0)
		{
			findViewById(R.id.sr_nothing).setVisibility(View.VISIBLE);
			//清空全局变量
			MyApplication.address_name = "";
			MyApplication.address_phone = "";
			MyApplication.address = "" ;
		}else {
			findViewById(R.id.sr_nothing).setVisibility(View.GONE);
		}

	}

	/**
	 * Runs after each successful load, and each setOnClickListener call replaces the listener set
	 * by the previous load.
	 */
	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				INSTANCE.finish();

			}
		});
		addaddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//页面跳转
				Intent i = new Intent();
				i.setClass(INSTANCE,AddAddressActivity.class);
				// Tells AddAddressActivity it was opened from this screen through the "state"
				// extra.
				i.putExtra("state","activity");
				startActivity(i);
			}
		});
	}

	//加载地址信息
	private void request() {
		final ShapeLoadingDialog dialog = new ShapeLoadingDialog(INSTANCE);
		dialog.setLoadingText(getString(R.string.loaddings));
		dialog.show();
		// The page number is one-based, so currentPage 0 becomes page 1, and the user's token from
		// MyApplication goes with it.
		Call<OneAddressBean> call = HttpServiceClient.getInstance().my_address(MyApplication.token, currentPage + 1, PAGESIZE);
		call.enqueue(new Callback<OneAddressBean>() {
			@Override
			public void onResponse(Call<OneAddressBean> call, Response<OneAddressBean> response) {
				// The dialog is dismissed before any branching, so it closes on every response,
				// whatever its status.
				dialog.dismiss();
				if (response.isSuccessful())
				{
					OneAddressBean userBean = response.body();
					ContentUtil.makeLog("uesrBean", String.valueOf(userBean));
					if (userBean.getStatus().toString().equals("ok"))
					{
						ContentUtil.makeLog("返回数据成功", "ok");
						//获取到返回值
						list_address = userBean.getData();
						setViews();
						setListener();

					}else {
						// A non-"ok" status shows the server's error message in a dialog and
						// leaves the current list as it was.
						Dialog dialog = DialogUtil.show(INSTANCE, userBean.getError().getMessage().toString(), false);
						dialog.show();
					}
				}
				else {
					// A response that is not successful is only logged, and the list is left
					// unchanged.
					ContentUtil.makeLog("lzz", "ok:"+response.errorBody());

				}
			}
			@Override
			public void onFailure(Call<OneAddressBean> call, Throwable t) {
				// On a network failure the dialog closes and the previously shown list stays on
				// screen.
				dialog.dismiss();
				ContentUtil.makeLog("失败", "失败了");
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// adapter is set only after the first successful load, so the first onResume after
		// onCreate skips a second request, and later resumes reload the list.
		if (adapter != null) {
			request();

		}

	}

	@Override
	public void addAction() {
		request();
	}
}
