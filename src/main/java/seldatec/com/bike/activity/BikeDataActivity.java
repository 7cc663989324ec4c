package seldatec.com.bike.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jonas.jgraph.graph.JcoolGraph;
import com.jonas.jgraph.models.Jchart;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.ChatRoomCarBean;
import seldatec.com.bike.bean.FocusBean;
import seldatec.com.bike.bean.HomepageBean;
import seldatec.com.bike.bean.HuanXinBean;
import seldatec.com.bike.bean.RoomBean;
import seldatec.com.bike.huanxin.StartUtils;
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.selfview.widget.ShapeLoadingDialog;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.ExtensionHelper;
import seldatec.com.bike.util.HttpServiceClient;

public class BikeDataActivity extends Activity {

	RelativeLayout addfriend;
	SimpleDraweeView snap,auchor_level,wealth_level,sport_level,top_1,top_2,top_3;
	TextView consumption,nickname,follow_number,fans_number,today_distance,total_ranking,guanzhu_text,
			chart_y_1,chart_y_2,chart_y_3;
	LinearLayout fans_list;
	RelativeLayout guanzhu;
	RelativeLayout user_edit;
	/**
	 * Guards the add-friend button against repeat taps. It is cleared when a request starts and
	 * set back when the reason dialog is dismissed, when the server status is not ok, or on
	 * network failure.
	 */
	private boolean flag_addFriend = true;


	private SimpleDraweeView head_iv;
	private SimpleDraweeView bg_iv;
	private View video_v;
	ImageView user_type;
	RelativeLayout no_live;
	private ImageView iv;
	private FrameLayout fl;
	private TextView name;
	private TextView number;
	private TextView title;
	private ImageView voide_iv;
	private View item_hot_view;

	HomepageBean bean;
	/**
	 * Self reference used inside callbacks. onDestroy nulls it, and init's response handler and
	 * the follow request's failure handler return early when it is null, so a late reply does not
	 * update a destroyed screen.
	 */
	BikeDataActivity context;


