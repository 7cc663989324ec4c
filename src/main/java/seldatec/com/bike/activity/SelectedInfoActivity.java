/*
 * Shows one video's details and its comment list, and lets the user comment on, like, share or
 * play the video. onCreate inflates the layout, binds the views, reads the video id from the
 * "data" extra and sets up the pull-to-refresh listener. Each onResume calls updata, which fetches
 * the details; on an "ok" reply setViews fills the header and calls comment_getdata, then
 * setListeners wires the buttons. Comments always come from page 1, with the static SIZE deciding
 * how many are returned; load-more and a posted comment change SIZE and refetch, and each reply
 * replaces the whole list.
 */
package seldatec.com.bike.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.Mp4InfoAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.CollectBean;
import seldatec.com.bike.bean.SelectedInfoBean;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.bean.YueYeComentBean;
import seldatec.com.bike.selfview.MyEditText;
import seldatec.com.bike.selfview.pulltorefresh_yueye.PullToRefreshLayout;
import seldatec.com.bike.selfview.widget.ShapeLoadingDialog;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.HttpServiceClient;
import seldatec.com.bike.util.ListUtils;
import seldatec.com.bike.util.ShareUtil;

public class SelectedInfoActivity extends Activity {
	@InjectView(R.id.mp4_info_lv)
	ListView lv;
	@InjectView(R.id.mp4_info_title)
	TextView title;
	@InjectView(R.id.mp4_info_munber)
	TextView number;
	@InjectView(R.id.mp4_info_collect)
	ImageView collect;
	@InjectView(R.id.mp4_info_conent_size)
	TextView content;
	@InjectView(R.id.mp4_info_content_rl)
	RelativeLayout comment_Rl;
	@InjectView(R.id.mp4_info_ll)
	RelativeLayout share;
	@InjectView(R.id.mp4_info)
	LinearLayout line;
	@InjectView(R.id.mp4_info_et)
	MyEditText info_et;
	@InjectView(R.id.PullToRefreshLayout)
	PullToRefreshLayout refreashlayout;
	@InjectView(R.id.selected_info_tv)
	TextView introduction_tv;
	@InjectView(R.id.selected_number_tv)
	TextView number_tv;
	@InjectView(R.id.selected_video_sv)
	SimpleDraweeView video_iv;
	@InjectView(R.id.item_voide_start)
	ImageView iv_start;
	@InjectView(R.id.fl_back_three)
	FrameLayout fl;

	/**
	 * Details from the last successful video_details reply; null until then, and the listeners
	 * read it, which is why they are only set after it arrives.
	 */
	private SelectedInfoBean bean;
	/**
	 * Static, so shared by every instance. It starts at 10 only until the first onDestroy, which
	 * sets it to 5.
	 */
	private static int SIZE = 10;
	private static int PAGE = 1;
	private String id;// id = data
	private Mp4InfoAdapter adapter;
	/**
	 * Points at this activity and is used as the Context inside the anonymous callbacks.
	 */
	private SelectedInfoActivity INSTANCE;
	private ShapeLoadingDialog dialog ; 
	/**
	 * Replaced, not appended to, by each comments reply.
	 */
	List<YueYeComentBean.DataBean> list;
   