	String user_id;
	ScrollView sv_data;
	boolean isStart;
	private AbortableFuture<EnterChatRoomResultData> enterRequest;
	private AbortableFuture<LoginInfo> loginRequest;
	/**
	 * Observer currently registered with the NIM auth observer service. It is kept so it can be
	 * unregistered before a replacement is registered on each live-card tap, and again in
	 * onDestroy.
	 */
	private Observer<StatusCode> onlineObserver;
	/**
	 * Intent extra key carrying the id of the user whose profile is shown; onCreate copies it into
	 * user_id.
	 */
	public static String INTENT_STRING = "data";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yue_ye_text_q);
		ButterKnife.inject(this);
		ActivityUtils.getInstance().pushActivity(this);

		// No data is fetched here. onResume follows onCreate and calls init, so the first fetch
		// happens there.
		isStart = true;
		context = this;
		ContentUtil.makeLog("yc","onCreate()---");
		user_id =  getIntent().getStringExtra(INTENT_STRING);
	}

	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what == 1){
			}
			return false;
		}
	});



	private void findview() {
		sv_data = (ScrollView) findViewById(R.id.sv_data);
		signature = (TextView) findViewById(R.id.signature);
		auchor_level = (SimpleDraweeView) findViewById(R.id.auchor_level);
		wealth_level = (SimpleDraweeView) findViewById(R.id.wealth_level);
		snap = (SimpleDraweeView) findViewById(R.id.snap);
		sport_level = (SimpleDraweeView) findViewById(R.id.sport_level);
		consumption = (TextView) findViewById(R.id.consumption);


		nickname = (TextView) findViewById(R.id.nickname);
		today_distance = (TextView) findViewById(R.id.today_distance);
		follow_number = (TextView) findViewById(R.id.follow_number);
		fans_number = (TextView) findViewById(R.id.fans_number);
		total_ranking = (TextView) findViewById(R.id.total_ranking);
		user_type = (ImageView) findViewById(R.id.user_type);
		no_live = (RelativeLayout) findViewById(R.id.no_live);
		fans_list = (LinearLayout) findViewById(R.id.fans_list);
		user_edit = (RelativeLayout) findViewById(R.id.user_edit);
		addfriend = (RelativeLayout) findViewById(R.id.addfriend);
		top_1 = (SimpleDraweeView) findViewById(R.id.top_1);
		top_2 = (SimpleDraweeView) findViewById(R.id.top_2);
		top_3 = (SimpleDraweeView) findViewById(R.id.top_3);
		chart_y_1 = (TextView) findViewById(R.id.chart_y_1);
		chart_y_2 = (TextView) findViewById(R.id.chart_y_2);
		chart_y_3 = (TextView) findViewById(R.id.chart_y_3);

		guanzhu_text = (TextView) findViewById(R.id.guanzhu_text);
		item_hot_view = findViewById(R.id.item_hot_view);
		iv = (ImageView) item_hot_view.findViewById(R.id.item_voide_start);
		fl = (FrameLayout) item_hot_view.findViewById(R.id.fl_back);
		head_iv = (SimpleDraweeView) findViewById(R.id.item_voide_head_sv);
		bg_iv = (SimpleDraweeView) findViewById(R.id.item_video_sv);
		name = (TextView) findViewById(R.id.item_hot_nickname);
		number = (TextView) findViewById(R.id.voide_number_tv);
		title = (TextView)findViewById(R.id.voide_title_tv);
		voide_iv = (ImageView) findViewById(R.id.item_voide);
		chart_month = (TextView) findViewById(R.id.chart_month);
	}


	private JcoolGraph mLineChar;
	private TextView chart_month;
	/**
	 * Scratch date reused for point labels and for the month text, both on build and on touch.
	 */
	private Date currentDate;
	/**
	 * Builds one chart point per history record and styles the scrollable line chart. Each point's
	 * height is the record's distance in whole units, and its label is the record's day of month.
	 * The chart's computed y-axis values are copied into three side labels, and a touch listener
	 * keeps the month label in step with the scroll position.
	 */
	@SuppressLint("NewApi")
	private void chart() {
		// step 1. fetch views.

		mLineChar = (JcoolGraph) findViewById(R.id.sug_recode_line);
		// step 2. make points on formal coordinate-system.
		List<Jchart> lines = new ArrayList<Jchart>();
		Random random = new Random();
		int size;
		if(bean == null){
			size = 8;
		}else{
			size = bean.data.history_record.size();
		}
		for (int i = 0; i < size; i++) {
			// The random height of 5 to 11 is replaced by the record's distance whenever bean is
			// non-null.
			int y = 5 + random.nextInt(7);
			if(bean != null){
				// Drops the decimal part and writes it back into the record. For example, "12.7"
				// becomes "12", so the point height is 12. Integer.valueOf throws
				// NumberFormatException if what remains is not an integer.
				if(bean.data.history_record.get(i).distance.contains(".")){
					bean.data.history_record.get(i).distance = bean.data.history_record.get(i).distance.split("\\.")[0];
				}
									y   = Integer.valueOf(bean.data.history_record.get(i).distance);
			}


			SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
			// day holds seconds since the epoch, and multiplying by 1000L gives milliseconds. The
			// L keeps the product in long: for example, 1,500,000,000 × 1000 is far beyond the int
			// range.
			currentDate = new Date(bean.data.history_record.get(i).day * 1000L);
				Jchart chat = new Jchart(0, y, dateFormat.format(currentDate),Color.parseColor("#01f7fc"));
				chat.setColor(Color.parseColor("#01f7fc"));
				chat.setHeight(y);
				lines.add(chat);
		}
		if (size > 0) {
		currentDate = new Date(bean.data.history_record.get(0).day * 1000L);
		chart_month.setText(currentDate.getMonth()+1+"月");
		}
		mLineChar.setLineStyle(0);
		mLineChar.setLinePointRadio((int) mLineChar.getLineWidth());
		mLineChar.setNormalColor(Color.parseColor("#01f7fc"));
		mLineChar.setShaderAreaColors(Color.parseColor("#1D5562"), Color.parseColor("#273D50"));
		mLineChar.setScrollAble(true);

		// step 3. feed datas to view.
		mLineChar.feedData(lines);

		// Tapping the chart's parent frame replays the growing animation and redraws.
		final FrameLayout child =(FrameLayout) mLineChar.getParent();

		child.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLineChar.aniShow_growing();

				mLineChar.postInvalidate();
			}
		});

		// The growing animation runs on build only when profile data exists.
		if(bean != null)
		mLineChar.aniShow_growing();
		mLineChar.setNeedY_abscissMasg(false);
		// The side labels show the chart's computed y-axis values, and any "0" is shown as an
		// empty string. With three values they fill chart_y_1 to chart_y_3 in order. With two,
		// chart_y_2 is hidden and the second value goes into chart_y_3. Any other count leaves the
		// labels unchanged.
		if (null != mLineChar.getYaxisValues()) {
			ArrayList<String> y_list = mLineChar.getYaxisValues();
            //支持3-2个y轴值
			if (y_list.size() == 3) {

				chart_y_1.setText(y_list.get(0).equals("0") ? "": y_list.get(0));
				chart_y_2.setText(y_list.get(1).equals("0") ? "" : y_list.get(1));
				chart_y_3.setText(y_list.get(2).equals("0") ? "" : y_list.get(2));
			} else if (y_list.size() == 2) {
				chart_y_1.setText(y_list.get(0).equals("0") ? "" : y_list.get(0));
				chart_y_2.setVisibility(View.GONE);
				chart_y_3.setText(y_list.get(1).equals("0") ? "" : y_list.get(1));
			}

			Log.i("yc", "y_list:" + y_list.toString());

			// On each touch the negated scroll position is taken as the index of the first visible
			// point. If it matches a record index, the month label switches to that record's
			// month; for example, position -3 selects record 3. Returning false leaves the touch
			// to the chart, so scrolling still works.
			mLineChar.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					see_frist_postion = - mLineChar.getScorllPosition();

					int size;
					if(bean == null){
						size = 8;
					}else{
						size = bean.data.history_record.size();
					}
					for (int i = 0; i < size; i ++) {

						if(i == see_frist_postion){
							currentDate = new Date(bean.data.history_record.get(i).day * 1000L);
							chart_month.setText(currentDate.getMonth()+1+"月");

						}

					}
					return false;
				}
			});
		}
	}
	int see_frist_postion = 0;
	boolean isCanTouch = true;
	@Override
	protected void onResume() {
		super.onResume();
		init();

		if(mLineChar != null)
		mLineChar.aniShow_growing();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (onlineObserver != null)
			NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineObserver, false);
		mLineChar = null;
		context = null;
		snap = null;
		auchor_level = null;
		wealth_level = null;
		sport_level = null;
		top_1 = null;
		top_2 = null;
		top_3 = null;
		consumption = null;
		nickname = null;
		follow_number = null;
		fans_number = null;
		today_distance = null;
		total_ranking = null;
		guanzhu = null;
		user_edit = null;
		addfriend = null;
		head_iv = null;
		bg_iv = null;
		user_type = null;
		no_live = null;
		video_v = null;
		item_hot_view = null;
		voide_iv = null;
		bean = null;
		user_id = null;
	}

	private void setListener() {

		final SimpleDraweeView snap_big = (SimpleDraweeView) findViewById(R.id.snap_big);

		// The small photo opens an enlarged overlay with a scale-out animation; tapping the
		// overlay hides it with a scale-in animation.
		snap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				snap_big.setAnimation(ExclusiveYeUtils.getScaleAnimation_snap_out());
				snap_big.setVisibility(View.VISIBLE);
			}
		});
		// Set only here, so the enlarged photo keeps the snap from the first loaded profile even
		// after later refreshes.
		ExclusiveYeUtils.setYueYeImageUrl(snap_big,bean.data.snap,3);
		snap_big.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				snap_big.setAnimation(ExclusiveYeUtils.getScaleAnimation_snap_in());
				snap_big.setVisibility(View.GONE);
			}
		});

		// Both the fans and focus lists receive the shown user's id under the "id" extra.
		findViewById(R.id.fans).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FansListActivity.class);

				intent.putExtra("id", user_id);
				startActivity(intent);
			}
		});
		user_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContentUtil.makeLog("lzz",bean.data.userinfo + "+++++");
				startActivity(new Intent(context, PersonMessageActivity.class).
						putExtra("userinfo",bean.data.userinfo));

			}
		});

		// 调粉丝关注列表
		findViewById(R.id.focus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FansFocusActivity.class);
				intent.putExtra("id", user_id);
				startActivity(intent);
			}
		});

		// 粉丝榜列表
		fans_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The contribution list also gets the profile's yue_votes_total under "zong".
				startActivity(new Intent(context, FansContributionListActivity.class).
						putExtra("id", user_id).putExtra("zong",bean.data.yue_votes_total));

			}
		});

		// Follow toggling is optimistic: the label and follow_status flip before the request is
		// sent. Type "1" follows and "2" unfollows. An ok reply refetches through init, and a
		// network failure flips both back.
		guanzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String type ;
				//添加关注
				if ("0".equals(bean.data.follow_status)) {
					guanzhu_text.setText("已关注");
					bean.data.follow_status = "1";
					type = "1";

				} else {
					guanzhu_text.setText("+关注");
					bean.data.follow_status = "0";
					type = "2";
				}

				HttpServiceClient.getInstance().focus(user_id, MyApplication.token, type).enqueue(new Callback<FocusBean>() {
					@Override
					public void onResponse(Call<FocusBean> call, Response<FocusBean> response) {

						if (response.isSuccessful()) {
							if (response.body().status.equals("ok")) {
								ContentUtil.makeToast(context, "操作成功 ");
								init();
							}
						}

					}
					@Override
					public void onFailure(Call<FocusBean> call, Throwable t) {
						if (context == null || bean == null) return;
						// follow_status has already been flipped, so the revert inverts the
						// current value rather than the original one.
						if ("1".equals(bean.data.follow_status)) {
							guanzhu_text.setText("+关注");
							bean.data.follow_status = "0";
						} else {
							guanzhu_text.setText("已关注");
							bean.data.follow_status = "1";
						}
						ContentUtil.makeToast(context, "网络错误");
					}
				});
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.finish();
			}
		});



		// Requests registration info for the profile's id, then asks for a request reason in a
		// dialog. addContact is called with the hx_account of the first returned record.
		// flag_addFriend stays false until the dialog closes or the request ends without a dialog.
		findViewById(R.id.addfriend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(flag_addFriend) {
					flag_addFriend = false;
					if(bean != null)
					//前去获取环信是否注册成功
					HttpServiceClient.getInstance().gethuanxin_info(bean.data.id).enqueue(new Callback<HuanXinBean>() {
						@Override
						public void onResponse(Call<HuanXinBean> call, final Response<HuanXinBean> response) {

							if (response.isSuccessful()) {
								if (response.body().status.equals("ok")) {
									MiddleDialog dialog = new MiddleDialog<String>(context, "输入好友申请理由", 2
											, new MiddleDialog.onUpdateListeners() {

										@Override
										public void onButton(String password) {
											// An empty reason is replaced by the default request
											// text.
											String s = "".equals(password)?"请求加为好友":password;
											StartUtils.addContact(context, MyApplication.token,
													bean.data.id, response.body().data.get(0).hx_account, s);

										}

									}, R.style.registDialog);
									dialog.show();
									dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
										@Override
										public void onDismiss(DialogInterface dialog) {
											flag_addFriend = true;
										}
									});
								} else {
									ContentUtil.makeLog("yc", "err:" + response.body().error.getMessage());
									flag_addFriend = true;
								}

							}

						}

						@Override
						public void onFailure(Call<HuanXinBean> call, Throwable t) {
							flag_addFriend = true;
						}
					});
				}
			}
		});
	}

	TextView signature;
	/**
	 * Fills the page from bean. On the first call it binds views and listeners before anything is
	 * written. The history is reversed before chart runs, so the chart sees the reversed order.
	 * Each fetch brings a fresh list, so every response is reversed exactly once.
	 */
	private void toDo() {

		if (isStart) {
			findview();
			setListener();
			isStart = false;
		}
		Collections.reverse(bean.data.history_record);

		chart();

		// An empty signature shows the placeholder text instead.
		signature.setText("".equals(bean.data.signature) ? "这个人很懒,什么都没有留下..." : bean.data.signature);

		ExclusiveYeUtils.setYueYeImageUrl(snap, bean.data.snap,1);
		// Each level badge is hidden when its URL is the empty string; otherwise it is shown and
		// its image loaded.
		if (!"".equals(bean.data.anchor_level)) {
			auchor_level.setVisibility(View.VISIBLE);
			ExclusiveYeUtils.setYueYeImageUrl(auchor_level,bean.data.anchor_level,1);

		}else
			auchor_level.setVisibility(View.GONE);
		if (!"".equals(bean.data.wealth_level)) {
			wealth_level.setVisibility(View.VISIBLE);
			ExclusiveYeUtils.setYueYeImageUrl(wealth_level,bean.data.wealth_level,1);
		}else
			wealth_level.setVisibility(View.GONE);
		if (!"".equals(bean.data.sport_level)) {
			sport_level.setVisibility(View.VISIBLE);
			ExclusiveYeUtils.setYueYeImageUrl(sport_level,bean.data.sport_level,1);
		}else
			sport_level.setVisibility(View.GONE);
		nickname.setText(bean.data.nickname);
		consumption.setText("消费星钻"+bean.data.consumption);
		follow_number.setText(bean.data.follow_number);
		fans_number.setText(bean.data.fans_number);
		today_distance.setText("0".equals(bean.data.today_distance) ? "0" : bean.data.today_distance);
		// A ranking of 0 shows the no-ranking text and hides the text_ming suffix; any other value
		// shows the number and the suffix.
		if (0 == bean.data.total_ranking){
			total_ranking.setText("暂无排名");
			findViewById(R.id.text_ming).setVisibility(View.GONE);
		}else{
			total_ranking.setText(bean.data.total_ranking+"");
			findViewById(R.id.text_ming).setVisibility(View.VISIBLE);
		}

		// The follow button is made visible in both branches, and only its label depends on
		// follow_status. The relationship block below may hide it again.
		if ("0".equals(bean.data.follow_status)) {
			guanzhu.setVisibility(View.VISIBLE);
			guanzhu_text.setText("+关注");
		} else {
			guanzhu.setVisibility(View.VISIBLE);
			guanzhu_text.setText("已关注");
		}
			// Only types "1" and "2" change the icon; any other value leaves the image as it was.
			if("1".equals(bean.data.type)){
				user_type.setImageResource(R.mipmap.yueye_user_type_1);
			}else if("2".equals(bean.data.type)){
				user_type.setImageResource(R.mipmap.yueye_user_type_2);
			}

		// Guard avatars fill the slots from top_3 upward. One entry goes to top_3. Two entries put
		// index 0 in top_2 and index 1 in top_3. Three or more put indexes 0, 1 and 2 in top_3,
		// top_2 and top_1, and any extras are ignored. Slots not set keep their earlier visibility
		// and image.
		if(bean.data.guard_list != null && bean.data.guard_list.size() > 0){
			switch (bean.data.guard_list.size()){
				case 1:
					top_3.setVisibility(View.VISIBLE);
					top_3.setImageURI(Uri.parse(bean.data.guard_list.get(0)));
					break;
				case 2:
					top_3.setVisibility(View.VISIBLE);
					top_2.setVisibility(View.VISIBLE);
					top_3.setImageURI(Uri.parse(bean.data.guard_list.get(1)));
					top_2.setImageURI(Uri.parse(bean.data.guard_list.get(0)));
					break;
				default:
					top_3.setVisibility(View.VISIBLE);
					top_2.setVisibility(View.VISIBLE);
					top_1.setVisibility(View.VISIBLE);
					top_3.setImageURI(Uri.parse(bean.data.guard_list.get(0)));
					top_2.setImageURI(Uri.parse(bean.data.guard_list.get(1)));
					top_1.setImageURI(Uri.parse(bean.data.guard_list.get(2)));
					break;
			}

		}
		findViewById(R.id.live).setVisibility(View.GONE);// 先默认隐藏
		if(bean.data.room != null && !bean.data.room.equals("")){
			no_live.setVisibility(View.GONE);
			findViewById(R.id.live).setVisibility(View.VISIBLE);
			head_iv.setImageURI(Uri.parse(bean.data.room.anchor.snap));
			bg_iv.setImageURI(Uri.parse(bean.data.room.cover));
			number.setText(bean.data.room.viewers_number+"人");
			name.setText(bean.data.room.anchor.nickname);

			// Room types "1", "2" and "3" each choose a badge icon; other values leave it
			// unchanged.
			if("2".equals(bean.data.room.type)){
				voide_iv.setImageResource(R.mipmap.icon_show);
			}else if("1".equals(bean.data.room.type)){
				voide_iv.setImageResource(R.mipmap.video_all);
			}else if("3".equals(bean.data.room.type)){
				voide_iv.setImageResource(R.mipmap.high_definition);
			}

				// Plays the press feedback: the start icon's animation plus a 600 ms alpha flash 0
				// → 0.6 → 0 on the frame. It then replaces the online-status observer. Room entry
				// happens only from the observer's onEvent: directly, or after a login with the
				// stored account id and token when the status name is UNLOGIN.
				item_hot_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						iv.startAnimation(AnimationUtils.loadAnimation(context,R.anim.start_anim_first));
						ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(fl,"alpha",0,0.6f,0);
						objectAnimator.setDuration(600);
						objectAnimator.start();

						// Unregistering the previous observer first keeps repeated taps from
						// stacking observers that would each enter the room.
						if (onlineObserver != null)
							NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineObserver, false);
						onlineObserver = new Observer<StatusCode>() {
									@Override
									public void onEvent(StatusCode statusCode) {
										if ("UNLOGIN".equals(statusCode.name())) {
											loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(MyApplication.accId, MyApplication.accToken));
											loginRequest.setCallback(new RequestCallback<LoginInfo>() {
												@Override
												public void onSuccess(LoginInfo param) {
													ContentUtil.makeLog("lzz", "LOGIN");
													ChatRopmIn();
												}

												@Override
												public void onFailed(int code) {
													ContentUtil.makeLog("lzz", "error:" + code);
												}

												@Override
												public void onException(Throwable exception) {
													ContentUtil.makeLog("lzz", "error:" + exception);
												}
											});
										} else {
											ChatRopmIn();
										}
									}
								};
						NIMClient.getService(AuthServiceObserver.class)
								.observeOnlineStatus(onlineObserver, true /* 是否注册 */);


					}
				});
		}else{
			no_live.setVisibility(View.VISIBLE);
			findViewById(R.id.live).setVisibility(View.GONE);
		}
		if(bean.data.relationship.equals("1")){
			guanzhu.setVisibility(View.GONE);
			user_edit.setVisibility(View.VISIBLE);
			addfriend.setVisibility(View.GONE);
		}else if(bean.data.relationship.equals("2")){
			guanzhu.setVisibility(View.VISIBLE);
			addfriend.setVisibility(View.GONE);
			user_edit.setVisibility(View.GONE);
		}else if(bean.data.relationship.equals("3")){
			guanzhu.setVisibility(View.VISIBLE);
			user_edit.setVisibility(View.GONE);
			addfriend.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Asks the server for the room by id and type. On an ok status it builds entry data for the
	 * returned chat room id. It attaches a notify extension made from ChatRoomCarBean serialized
	 * to JSON and converted to a map. It then enters the chat room and opens LiveActivity with the
	 * room data on success. A non-ok status shows the server's error message in a dialog; a
	 * network failure shows a toast.
	 */
	private void ChatRopmIn(){
		Call<RoomBean> call =HttpServiceClient.getInstance().live_room(MyApplication.token,bean.data.room.id,bean.data.room.type);
		call.enqueue(new Callback<RoomBean>() {
			@Override
			public void onResponse(Call<RoomBean> call, Response<RoomBean> response) {
				if(response.isSuccessful()){
					if("ok".equals(response.body().getStatus())){
						EnterChatRoomData data = new EnterChatRoomData(response.body().getData().getChatroomsid());

						/**
						 *
						 * 需要拼人数据
						 */
						Gson gson1 = new Gson();
						// This local bean shadows the profile field, so inside this callback it
						// means the room response.
						RoomBean bean = response.body();
						// The two branches differ only in the DataEntity. With car data it carries
						// the car image, the user's snap and the car name; without it, an empty
						// DataEntity is used. The third argument is "1" when the room's anchor id
						// equals the logged-in user id, else "-1".
						if (bean.getData().getUserinfo().getCar_data() != null) {
							ChatRoomCarBean car_bean = new ChatRoomCarBean(
									bean.getData().getUserinfo().getNick_name(),
									bean.getData().getUserinfo().getId(),
									bean.getData().getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-1",
									bean.getData().getUserinfo().getWealth_level(),
									bean.getData().getUserinfo().getAnchor_level(),
									bean.getData().getUserinfo().getId(),
									new ChatRoomCarBean.DataEntity(bean.getData().getUserinfo().getCar_data().getImg(),
											bean.getData().getUserinfo().getSnap(),
											bean.getData().getUserinfo().getCar_data().getName()
									));
							String json = gson1.toJson(car_bean);
							ContentUtil.makeLog("lzz", "json:" + json);
							data.setNotifyExtension(ExtensionHelper.getMapFromJsonString(json));
						} else {
							ChatRoomCarBean car_bean = new ChatRoomCarBean(
									bean.getData().getUserinfo().getNick_name(),
									bean.getData().getUserinfo().getId(),
									bean.getData().getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-1",
									bean.getData().getUserinfo().getWealth_level(),
									bean.getData().getUserinfo().getAnchor_level(),
									bean.getData().getUserinfo().getId(),
									new ChatRoomCarBean.DataEntity()
							);
							String json = gson1.toJson(car_bean);
							ContentUtil.makeLog("lzz", "json:" + json);
							data.setNotifyExtension(ExtensionHelper.getMapFromJsonString(json));
						}

						enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
						enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
							@Override
							public void onSuccess(EnterChatRoomResultData result) {
								ContentUtil.makeLog("lzz","进入直播间");
								/**
								 * 直播界面跳转
								 */
								Intent intent = new Intent(context, LiveActivity.class);
								// If LiveActivity is already in the task, the activities above it
								// are closed and this intent goes to that instance.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("data", response.body().getData());
								context.startActivity(intent);
							}

							@Override
							public void onFailed(int code) {
								ContentUtil.makeLog("lzz", "" + code);
								DialogUtil.show(context, "进入房间失败!", false).show();
							}

							@Override
							public void onException(Throwable exception) {
								ContentUtil.makeLog("lzz", exception.getMessage());

							}
						});
					}else{
						DialogUtil.show(context,response.body().getError().getMessage(), false).show();
					}
				}
			}

			@Override
			public void onFailure(Call<RoomBean> call, Throwable t) {
				ContentUtil.makeToast(context, "网络错误");
			}
		});


	}
	private void init() {
		final ShapeLoadingDialog dialog =new ShapeLoadingDialog(context);
		dialog.setLoadingText(getString(R.string.loaddings));
		if(isStart)
		dialog.show();
		ContentUtil.makeLog("yc","init()---");
		HttpServiceClient.getInstance().person_data(MyApplication.token, user_id).enqueue(new Callback<HomepageBean>() {
			@Override
			public void onResponse(Call<HomepageBean> call, Response<HomepageBean> response) {
				if (context == null) return;
				dialog.dismiss();
				if (response.isSuccessful() && response.body().status.equals("ok")) {
							bean = response.body();
							guanzhu = (RelativeLayout) findViewById(R.id.guanzhu);
						guanzhu.setVisibility(View.GONE);
						ContentUtil.makeLog("yc","成功了---"+response.body().toString());
						toDo();

				} else {
					ContentUtil.makeToast(context, "服务器挂了~~~");
				}
			}

			@Override
			public void onFailure(Call<HomepageBean> call, Throwable t) {
				dialog.dismiss();
				ContentUtil.makeToast(context, "服务器挂了~~~");
			}
		});

	}

	@Override
	public String toString() {
		return super.toString();
	}
}