	/**
	 * Created with the activity on the main thread, so handleMessage rebuilds the adapter from the
	 * current list on the UI thread.
	 */
	Handler handler_ui = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			ContentUtil.makeLog("yc", "hand-list.size():" + list.size());
			adapter = new Mp4InfoAdapter(INSTANCE, list);
			lv.setAdapter(adapter);
			ListUtils.setListViewHeightsOmag(lv);
			// Returning false lets the message also reach Handler.handleMessage, which does
			// nothing here.
			return false;
		}
	});

	/**
	 * True until the first successful comments load; it decides whether a reply sets the adapter
	 * directly or finishes a load-more first.
	 */
	boolean isStart = true;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selected_info);
		list = new ArrayList<>();
		// Must follow setContentView, since injection looks the views up in the inflated layout.
		ButterKnife.inject(this);
		BarTintManger.getBar(this);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		INSTANCE = this;
		id = getIntent().getStringExtra("data");
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared static paging values so the next instance starts from page 1 with a
		// size of 5.
		SIZE = 5;
		PAGE = 1;
	}

	private void init() {
		// 刷新
		refreashlayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {

						// 千万别忘了告诉控件刷新完毕了哦！
						pullToRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				SIZE += 5;
				comment_getdata();
			}

			@Override
			public void onEvent() {
				InputMethodManager manager_manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				ContentUtil.makeLog("lzz", "11111");
				if (SelectedInfoActivity.this.getCurrentFocus() != null
						&& SelectedInfoActivity.this.getCurrentFocus().getWindowToken() != null) {
					manager_manager.hideSoftInputFromWindow(SelectedInfoActivity.this.getCurrentFocus()
							.getWindowToken(), 0);
				}
			}
		});
	}

	public void comment_getdata() {
		//网络请求
		HttpServiceClient.getInstance().comments_list(MyApplication.token, "5", id, PAGE, SIZE + "").enqueue(
				new retrofit2.Callback<YueYeComentBean>() {

					@Override
					public void onResponse(Call<YueYeComentBean> call, Response<YueYeComentBean> response) {
						// The body is only read after isSuccessful, and anything but "ok" falls to
						// the failure toast.
						if (response.isSuccessful() && "ok".equals(response.body().status)) {
							list = response.body().data;
							// The first load has no load-more spinner to close, so it only sets
							// the adapter and clears isStart.
							if (isStart) {
								ContentUtil.makeLog("yc", "one-list.size():" + list.size());
								adapter = new Mp4InfoAdapter(INSTANCE, list);
								lv.setAdapter(adapter);
								ListUtils.setListViewHeightsOmag(lv);
								isStart = false;
							} else {
								// Later loads come from load-more or a posted comment; the spinner
								// is closed and the adapter rebuilt through handler_ui.
								refreashlayout.loadmoreFinish(0);
								handler_ui.sendEmptyMessage(0);
							}
						} else {
							// Only calls after the first load can have a load-more pending, so
							// only they close it.
							if (!isStart) {
								refreashlayout.loadmoreFinish(0);
							}
							ContentUtil.makeToast(INSTANCE, "加载失败");
						}
					}

					@Override
					public void onFailure(Call<YueYeComentBean> call, Throwable t) {
						if (!isStart) {
							refreashlayout.loadmoreFinish(0);
						}
						ContentUtil.makeToast(INSTANCE, "网络请求失败");
					}
				});
	}

	private void setViews() {
		title.setText(bean.getData().getTitle());
		comment_getdata();
		// The count shown comes from the details reply, not from the paged list fetched above.
		if (bean.getData().getComments().size()>0){
			content.setText("用户评论(" + bean.getData().getComments().size()+")");
		}else {
			content.setText("用户评论(0)");
		}
		number.setText(bean.getData().getCount() + "次播放" + "   " + bean.getData().getCreated());
		// An is_praise of "1" shows the liked icon; any other value shows the unliked one.
		collect.setImageResource("1".equals(bean.getData().getIs_praise()) ? R.mipmap.zan_1 : R.mipmap.zan_0);
		number_tv.setText(bean.getData().getPraise_number());
		introduction_tv.setText(bean.getData().getIntroduction());
		video_iv.setImageURI(Uri.parse(bean.getData().getCover_img()));

	}

	private void setListeners() {
		// 发送
		findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 发送请求
				if (!"".equals(info_et.getText().toString())) {
					postComment();
				} else {
					ContentUtil.makeToast(INSTANCE, "内容不能为空");
				}
			}
		});
		// 点击输入法发送
		info_et.setImeOptions(EditorInfo.IME_ACTION_SEND);
		info_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The IME send action arrives with a null event, while a hardware Enter key brings
				// an event, so both are checked.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// 发送请求
					if (!"".equals(info_et.getText().toString())) {
						postComment();
					} else {
						ContentUtil.makeToast(INSTANCE, "内容不能为空");
					}
					// Returning true consumes the action so the editor does not handle it again.
					return true;
				}
				return false;
			}
		});
		// 返回按钮
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 分享
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareUtil.share(INSTANCE, line, "", "", "1", "http://a.app.qq.com/o/simple.jsp?pkgname=seldatec.com.bike", "", 1, "0");
			}
		});
		// 视频
		video_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_start.startAnimation(AnimationUtils.loadAnimation(INSTANCE, R.anim.start_anim_first));
				// Fades the overlay to 60% opacity and back over 600 ms; the next screen opens
				// only when this animation ends.
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(fl, "alpha", 0.0F, 0.6F, 0.0F);
				objectAnimator.setDuration(600);
				objectAnimator.start();
				objectAnimator.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						Intent intent = new Intent(INSTANCE, LiveInfoActivity.class);
						// LiveInfoActivity receives a three-element array in the order uri, video
						// mode, title.
						intent.putExtra("data", new String[]{bean.getData().getUri(),bean.getData().getVideo_mode(),bean.getData().getTitle()});
						startActivity(intent);
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}
				});
			}
		});
		// 点赞
		collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the id from the details reply, not the intent id.
				Call<CollectBean> call = HttpServiceClient.getInstance().video_praise(MyApplication.token, bean.getData().getId());
				call.enqueue(new retrofit2.Callback<CollectBean>() {

					@Override
					public void onResponse(Call<CollectBean> call, Response<CollectBean> response) {
						if (response.isSuccessful()) {
							if ("ok".equals(response.body().getStatus())) {
								collect.setImageResource(R.mipmap.zan_1);
								// The count shown is taken from the reply data, replacing the one
								// set in setViews.
								number_tv.setText(response.body().getData());
							} else {
								ContentUtil.makeToast(INSTANCE, response.body().getError().getMessage());
							}
						} else {
							try {
								ContentUtil.makeToast(INSTANCE, response.errorBody().string());
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

					}

					@Override
					public void onFailure(Call<CollectBean> call, Throwable t) {
						ContentUtil.makeToast(INSTANCE, "网络请求失败");
					}
				});
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// 发送评论
	private void postComment() {
		// Sends the typed text for the same id and "5" value that comment_getdata uses.
		Call<StatusBean> call = HttpServiceClient.getInstance().comment(MyApplication.token, "5", info_et.getText().toString(), id, "");
		call.enqueue(new retrofit2.Callback<StatusBean>() {
			@Override
			public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
				// Clears the input on any server reply, including an error, but not on a network
				// failure.
				info_et.setText("");
				if (response.isSuccessful()) {
					if ("ok".equals(response.body().getStatus())) {
						// Resets the count to 5 and refetches so the new comment appears; isStart
						// is false by then, so the reply goes through handler_ui.
						SIZE = 5;
						comment_getdata();
					}
				}
			}

			@Override
			public void onFailure(Call<StatusBean> call, Throwable t) {
				ContentUtil.makeToast(INSTANCE, "网络请求失败");
			}
		});
	}

	// 更新ui
	private void updata() {
		// A new dialog is made on every call; both callbacks dismiss it.
		dialog = new ShapeLoadingDialog(INSTANCE);
		dialog.setLoadingText(getString(R.string.loaddings));
		dialog.show();
		
		Call<SelectedInfoBean> call = HttpServiceClient.getInstance().video_details(id,MyApplication.token);
		call.enqueue(new retrofit2.Callback<SelectedInfoBean>() {
			@Override
			public void onResponse(Call<SelectedInfoBean> call, Response<SelectedInfoBean> response) {
				dialog.dismiss();
				if (response.isSuccessful()) {
					if ("ok".equals(response.body().getStatus())) {
						// Stores the details before setViews and setListeners, which both read
						// bean.
						INSTANCE.bean = response.body();
						setViews();
						setListeners();
					} else {
						ContentUtil.makeToast(INSTANCE, response.body().getError().getMessage());
					}
				} else {
					try {
						ContentUtil.makeToast(INSTANCE, response.errorBody().string());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Call<SelectedInfoBean> call, Throwable t) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The details and listeners are reloaded every time the activity comes to the foreground,
		// including on return from the video screen.
		updata();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ContentUtil.makeLog("lzz", "0000");
		InputMethodManager manager_manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ContentUtil.makeLog("lzz", "11111");
			if (SelectedInfoActivity.this.getCurrentFocus() != null
					&& SelectedInfoActivity.this.getCurrentFocus().getWindowToken() != null) {
				manager_manager.hideSoftInputFromWindow(SelectedInfoActivity.this.getCurrentFocus().getWindowToken(), 0);
			}
		}
		return super.onTouchEvent(event);
	}
}
