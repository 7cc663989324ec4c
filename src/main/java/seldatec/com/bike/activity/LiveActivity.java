/*
 * Plays a live room and runs its chat, gift and points overlays on top of the video. onCreate
 * reads the room from the intent, binds the views, fills the anchor header, builds the chat room
 * observer and registers it, then builds the players and adapters, wires the taps and creates the
 * timing handlers. Received chat room messages and the viewer's own sends both become
 * ChatRoomMessageBean rows in chat_message, add to the anchor's points in MONEY, and post work to
 * handler, text_handler or handler2. Those handlers share on_* busy flags and the FIFO lists
 * messageList and messageList2, so only one big-gift animation and at most one count-up per slot
 * show at a time. A gift is first recorded with a server request, and the chat room message goes
 * out only after the server answers ok. onPause and onResume tear down and rebuild the normal
 * player, and onDestroy releases both players, unregisters the observer and leaves the chat room.
 */
package seldatec.com.bike.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.eltaria.gjfvrlibrary.normalVideoView;
import com.eltaria.gjfvrlibrary.vrVideoView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import tyrantgit.widget.HeartLayout;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.HorizontalLiveAdapter;
import seldatec.com.bike.adapter.YueYeLiveBigGiftAdapter;
import seldatec.com.bike.adapter.YueYeLiveChatAdapter;
import seldatec.com.bike.adapter.YueYeLiveGiftAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.ChatRoomCarBean;
import seldatec.com.bike.bean.ChatRoomMessageBean;
import seldatec.com.bike.bean.FocusBean;
import seldatec.com.bike.bean.GiftInfo;
import seldatec.com.bike.bean.HomepageBean;
import seldatec.com.bike.bean.RoomBean;
import seldatec.com.bike.bean.YueBean;
import seldatec.com.bike.selfview.HorizontalListViewZan;
import seldatec.com.bike.selfview.LiveDialog;
import seldatec.com.bike.selfview.MCircleSeekBar;
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.util.CommonUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.DisplayUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.ExtensionHelper;
import seldatec.com.bike.util.HttpServiceClient;
import seldatec.com.bike.util.ShareUtil;
import seldatec.com.bike.util.YueYeResUtil;
import seldatec.com.bike.util.YueYeUtil;

/**
 * All state lives in instance fields that view callbacks, Retrofit callbacks, the NIM observer and
 * three Handlers read and write. Every Handler here is created in onCreate without an explicit
 * Looper, so each one runs its messages on the UI thread that created it.
 */
public class LiveActivity extends Activity {
    /**
     * Set to this in onCreate, right after view injection. It serves as the Context and as the way
     * inner classes reach handler and text_handler, so init and setViews must run after that
     * assignment.
     */
    private LiveActivity INSTANCE;
    /**
     * Layout of the normal player: MATCH_PARENT both ways for type "3", 120x90 dp for type "1".
     * normalClickListener changes this same object's width and height when it swaps between
     * thumbnail and full screen, and onResume reuses it, so a rebuilt player keeps the last size
     * chosen.
     */
    private FrameLayout.LayoutParams frameParams;
    /**
     * FrameLayout params for the VR player, created once as MATCH_PARENT both ways and reused each
     * time a VR view is added. The RelativeLayout locals also named params in setViews shadow this
     * field; only this field is passed to live_vr_fl.
     */
    private FrameLayout.LayoutParams params;
    /**
     * Null for a type "3" room and after destroyVrVideo; the thumbnail tap in normalClickListener
     * builds a new one.
     */
    private vrVideoView vrVideoView;
    /**
     * Null for a type "2" room and between onPause and onResume, because onPause destroys it and
     * onResume builds a new one when it finds it null.
     */
    private normalVideoView normalVideoView;
    /**
     * Room read from the serializable "data" extra. It is read throughout for the room id, chat
     * room id, type, stream urls, the anchor and the viewer's own levels.
     */
    private RoomBean.DataEntity bean;
    @InjectView(R.id.live_zhubo_name_tv)
    TextView name_tv;
    @InjectView(R.id.live_zhubo_attion_tv)
    TextView attion_tv;
    @InjectView(R.id.live_zhubo_head_iv)
    SimpleDraweeView head_iv;
    @InjectView(R.id.live_zhubo_attion_iv)
    ImageView attion_iv;
    /**
     * Guard row. It gets an adapter only when the guard list is non-empty, while its item listener
     * is always set.
     */
    @InjectView(R.id.live_horizontal_lv)
    HorizontalListViewZan horizontalListViewZan;
    /**
     * Shows MONEY followed by ">"; setNumber rewrites it after each counted gift.
     */
    @InjectView(R.id.live_zhubo_yuepiao_tv)
    TextView yuepiao_tv;
    @InjectView(R.id.live_vr_iv)
    ImageView vr_iv;
    @InjectView(R.id.live_rote_iv)
    ImageView rote_iv;
    @InjectView(R.id.live_send_iv)
    ImageView send_iv;
    @InjectView(R.id.live_clear_iv)
    ImageView clear_iv;
    @InjectView(R.id.live_close)
    View close;//UI整体关闭
    @InjectView(R.id.live_vr_fl)
    FrameLayout live_vr_fl;
    @InjectView(R.id.live_normal_fl)
    FrameLayout live_normal_fl;
    @InjectView(R.id.live_gift_fl)
    FrameLayout live_gift_fl;
    @InjectView(R.id.live_zhubo_rl)
    RelativeLayout zhubo_rl;//主播界面
    @InjectView(R.id.live_mode_rl)
    RelativeLayout mode_rl;//模式选择界面
    @InjectView(R.id.chat_list)
    ListView chat_list;//聊天ListView
    @InjectView(R.id.live_chat_message)
    LinearLayout chat_message_ll;//聊天布局
    @InjectView(R.id.live_liwu_iv)
    ImageView live_liwu_iv;
    @InjectView(R.id.gift_list_bg)
    LinearLayout gift_list_bg;
    @InjectView(R.id.gift_list)
    GridView gift_list;
    @InjectView(R.id.bottom)
    RelativeLayout bottom;
    @InjectView(R.id.live_right)
    RelativeLayout right;
    @InjectView(R.id.live_right_hl)
    RelativeLayout right_hl;
    @InjectView(R.id.live_rl01)
    RelativeLayout rls;
    @InjectView(R.id.llll)
    LinearLayout ll;
    @InjectView(R.id.yue_layout)
    RelativeLayout yue_rl;
    /**
     * Passed to ShareUtil.share as the view argument by the share button.
     */
    @InjectView(R.id.live)
    View line;
    @InjectView(R.id.chat_name)
    TextView chat_Name;
    @InjectView(R.id.chat_text_more)
    TextView more_tv;
    @InjectView(R.id.chat_icon_1)
    SimpleDraweeView icon_iv_01;
    @InjectView(R.id.chat_icon_2)
    SimpleDraweeView icon_iv_02;
    @InjectView(R.id.gift_layout_1)
    RelativeLayout gift_layout_1;
    @InjectView(R.id.gift_layout_2)
    RelativeLayout gift_layout_2;
    /**
     * Device icon on the big-gift banner; setAnimation picks the phone image for phone_pc "1" or
     * "2" and the pc image for any other value.
     */
    @InjectView(R.id.pc_phone)
    ImageView phone_iv;
    /**
     * Chat input. Its text also decides how a gift goes out: setBean passes it as the message
     * text, and sendMessage takes the gift path only for an empty text.
     */
    @InjectView(R.id.live_et)
    EditText room_et;
    @InjectView(R.id.live_money_tv)
    TextView money_tv;
    /**
     * Display-only ring that counts the window after an own combo gift; handler2 advances it from
     * 0 to 100.
     */
    @InjectView(R.id.gift_ProgressBar)
    MCircleSeekBar mCircleSeekBar;
    /**
     * Gets one heart in a random colour for each received gift and for each own gift the chat room
     * service accepted.
     */
    @InjectView(R.id.heart_layout)
    HeartLayout mHeartLayout;
    /**
     * Shows at most three small-gift combo rows, rebuilt by text_handler what 53; setViews makes
     * it swallow all touches.
     */
    @InjectView(R.id.gift_carom_list)
    ListView gift_carom_list;
    /**
     * Count picker for 66, 520, 888 and 1314; the gift grid shows it only for gift positions 0 and
     * 1.
     */
    @InjectView(R.id.gift_num)
    LinearLayout gift_num;
    /**
     * These fields are looked up by id in setViews instead of being injected, so they stay null
     * until setViews has run.
     */
    TextView num_66;
    TextView num_520;
    TextView num_888;
    TextView num_1314;
    /**
     * Text beside the gift button. It is cleared when the ring reaches 100, when another gift is
     * selected and on the ten-second combo reset.
     */
    TextView lianji_num_tv;
    /**
     * Frame view for big gifts; handler ignores its messages while this is still null.
     */
    ImageView faImageView1;
    /**
     * Banner for a viewer entering with a car; text_handler what 0 hides it four seconds after it
     * appears.
     */
    LinearLayout see_in_car;
    SimpleDraweeView car_icon;
    /**
     * Count text of combo slot 1, "x" plus the current count; carom_num_2 is the same for slot 2.
     */
    TextView carom_num_1;
    TextView carom_num_2;
    TextView live_zhubo_yuepiao_tv;


    /**
     * Backs gift_carom_list. What 53 feeds it the rebuilt rows, and each count-up start feeds it
     * an empty list.
     */
    YueYeLiveBigGiftAdapter carom_adater;
    //适配器
    YueYeLiveChatAdapter chatAdapter;
    /**
     * Gift grid; its selected position is what sendGift sends, and closing the panel passes -1 as
     * the selection.
     */
    YueYeLiveGiftAdapter giftAdapter;
    SimpleDraweeView[] svs;
    View[] views;


    /**
     * Each of these three flags allows one profile request at a time from its own entry point: the
     * anchor header, a chat row, a guard row. initUserInfo sets all three back together, not only
     * the one that was used.
     */
    private boolean flag_zhubo = true;
    private boolean flag_chat = true;
    private boolean flag_zan = true;
    private Random mRandom = new Random();
    private Timer mTimer = new Timer();
    /**
     * True while the gift panel is open. The gift button opens the panel while this is false and
     * sends the selected gift while it is true.
     */
    private boolean gift_isShow = false;
    /**
     * clear_iv flips this; true means the overlays are visible.
     */
    private boolean isClear = true;//点击上方界面
    /**
     * True while the normal player is the 120x90 dp thumbnail and the VR view exists; false while
     * the normal player fills the screen and the VR view has been destroyed.
     */
    private boolean isFlag = true;//切换画布
    long text_time = 0;
    /**
     * Last sensor and split-view choices. They outlive the VR view, so normalClickListener can
     * pass them to a rebuilt one.
     */
    private boolean isRote = false;
    private boolean isVr = false;
    /**
     * rtml stream url of the room. The VR player always plays it; the normal player plays it for
     * type "3", while type "1" plays the anchor window url.
     */
    private String url;
    /**
     * Created in setViews. The observer's entry branch and sendMessage both parse with it, so both
     * need setViews to have run first.
     */
    private Gson gson;
    private OrientationEventListener mOrientationEventListener;
    /**
     * Hold the players taken from the views, so the release threads can reach them after the view
     * fields are cleared.
     */
    private IMediaPlayer vrVideoIjkMediaPlayer, normalVideoIjkMediaPlayer;
    /**
     * Combo counters; text_handler what 5 resets them ten seconds after the last own combo gift.
     */
    int lianji_num01 = 0;
    int lianji_num02 = 0;
    int lianji_num03 = 1;
    /**
     * Rows shown in chat_list, in arrival order. Rows are only appended here, never removed.
     */
    List<ChatRoomMessageBean> chat_message;
    /**
     * Small-gift combo entries. Own gifts go to the front and received ones to the end;
     * text_handler what 15 clears the list ten seconds after the last rebuild.
     */
    List<ChatRoomMessageBean> gift_data;
    /**
     * Reset together with the combo counters by text_handler what 5.
     */
    int old_postion = 0;
    String old_giftid = "";
    long old_time = System.currentTimeMillis();
    /**
     * Anchor points shown in yuepiao_tv; init starts it from anchor_points and setNumber adds to
     * it.
     */
    private int MONEY = 0;


    /**
     * Each is set while a count-up to that number runs in either slot. A count-up waits while one
     * of a different number runs, but two of the same number can run, one in each slot.
     */
    boolean on_66 = false;
    boolean on_520 = false;
    boolean on_888 = false;
    boolean on_1314 = false;
    /**
     * True for 3.5 s after an own combo gift; count-ups and received combo entries wait while it
     * is set.
     */
    boolean on_my_lianji = false;
    /**
     * Slot busy flags. A count-up message at its start number waits while its slot is busy; the
     * later steps of the count-up already running pass.
     */
    boolean on_one = false;
    boolean on_two = false;
    /**
     * Count chosen in the picker, 1 when none is picked. setClickBean sets it back to 1 after each
     * send, so every picked count is used once.
     */
    int select_num = 1;
    /**
     * False for five seconds after the user touches the chat list; while false, new rows do not
     * scroll the list.
     */
    boolean canScroll = true;

    /**
     * Drives the ring: what 1 draws the current progress and re-posts itself 100 ms later.
     */
    private Handler handler2 = null;
    /**
     * Ring value from 0 to 100. At 100 the ring hides and ticking stops, so a run from 0 lasts
     * about 100 ticks, roughly ten seconds.
     */
    private int progress;

    /**
     * Set while the big-gift animation with that what code runs; a big animation starts only when
     * all five are clear.
     */
    boolean on_5 = false;
    boolean on_9 = false;
    boolean on_6 = false;
    boolean on_7 = false;
    boolean on_8 = false;

    /**
     * Built in initObserver. The same instance has to be passed when registering and when
     * unregistering.
     */
    Observer<List<ChatRoomMessage>> incomingChatRoomMsg;

    /**
     * Plays big-gift frames for what codes 5 to 9; messageList feeds it one gift at a time.
     */
    @SuppressLint("NewApi")
    private Handler handler;
    boolean on_gift = false;

    /**
     * Handles the timed UI work: chat scrolling, the car banner, the combo list and the count-ups,
     * chosen by what.
     */
    private Handler text_handler;

    /**
     * Built in setListeners; onResume attaches it to each new normal player.
     */
    private View.OnClickListener normalClickListener;

    /**
     * FIFO of pending big-gift messages. A producer appends and sends only when the list was empty
     * before; when an animation ends, handler removes the head and sends the new head.
     */
    List<Message> messageList = new ArrayList<>();
    /**
     * FIFO of second-gift count-ups. A producer appends and sends only when the list was empty
     * before; a count-up ending in either slot removes the head and sends the next one.
     */
    List<Message> messageList2 = new ArrayList<>();

    String old_nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        // The room has to arrive as the serializable "data" extra; init and setViews read it
        // immediately.
        bean = ((RoomBean.DataEntity) getIntent().getSerializableExtra("data"));
        // Binds the @InjectView fields; it must come before init, which writes into them.
        ButterKnife.inject(this);
        INSTANCE = this;
        init();

        // The observer is created and registered before setViews and initHandler. Its callbacks
        // use gson, chat_message, the adapters and the handlers those two create.
        initObserver();
        registerObservers(true);
        setViews();
        setListeners();
        initHandler();
    }

    private void initDialog() {

        initObserver();
        registerObservers(true);
        setViews();
        setListeners();
        initHandler();
    }

    /**
     * Builds the observer for received chat room messages. It handles two message type names:
     * "notification" for viewers entering the room and "text" for chat and gifts. Messages of any
     * other type are ignored.
     */
    private void initObserver() {
        incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
            @Override
            public void onEvent(List<ChatRoomMessage> messages) {
                // Null or empty batches are ignored.
                if (messages == null || messages.isEmpty()) {
                    return;
                }
                for (ChatRoomMessage message : messages) {
                    // 处理新收到的消息
                    if ("notification".equals(message.getMsgType().name())) {
                        // For room entries, the attachment's extension map, turned back into JSON,
                        // carries the ChatRoomCarBean fields.
                        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
                        String notification = ExtensionHelper.getJsonStringFromMap(attachment.getExtension());
                        if (notification == null) {
                            continue;
                        }
                        // Drops every backslash that is followed by a line break, together with
                        // that line break (an optional carriage return and a newline), before the
                        // JSON is parsed.
                        notification = notification.replaceAll("\\\\(\r?\n)", "");
                        ContentUtil.makeLog("lzz", "form:" + message.getFromAccount() + "name:" + message.getFromNick());
                        ContentUtil.makeLog("lzz", "notification:" + notification);
                        ContentUtil.makeLog("lzz", "ChatRoomNotificationAttachment:" + ExtensionHelper.getJsonStringFromMap(attachment.getExtension()));
                        ChatRoomCarBean carBean;
                        // Malformed JSON or a null result skips only this message; the rest of the
                        // batch still runs.
                        try {
                            carBean = gson.fromJson(notification, ChatRoomCarBean.class);
                        } catch (JsonSyntaxException e) {
                            continue;
                        }
                        if (carBean == null) {
                            continue;
                        }
                        // An entry without a car, or with a car but no car name, is shown only as
                        // a green (11ff8f) chat line saying the viewer entered.
                        if (carBean.car == null || carBean.car.Car_name == null) {
                            ContentUtil.makeLog("lzz", "没有座驾进入直播间");
                            ChatRoomMessageBean bean;
                            // Client types 1 and 2 get userType "1" when the viewer is the anchor
                            // and "-2" otherwise, and keep level and zblevel as sent. Any other
                            // client type keeps the sender's userType and gets image urls built
                            // from the numbers: level 5 becomes the fixed image base plus "5.png",
                            // and zblevel 3 becomes the base plus "z3.png".
                            if (1 == message.getFromClientType() || 2 == message.getFromClientType()) {
                                bean = new ChatRoomMessageBean("text", carBean.fromNick, carBean.fromId, "进入直播间", null, LiveActivity.this.bean.getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-2", carBean.level, carBean.zblevel);
                            } else {
                                bean = new ChatRoomMessageBean("text", carBean.fromNick, carBean.fromId, "进入直播间", null, carBean.userType, "https://cdn.example/files/image/app/" + carBean.level + ".png", "https://cdn.example/files/image/app/" + "z" + carBean.zblevel + ".png");
                            }
                            bean.textColor = "11ff8f";
                            // Stored as text. The banners in this class treat "1" and "2" as phone
                            // and any other value as pc.
                            bean.phone_pc = "" + message.getFromClientType();
                            bean.yueye_user_name = LiveActivity.this.bean.getAnchor().getNickname();
                            chat_message.add(bean);
                            // Every append passes the whole list again, then scrolls to the last
                            // row unless the user touched the list in the last five seconds.
                            chatAdapter.updata(chat_message);
                            if (canScroll) {
                                chat_list.smoothScrollToPosition(chat_list.getCount() - 1);
                            }
                            continue;
                        }
                        // With a car, the entry banner gets the sender's device icon, level image,
                        // name, car name and snapshot, and then the car image slides in from the
                        // left.
                        if ("1".equals("" + message.getFromClientType()) || "2".equals("" + message.getFromClientType())) {
                            ((ImageView) findViewById(R.id.pc_phone_3)).setImageResource(R.mipmap.live_phone);
                        } else {
                            ((ImageView) findViewById(R.id.pc_phone_3)).setImageResource(R.mipmap.live_pc);
                        }
                        ((SimpleDraweeView) findViewById(R.id.carom_icon_3_3)).setImageURI(Uri.parse(carBean.level));
                        ((TextView) findViewById(R.id.carom_name_3_1)).setText(carBean.fromNick);
                        ((TextView) findViewById(R.id.carom_text_car)).setText(carBean.car.Car_name);
                        ((SimpleDraweeView) findViewById(R.id.live_carom_snap_3)).setImageURI(Uri.parse(carBean.car.fromSnap));
                        ExclusiveYeUtils.setYueYeImageUrl(car_icon, carBean.car.Car_img, 0);
                        see_in_car.setVisibility(View.VISIBLE);
                        car_icon.startAnimation(ExclusiveYeUtils.getTranslateAnimation_left());
                        // Hides the banner four seconds later through text_handler what 0. A
                        // second entry within those seconds overwrites the banner and posts
                        // another hide.
                        text_handler.sendEmptyMessageDelayed(0, 4000);
                        // After the banner, the same green chat line as in the no-car case is
                        // added.
                        ChatRoomMessageBean bean;
                        if (1 == message.getFromClientType() || 2 == message.getFromClientType()) {
                            bean = new ChatRoomMessageBean("text", carBean.fromNick, carBean.fromId, "进入直播间", null, LiveActivity.this.bean.getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-2", carBean.level, carBean.zblevel);
                        } else {
                            bean = new ChatRoomMessageBean("text", carBean.fromNick, carBean.fromId, "进入直播间", null, carBean.userType, "https://cdn.example/files/image/app/" + carBean.level + ".png", "https://cdn.example/files/image/app/" + "z" + carBean.zblevel + ".png");
                        }
                        bean.textColor = "11ff8f";
                        bean.phone_pc = "" + message.getFromClientType();
                        bean.yueye_user_name = LiveActivity.this.bean.getAnchor().getNickname();
                        chat_message.add(bean);
                        chatAdapter.updata(chat_message);
                        if (canScroll) {
                            chat_list.smoothScrollToPosition(chat_list.getCount() - 1);
                        }
                        continue;
                    }
                    // Text messages carry their data in the remote extension; the visible chat
                    // text is the message content.
                    if ("text".equals(message.getMsgType().name())) {
                        String json = ExtensionHelper.getJsonStringFromMap(message.getRemoteExtension());
                        if (json == null) {
                            continue;
                        }
                        json = json.replaceAll("\\\\(\r?\n)", "");
                        ContentUtil.makeLog("lzz", "json:" + json);
                        ChatRoomMessageBean bean;
                        try {
                            // Parsing uses a new Gson per message; a parse failure or a null
                            // result skips the message.
                            bean = new GsonBuilder().create().fromJson(json, ChatRoomMessageBean.class);
                        } catch (JsonSyntaxException e) {
                            continue;
                        }
                        if (bean == null) {
                            continue;
                        }
                        if ("gift".equals(bean.type)) {
                            // A gift needs giftInfo and a gnum that Integer.parseInt accepts,
                            // because the count branches and setNumber parse it later.
                            if (bean.giftInfo == null || !isInteger(bean.giftInfo.gnum)) {
                                continue;
                            }
                            ContentUtil.makeLog("yc", "fromNick:" + bean.fromNick + "  fromId:" + bean.fromId);
                            mHeartLayout.addHeart(randomColor());
                            // Queues the sender's combo entry as a received one (rb 2);
                            // text_handler adds it only when no count-up is running.
                            appect_lianji(bean.fromNick, bean.giftInfo.id, bean, 2, "" + message.getFromClientType());
                            // Copies the gift with userType computed for this viewer; setGiftBean
                            // appends it to the chat and adds its points to MONEY.
                            ChatRoomMessageBean message_bean = new ChatRoomMessageBean("gift", bean.fromNick, bean.fromId, new GiftInfo(bean.giftInfo.fromSnap, bean.giftInfo.gnum, bean.giftInfo.id, bean.giftInfo.name), LiveActivity.this.bean.getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-2", bean.level, bean.zblevel);
                            message_bean.phone_pc = "" + message.getFromClientType();
                            message_bean.yueye_user_name = LiveActivity.this.bean.getAnchor().getNickname();
                            setGiftBean(message_bean, 2);
                            // The first gift id uses combo slot 1. Counts 66, 520, 888 and 1314
                            // start a count-up whose `arg1` is the first number shown (10, 50, 100
                            // and 100). Other counts get no count-up here.
                            if ("634ca726-8b49-4da7-a861-bc1687d2025a".equals(bean.giftInfo.id)) {
                                // The string check and the Integer.valueOf check both match the
                                // count, so "066" also matches 66.
                                if (bean.giftInfo.gnum.equals("66") || Integer.valueOf(bean.giftInfo.gnum) == 66) {
                                    Message message1 = new Message();
                                    message1.arg1 = 10;
                                    message1.arg2 = 1;
                                    message1.what = 66;
                                    message1.obj = bean;
                                    text_handler.sendMessage(message1);
                                    continue;
                                } else if (bean.giftInfo.gnum.equals("520") || Integer.valueOf(bean.giftInfo.gnum) == 520) {
                                    Message message1 = new Message();
                                    message1.arg1 = 50;
                                    message1.arg2 = 1;
                                    message1.what = 520;
                                    message1.obj = bean;
                                    text_handler.sendMessage(message1);
                                    continue;
                                } else if (bean.giftInfo.gnum.equals("888") || Integer.valueOf(bean.giftInfo.gnum) == 888) {
                                    Message message1 = new Message();
                                    message1.arg1 = 100;
                                    message1.arg2 = 1;
                                    message1.what = 888;
                                    message1.obj = bean;
                                    text_handler.sendMessage(message1);
                                    continue;
                                } else if (bean.giftInfo.gnum.equals("1314") || Integer.valueOf(bean.giftInfo.gnum) == 1314) {
                                    Message message1 = new Message();
                                    message1.arg1 = 100;
                                    message1.arg2 = 1;
                                    message1.what = 1314;
                                    message1.obj = bean;
                                    text_handler.sendMessage(message1);
                                    continue;
                                } else {
                                    ChatRoomMessageBean bean1;
                                    if (1 == message.getFromClientType() || 2 == message.getFromClientType()) {
                                        bean1 = new ChatRoomMessageBean("gift", bean.fromNick, bean.fromId, new GiftInfo(bean.giftInfo.fromSnap, bean.giftInfo.gnum, bean.giftInfo.id, bean.giftInfo.name), LiveActivity.this.bean.getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-2", bean.level, bean.zblevel);
                                    } else {
                                        bean1 = new ChatRoomMessageBean("gift", bean.fromNick, bean.fromId, new GiftInfo(bean.giftInfo.fromSnap, bean.giftInfo.gnum, bean.giftInfo.id, bean.giftInfo.name), bean.userType, "https://cdn.example/files/image/app/" + bean.level + ".png", "https://cdn.example/files/image/app/" + "z" + bean.zblevel + ".png");
                                    }
                                    ContentUtil.makeLog("lzz", "getPushPayload_text:" + ExtensionHelper.getJsonStringFromMap(message.getPushPayload()));
                                }
                            } else if ("fdce9947-1bf8-4bf6-a9d2-7d070ca573bc".equals(bean.giftInfo.id)) {
                                // The second count gift uses slot 2 and queues in messageList2: a
                                // message that finds the list empty is sent now, and the rest wait
                                // until the running count-up ends. Start numbers are the same as
                                // for slot 1: 10, 50, 100 and 100.
                                if (bean.giftInfo.gnum.equals("66") || Integer.valueOf(bean.giftInfo.gnum) == 66) {
                                    Message message1 = new Message();
                                    message1.arg1 = 10;
                                    message1.arg2 = 2;
                                    message1.what = 66;
                                    message1.obj = bean;
                                    messageList2.add(message1);
                                    if (messageList2.size() == 1) {
                                        text_handler.sendMessage(message1);
                                    }
                                    continue;
                                } else if (bean.giftInfo.gnum.equals("520") || Integer.valueOf(bean.giftInfo.gnum) == 520) {
                                    Message message1 = new Message();
                                    message1.arg1 = 50;
                                    message1.arg2 = 2;
                                    message1.what = 520;
                                    message1.obj = bean;
                                    messageList2.add(message1);
                                    if (messageList2.size() == 1) {
                                        text_handler.sendMessage(message1);
                                    }
                                    continue;
                                } else if (bean.giftInfo.gnum.equals("888") || Integer.valueOf(bean.giftInfo.gnum) == 888) {
                                    Message message1 = new Message();
                                    message1.arg1 = 100;
                                    message1.arg2 = 2;
                                    message1.what = 888;
                                    message1.obj = bean;
                                    messageList2.add(message1);
                                    if (messageList2.size() == 1) {
                                        text_handler.sendMessage(message1);
                                    }
                                    continue;
                                } else if (bean.giftInfo.gnum.equals("1314") || Integer.valueOf(bean.giftInfo.gnum) == 1314) {
                                    Message message1 = new Message();
                                    message1.arg1 = 100;
                                    message1.arg2 = 2;
                                    message1.what = 1314;
                                    message1.obj = bean;
                                    messageList2.add(message1);
                                    if (messageList2.size() == 1) {
                                        text_handler.sendMessage(message1);
                                    }
                                    continue;
                                } else {
                                    ChatRoomMessageBean bean1;
                                    if (1 == message.getFromClientType() || 2 == message.getFromClientType()) {
                                        bean1 = new ChatRoomMessageBean("gift", bean.fromNick, bean.fromId, new GiftInfo(bean.giftInfo.fromSnap, bean.giftInfo.gnum, bean.giftInfo.id, bean.giftInfo.name), LiveActivity.this.bean.getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-2", bean.level, bean.zblevel);
                                    } else {
                                        bean1 = new ChatRoomMessageBean("gift", bean.fromNick, bean.fromId, new GiftInfo(bean.giftInfo.fromSnap, bean.giftInfo.gnum, bean.giftInfo.id, bean.giftInfo.name), bean.userType, "https://cdn.example/files/image/app/" + bean.level + ".png", "https://cdn.example/files/image/app/" + "z" + bean.zblevel + ".png");
                                    }
                                    ContentUtil.makeLog("lzz", "getPushPayload_text:" + ExtensionHelper.getJsonStringFromMap(message.getPushPayload()));
                                }
                            } else if ("a947a8af-cf9f-42c8-9e67-bc6bff171f49".equals(bean.giftInfo.id)) {
                                // Each of the next five gift ids maps to one big-animation code
                                // (5, 9, 6, 7, 8 in that order). The message queues in messageList
                                // and handler plays the gifts one after another.
                                ChatRoomMessageBean bean1;
                                if (1 == message.getFromClientType() || 2 == message.getFromClientType()) {
                                    bean1 = new ChatRoomMessageBean("gift", bean.fromNick, bean.fromId, new GiftInfo(bean.giftInfo.fromSnap, bean.giftInfo.gnum, bean.giftInfo.id, bean.giftInfo.name), LiveActivity.this.bean.getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-2", bean.level, bean.zblevel);
                                } else {
                                    bean1 = new ChatRoomMessageBean("gift", bean.fromNick, bean.fromId, new GiftInfo(bean.giftInfo.fromSnap, bean.giftInfo.gnum, bean.giftInfo.id, bean.giftInfo.name), bean.userType, "https://cdn.example/files/image/app/" + bean.level + ".png", "https://cdn.example/files/image/app/" + "z" + bean.zblevel + ".png");
                                }
                                // The frame view is shown at once; handler keeps it visible until
                                // the sequence ends.
                                faImageView1.setVisibility(View.VISIBLE);
                                Message message_bean1 = new Message();
                                message_bean1.what = 5;
                                message_bean1.arg1 = 0;
                                message_bean1.obj = bean1;
                                messageList.add(message_bean1);
                                if (messageList.size() == 1) {
                                    // Sent only when this is the only queued item; otherwise
                                    // handler sends it after the items ahead of it finish.
                                    INSTANCE.handler.sendMessage(message_bean1);
                                }
                            } else if ("103fe1f6-517e-4ee2-b7ae-dc3757349925".equals(bean.giftInfo.id)) {
                                ChatRoomMessageBean bean1;
                                if (1 == message.getFromClientType() || 2 == message.getFromClientType()) {
                                    bean1 = new ChatRoomMessageBean("gift", bean.fromNick, bean.fromId, new GiftInfo(bean.giftInfo.fromSnap, bean.giftInfo.gnum, bean.giftInfo.id, bean.giftInfo.name), LiveActivity.this.bean.getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-2", bean.level, bean.zblevel);
                                } else {
                                    bean1 = new ChatRoomMessageBean("gift", bean.fromNick, bean.fromId, new GiftInfo(bean.giftInfo.fromSnap, bean.giftInfo.gnum, bean.giftInfo.id, bean.giftInfo.name), bean.userType, "https://cdn.example/files/image/app/" + bean.level + ".png", "https://cdn.example/files/image/app/" + "z" + bean.zblevel + ".png");
                                }
                                faImageView1.setVisibility(View.VISIBLE);
                                Message message_bean1 = new Message();
                                message_bean1.what = 9;
                                message_bean1.arg1 = 0;
                                message_bean1.obj = bean1;
                                messageList.add(message_bean1);
                                if (messageList.size() == 1) {
                                    INSTANCE.handler.sendMessage(message_bean1);
                                }
                            } else if ("f1a61475-ce47-4377-abb8-a821e128b587".equals(bean.giftInfo.id)) {
                                ChatRoomMessageBean bean1;
                                if (1 == message.getFromClientType() || 2 == message.getFromClientType()) {
                                    bean1 = new ChatRoomMessageBean("gift", bean.fromNick, bean.fromId, new GiftInfo(bean.giftInfo.fromSnap, bean.giftInfo.gnum, bean.giftInfo.id, bean.giftInfo.name), LiveActivity.this.bean.getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-2", bean.level, bean.zblevel);
                                } else {
                                    bean1 = new ChatRoomMessageBean("gift", bean.fromNick, bean.fromId, new GiftInfo(bean.giftInfo.fromSnap, bean.giftInfo.gnum, bean.giftInfo.id, bean.giftInfo.name), bean.userType, "https://cdn.example/files/image/app/" + bean.level + ".png", "https://cdn.example/files/image/app/" + "z" + bean.zblevel + ".png");
                                }
                                faImageView1.setVisibility(View.VISIBLE);
                                Message message_bean1 = new Message();
                                message_bean1.what = 6;
                                message_bean1.arg1 = 0;
                                message_bean1.obj = bean1;
                                messageList.add(message_bean1);
                                if (messageList.size() == 1) {
                                    INSTANCE.handler.sendMessage(message_bean1);
                                }
                            } else if ("7cfbd961-b251-4dc8-9c1c-4fe0ab5e72e4".equals(bean.giftInfo.id)) {
                                ChatRoomMessageBean bean1;
                                if (1 == message.getFromClientType() || 2 == message.getFromClientType()) {
                                    bean1 = new ChatRoomMessageBean("gift", bean.fromNick, bean.fromId, new GiftInfo(bean.giftInfo.fromSnap, bean.giftInfo.gnum, bean.giftInfo.id, bean.giftInfo.name), LiveActivity.this.bean.getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-2", bean.level, bean.zblevel);
                                } else {
                                    bean1 = new ChatRoomMessageBean("gift", bean.fromNick, bean.fromId, new GiftInfo(bean.giftInfo.fromSnap, bean.giftInfo.gnum, bean.giftInfo.id, bean.giftInfo.name), bean.userType, "https://cdn.example/files/image/app/" + bean.level + ".png", "https://cdn.example/files/image/app/" + "z" + bean.zblevel + ".png");
                                }
                                faImageView1.setVisibility(View.VISIBLE);
                                Message message_bean1 = new Message();
                                message_bean1.what = 7;
                                message_bean1.arg1 = 0;
                                message_bean1.obj = bean1;
                                messageList.add(message_bean1);
                                if (messageList.size() == 1) {
                                    INSTANCE.handler.sendMessage(message_bean1);
                                }
                            } else if ("842c6431-40a3-4d71-81dc-0b00ed67337a".equals(bean.giftInfo.id)) {
                                ChatRoomMessageBean bean1;
                                if (1 == message.getFromClientType() || 2 == message.getFromClientType()) {
                                    bean1 = new ChatRoomMessageBean("gift", bean.fromNick, bean.fromId, new GiftInfo(bean.giftInfo.fromSnap, bean.giftInfo.gnum, bean.giftInfo.id, bean.giftInfo.name), LiveActivity.this.bean.getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-2", bean.level, bean.zblevel);
                                } else {
                                    bean1 = new ChatRoomMessageBean("gift", bean.fromNick, bean.fromId, new GiftInfo(bean.giftInfo.fromSnap, bean.giftInfo.gnum, bean.giftInfo.id, bean.giftInfo.name), bean.userType, "https://cdn.example/files/image/app/" + bean.level + ".png", "https://cdn.example/files/image/app/" + "z" + bean.zblevel + ".png");
                                }
                                faImageView1.setVisibility(View.VISIBLE);
                                Message message_bean1 = new Message();
                                message_bean1.what = 8;
                                message_bean1.arg1 = 0;
                                message_bean1.obj = bean1;
                                messageList.add(message_bean1);
                                if (messageList.size() == 1) {
                                    INSTANCE.handler.sendMessage(message_bean1);
                                }
                            }
                        } else {
                            // Any non-gift text becomes one chat line with the message content.
                            ContentUtil.makeLog("lzz", "text:" + message.getContent());
                            ChatRoomMessageBean message_bean = null;
                            if (1 == message.getFromClientType() || 2 == message.getFromClientType()) {
                                message_bean = new ChatRoomMessageBean("text", bean.fromNick, bean.fromId, message.getContent(), null, LiveActivity.this.bean.getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-2", bean.level, bean.zblevel);
                            } else {
                                message_bean = new ChatRoomMessageBean("text", bean.fromNick, bean.fromId, message.getContent(), null, bean.userType, "https://cdn.example/files/image/app/" + bean.level + ".png", "https://cdn.example/files/image/app/" + "z" + bean.zblevel + ".png");
                            }
                            message_bean.phone_pc = "" + message.getFromClientType();
                            message_bean.yueye_user_name = LiveActivity.this.bean.getAnchor().getNickname();
                            chat_message.add(message_bean);
                            chatAdapter.updata(chat_message);
                            if (canScroll) {
                                chat_list.smoothScrollToPosition(chat_list.getCount() - 1);
                            }
                            ContentUtil.makeLog("lzz", "getPushPayload_text:" + ExtensionHelper.getJsonStringFromMap(message.getRemoteExtension()));
                        }
                    }
                }
            }
        };
    }

    /**
     * Prepares the combo ring and handler2, the combo list, the views looked up by id, the players
     * for the room type, and the gift and chat adapters. It has to run after injection and before
     * setListeners, which attaches normalClickListener only when a normal player already exists.
     */
    private void setViews() {

        // The ring is display-only: hidden, drawn as a ring, not draggable, and its change
        // listener does nothing.
        mCircleSeekBar.setVisibility(View.GONE);
        mCircleSeekBar.setRingMode(true);
        mCircleSeekBar.setCanMove(false);
        mCircleSeekBar.setShowProgressBar(false);
        progress = 0;
        mCircleSeekBar.setSeekBarChangeListener(new MCircleSeekBar.OnSeekChangeListener() {
            @Override
            public void onProgressChange(MCircleSeekBar view, int newProgress) {
            }

        });
        // What 1 draws progress, adds 1 and re-posts itself after 100 ms. Starting from 0 it
        // reaches 100 after 100 ticks, about ten seconds, then clears lianji_num_tv and hides the
        // ring.
        handler2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        mCircleSeekBar.setProgress(progress);
                        // At 100 the loop stops without re-posting, and progress stays at 100
                        // until appect_lianji sets it back to 0.
                        if (progress == 100) {
                            lianji_num_tv.setText("");
                            mCircleSeekBar.setVisibility(View.GONE);
                            return;
                        }
                        if (mCircleSeekBar.getVisibility() != View.VISIBLE) {
                            mCircleSeekBar.setVisibility(View.VISIBLE);
                        }
                        progress++;
                        handler2.sendEmptyMessageDelayed(1, 100);
                        break;
                }
            }
        };

        gift_data = new ArrayList<>();
        carom_adater = new YueYeLiveBigGiftAdapter(INSTANCE, gift_data);
        gift_carom_list.setAdapter(carom_adater);
        // Returning true consumes every touch, so the combo list can be neither scrolled nor
        // clicked.
        gift_carom_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        ContentUtil.makeLog("lzz", "roomId:" + bean.getId());
        gson = new Gson();
        num_66 = (TextView) findViewById(R.id.num_66);
        num_520 = (TextView) findViewById(R.id.num_520);
        num_888 = (TextView) findViewById(R.id.num_888);
        num_1314 = (TextView) findViewById(R.id.num_1314);
        lianji_num_tv = (TextView) findViewById(R.id.lianji_num_tv);
        faImageView1 = (ImageView) findViewById(R.id.faimageview1);
        faImageView1.setVisibility(View.GONE);
        carom_num_1 = (TextView) findViewById(R.id.carom_num_1);
        carom_num_2 = (TextView) findViewById(R.id.carom_num_2);
        car_icon = (SimpleDraweeView) findViewById(R.id.car_icon);
        see_in_car = (LinearLayout) findViewById(R.id.see_in_car);
        live_zhubo_yuepiao_tv = (TextView) findViewById(R.id.live_zhubo_yuepiao_tv);
        String head_URL;
        // The anchor window url is the thumbnail stream for type "1"; url is the main stream.
        head_URL = bean.getAnchor_window_url();
        url = bean.getRtml();
        ContentUtil.makeLog("lzz", "url:" + url);
        // Type "3" has the normal player only, full screen, with the mode bar hidden and the
        // anchor header moved to 20 px margins.
        if ("3".equals(bean.getType())) {
            mode_rl.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) zhubo_rl.getLayoutParams();
            params.setMargins(20, 20, 0, 0);
            zhubo_rl.setLayoutParams(params);
            // setZOrderOnTop and setZOrderMediaOverlay place this view's surface above the window.
            normalVideoView = new normalVideoView(INSTANCE);
            normalVideoView.setConfig(url);
            normalVideoView.bringToFront();
            normalVideoView.setZOrderOnTop(true);
            normalVideoView.setZOrderMediaOverlay(true);
            normalVideoView.Init();
            // -1 is MATCH_PARENT for both width and height.
            frameParams = new FrameLayout.LayoutParams(-1, -1);
            normalVideoView.setLayoutParams(frameParams);
            live_normal_fl.addView(normalVideoView);
        } else {
            // Type "1" plays the anchor window url as a 120x90 dp thumbnail above the VR player,
            // which plays url.
            if ("1".equals(bean.getType())) {
                normalVideoView = new normalVideoView(INSTANCE);
                normalVideoView.setConfig(head_URL);
                normalVideoView.bringToFront();
                normalVideoView.setZOrderOnTop(true);
                normalVideoView.setZOrderMediaOverlay(true);
                normalVideoView.Init();
                int screenWidth = DisplayUtil.dip2px(INSTANCE, 120);
                int screenHeight = DisplayUtil.dip2px(INSTANCE, 90);
                frameParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);
                normalVideoView.setLayoutParams(frameParams);
                live_normal_fl.addView(normalVideoView);
            } else if ("2".equals(bean.getType())) {
                // Type "2" changes the header margins on the header's own params object. This
                // local params shadows the field of the same name.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) zhubo_rl.getLayoutParams();
                params.setMargins(5, 5, 0, 0);
            }
            //初始化vr
            vrVideoView = new vrVideoView(INSTANCE);
            // Every type except "3" reaches here and gets a VR view playing url, added full size
            // to live_vr_fl.
            vrVideoView.setScreenOriPortrait(false);
            vrVideoView.setConfig(this, url, false, false, false, false, true);
            // The field is created only once and then reused for later VR views.
            if (params == null)
                params = new FrameLayout.LayoutParams(-1, -1);
            live_vr_fl.addView(vrVideoView, params);
        }

        // Alpha 180 out of 255 makes the panel background partly see-through.
        gift_list_bg.getBackground().setAlpha(180);
        giftAdapter = new YueYeLiveGiftAdapter();
        gift_list.setAdapter(giftAdapter);

        chat_message = new ArrayList<>();
        // attion_iv is handed to the chat adapter as well as to the profile dialogs.
        chatAdapter = new YueYeLiveChatAdapter(INSTANCE, chat_message, attion_iv);
        chat_list.setAdapter(chatAdapter);

        // Both combo slots and the car banner start INVISIBLE, so they keep their layout space
        // while hidden.
        gift_layout_1.setVisibility(View.INVISIBLE);
        gift_layout_2.setVisibility(View.INVISIBLE);
        see_in_car.setVisibility(View.INVISIBLE);

    }

    /**
     * Cancels the timer, releases both players, unregisters the same observer instance registered
     * in onCreate and leaves the chat room by its chatroomsid.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定时器
        mTimer.cancel();
        //销毁播放器
        destroyVrVideo();
        destroyNormalVideo();
        //退出聊天室
        registerObservers(false);
        NIMClient.getService(ChatRoomService.class).exitChatRoom(bean.getChatroomsid());
    }

    /**
     * The VR view is only paused and kept, while the normal player is destroyed; onResume builds a
     * new normal player and resumes the VR view.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (vrVideoView != null) {
            vrVideoView.pause();
        }
        destroyNormalVideo();
    }

    /**
     * Runs after `onCreate` as well, so a normal player is built here only when none exists yet
     * and the room has one (type "2" has the VR player alone).
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The balance is refreshed on every resume, for example on return from TopUpActivity.
        getMoney();
        if (normalVideoView == null && !"2".equals(bean.getType())) {
            normalVideoView = new normalVideoView(INSTANCE);
            // Type "1" plays the anchor window url and any other type plays url, as in setViews.
            normalVideoView.setConfig("1".equals(bean.getType()) ? bean.getAnchor_window_url() : url);
            normalVideoView.bringToFront();
            normalVideoView.setZOrderOnTop(true);
            normalVideoView.setZOrderMediaOverlay(true);
            normalVideoView.Init();
            // frameParams normally survives from setViews or the last thumbnail toggle, so a
            // rebuilt player keeps its size; it is created here only when still null.
            if ("3".equals(bean.getType()) && frameParams == null) {
                frameParams = new FrameLayout.LayoutParams(-1, -1);
            } else if ("1".equals(bean.getType()) && frameParams == null) {
                int screenWidth = DisplayUtil.dip2px(INSTANCE, 120);
                int screenHeight = DisplayUtil.dip2px(INSTANCE, 90);
                frameParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);
            }
            normalVideoView.setLayoutParams(frameParams);
            live_normal_fl.addView(normalVideoView);
            // The listener is attached again because this is a new view.
            normalVideoView.setOnClickListener(normalClickListener);
        }
        if (vrVideoView != null) {
            vrVideoView.onResume();
        }

    }

    /**
     * Asks the server for the viewer's balance with the saved token and shows it in money_tv. A
     * status other than "ok" shows the server's error message; a network failure shows a toast.
     */
    private void getMoney() {
        Call<YueBean> call = HttpServiceClient.getInstance().user_getRemain(MyApplication.token);
        call.enqueue(new Callback<YueBean>() {
            @Override
            public void onResponse(Call<YueBean> call, Response<YueBean> response) {
                if (response.isSuccessful()) {
                    YueBean bean = response.body();
                    if (bean.getStatus().toString().equals("ok")) {
                        money_tv.setText("充值：" + bean.getData() + "星钻>");
                    } else {
                        ContentUtil.makeToast(INSTANCE, bean.getError().getMessage());
                    }
                } else {
                    ContentUtil.makeLog("lzz", "ok:" + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<YueBean> call, Throwable t) {
                ContentUtil.makeToast(INSTANCE, "网络错误");
            }
        });
    }

    /**
     * Takes the player from the VR view, and release then reset run on a new thread so the UI
     * thread does not wait on them. The view is removed and the field cleared at once.
     */
    private void destroyVrVideo() {
        if (vrVideoView != null) {
            vrVideoIjkMediaPlayer = vrVideoView.getMediaPlayer();
            // The final local keeps the player, so the thread is unaffected by later writes to
            // vrVideoIjkMediaPlayer.
            final IMediaPlayer player = vrVideoIjkMediaPlayer;
            new Thread() {
                @Override
                public void run() {
                    player.release();
                    player.reset();
                }
            }.start();
            live_vr_fl.removeView(vrVideoView);
            vrVideoView = null;
        }
    }

    /**
     * Pauses the normal player, releases its IjkMediaPlayer on a new thread when there is one, and
     * removes the view. Leaving normalVideoView null is what tells onResume to build a new one.
     */
    private void destroyNormalVideo() {
        if (normalVideoView != null) {
            normalVideoView.pause();
            normalVideoIjkMediaPlayer = normalVideoView.getIjkMediaPlayer();
            if (normalVideoIjkMediaPlayer != null) {
                new Thread() {
                    @Override
                    public void run() {
                        normalVideoIjkMediaPlayer.release();
                        normalVideoIjkMediaPlayer.reset();
                        normalVideoIjkMediaPlayer = null;
                    }
                }.start();

            }
            live_normal_fl.removeView(normalVideoView);
            normalVideoView = null;
        }
    }

    /**
     * nextInt(255) gives 0 to 254, so each channel stays in that range.
     */
    private int randomColor() {
        return Color.rgb(mRandom.nextInt(255), mRandom.nextInt(255), mRandom.nextInt(255));
    }

    /**
     * True only when Integer.parseInt accepts the whole string: "66" and "-3" pass, while "6.6",
     * "" and "3000000000" (above the int range) fail, and null gives false.
     */
    private static boolean isInteger(String value) {
        if (value == null) {
            return false;
        }
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Wires every tap and the chat input. It must run after setViews, because it reads
     * gift_list_bg, lianji_num_tv, gift_num and normalVideoView as setViews left them.
     */
    private void setListeners() {
        chat_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch stops auto-scroll and moves the pending what 19 so it fires five seconds
                // after the latest touch. Returning false lets the list still handle the touch.
                canScroll = false;
                text_handler.removeMessages(19);
                text_handler.sendEmptyMessageDelayed(19, 5000);
                return false;
            }
        });
        chat_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag stops a second profile request while one is open. It is set back to
                // true when the dialog is dismissed or the request fails.
                if (flag_chat) {
                    flag_chat = false;
                    initUserInfo(chat_message.get(position).fromId, attion_iv);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                INSTANCE.finish();
            }
        });

        // The gift panel starts hidden.
        gift_list_bg.setVisibility(View.GONE);
        live_liwu_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap opens the panel; while it is open the same button sends the gift
                // selected in the grid.
                if (!gift_isShow) {
                    findViewById(R.id.gift_bg_all).setVisibility(View.VISIBLE);
                    gift_list_bg.setAnimation(ExclusiveYeUtils.getScaleAnimation_popup());
                    gift_list_bg.setVisibility(View.VISIBLE);
                    gift_isShow = true;
                } else {
                    sendGift(giftAdapter.getSelect_position());
                }
            }
        });
        gift_num.setVisibility(View.GONE);
        // Tapping outside the panel closes it, hides the count picker and the combo number, and
        // puts the gift icon back on the button.
        findViewById(R.id.gift_bg_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gift_list_bg.setAnimation(ExclusiveYeUtils.getScaleAnimation_retract());
                gift_num.setBackgroundResource(R.mipmap.yueye_select_0);
                gift_num.setVisibility(View.GONE);
                gift_list_bg.setVisibility(View.GONE);
                gift_isShow = false;
                live_liwu_iv.setImageResource(R.mipmap.gift);
                lianji_num_tv.setVisibility(View.GONE);
                findViewById(R.id.gift_bg_all).setVisibility(View.GONE);
                // -1 is passed as the selected position to clear the selection.
                giftAdapter.updata(-1);
            }
        });

        // Opens the anchor's profile; flag_zhubo blocks a second request until the dialog closes
        // or the request fails.
        zhubo_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag_zhubo) {
                    flag_zhubo = false;
                    initUserInfo(bean.getAnchor().getId(), attion_iv);
                }
            }
        });
        // Swaps the normal player between full screen and thumbnail. It acts only while a VR view
        // exists or the room is type "1", so in a type "3" room the tap does nothing.
        normalClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vrVideoView != null || "1".equals(bean.getType())) {
                    // To full screen: the size is the display plus 5 dp each way, and the VR view
                    // is destroyed rather than hidden, which stops its stream.
                    if (isFlag) {
                        mode_rl.setVisibility(View.INVISIBLE);
                        isFlag = false;
                        int screenWidth = getResources().getDisplayMetrics().widthPixels + DisplayUtil.dip2px(INSTANCE, 5);
                        int screenHeight = getResources().getDisplayMetrics().heightPixels + DisplayUtil.dip2px(INSTANCE, 5);
                        if (frameParams == null) {
                            frameParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);
                        }
                        frameParams.height = screenHeight;
                        frameParams.width = screenWidth;
                        normalVideoView.setLayoutParams(frameParams);
                        vrVideoView.pause();
                        destroyVrVideo();
                    } else {
                        // Back to thumbnail: 120x90 dp again, and a new VR view is added with the
                        // last isVr and isRote choices.
                        mode_rl.setVisibility(View.VISIBLE);
                        isFlag = true;
                        int screenWidth = DisplayUtil.dip2px(INSTANCE, 120);
                        int screenHeight = DisplayUtil.dip2px(INSTANCE, 90);
                        if (frameParams == null) {
                            frameParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);
                        }
                        frameParams.height = screenHeight;
                        frameParams.width = screenWidth;
                        normalVideoView.setLayoutParams(frameParams);
                        vrVideoView = new vrVideoView(INSTANCE);
                        vrVideoView.setScreenOriPortrait(false);
                        vrVideoView.setConfig(INSTANCE, url, false, false, false, false, true);
                        if (params == null)
                            params = new FrameLayout.LayoutParams(-1, -1);
                        live_vr_fl.addView(vrVideoView, params);
                        vrVideoView.setVr(isVr);
                        vrVideoView.SetSensorState(isRote);

                    }
                }
            }
        };
        // For type "2" there is no normal player here, so no listener; for the other types
        // setViews has already built one.
        if (normalVideoView != null) normalVideoView.setOnClickListener(normalClickListener);

        // Selecting a gift switches the button to the send icon while the panel is open. Positions
        // 0 and 1 show the count picker and any other position hides it; the picker background is
        // reset either way, while select_num is left as it was.
        gift_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                giftAdapter.updata(position);
                if (gift_isShow)
                    live_liwu_iv.setImageResource(R.mipmap.live_send);
                lianji_num_tv.setText("");
                if (position != 0 && position != 1) {
                    if (gift_num.getVisibility() == View.VISIBLE) {
                        gift_num.setAnimation(ExclusiveYeUtils.getScaleAnimation_money_in());
                        gift_num.setBackgroundResource(R.mipmap.yueye_select_0);
                        gift_num.setVisibility(View.GONE);
                    }
                } else {
                    gift_num.setBackgroundResource(R.mipmap.yueye_select_0);
                    if (gift_num.getVisibility() == View.GONE) {
                        gift_num.setAnimation(ExclusiveYeUtils.getScaleAnimation_money_out());
                        gift_num.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Toggles the overlays: chat, bottom bar, right bars, header, guard row, points row, combo
        // slots and big-gift frames.
        clear_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClear) {
                    isClear = false;
                    faImageView1.setVisibility(View.GONE);
                    gift_carom_list.setVisibility(View.GONE);
                    gift_layout_1.setVisibility(View.INVISIBLE);
                    gift_layout_2.setVisibility(View.INVISIBLE);
                    clear_iv.setImageResource(R.mipmap.clear_out);
                    bottom.setVisibility(View.GONE);
                    right.setVisibility(View.GONE);
                    chat_message_ll.setVisibility(View.GONE);
                    zhubo_rl.setVisibility(View.GONE);
                    right_hl.setVisibility(View.GONE);
                    ll.setVisibility(View.GONE);
                    yue_rl.setVisibility(View.GONE);
                    // Type "3" leaves mode_rl as setViews set it (GONE), so the toggle neither
                    // hides nor shows it.
                    if (!"3".equals(bean.getType())) {
                        mode_rl.setVisibility(View.GONE);
                    }
                } else {
                    isClear = true;
                    clear_iv.setImageResource(R.mipmap.clear_icon);
                    bottom.setVisibility(View.VISIBLE);
                    right.setVisibility(View.VISIBLE);
                    chat_message_ll.setVisibility(View.VISIBLE);
                    zhubo_rl.setVisibility(View.VISIBLE);
                    right_hl.setVisibility(View.VISIBLE);
                    ll.setVisibility(View.VISIBLE);
                    yue_rl.setVisibility(View.VISIBLE);
                    if (!"3".equals(bean.getType())) {
                        mode_rl.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Each tap flips the sensor mode and its icon and passes the new state to the VR view.
        rote_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRote) {
                    isRote = true;
                    rote_iv.setImageResource(R.mipmap.rote_02);
                    vrVideoView.SetSensorState(isRote);
                } else {
                    isRote = false;
                    rote_iv.setImageResource(R.mipmap.rote_01);
                    vrVideoView.SetSensorState(isRote);
                }
            }
        });
        // Each tap flips the split view and its icon and passes the new state to the VR view.
        vr_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isVr) {
                    isVr = true;
                    vr_iv.setImageResource(R.mipmap.vr_02);
                    vrVideoView.setVr(isVr);
                } else {
                    isVr = false;
                    vr_iv.setImageResource(R.mipmap.vr_01);
                    vrVideoView.setVr(isVr);
                }
            }
        });
        // Shares the app's store link, passing line as the view and the anchor id.
        send_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.share(INSTANCE, line, "", "", "1", "http://a.app.qq.com/o/simple.jsp?pkgname=seldatec.com.bike", "", 2,bean.getAnchor().getId());
            }
        });
        // Sends on the IME send action or on Enter; the event can be null for IME actions, hence
        // the null check.
        room_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Empty input shows a dialog and consumes the action, so nothing is sent.
                    if ("".equals(room_et.getText().toString())) {
                        DialogUtil.show(INSTANCE, "内容不能为空",false).show();
                        return true;
                    }
                    // The JSON carries the sender's name and id, the text, userType and the
                    // viewer's wealth and anchor levels. sendMessage gets the non-empty text, so
                    // it takes the plain chat path.
                    String json = YueYeUtil.toJson(new ChatRoomMessageBean("text", MyApplication.name, MyApplication.user_id, room_et.getText().toString(), null, bean.getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-2", bean.getUserinfo().getWealth_level(), bean.getUserinfo().getAnchor_level()), 1);
                    sendMessage(bean.getChatroomsid(), room_et.getText().toString(), json, 0);
                    // The same row is appended locally at once.
                    ChatRoomMessageBean chatRoomMessageBean = new ChatRoomMessageBean("text", MyApplication.name, MyApplication.user_id, room_et.getText().toString(), null, bean.getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-2", bean.getUserinfo().getWealth_level(), bean.getUserinfo().getAnchor_level());
                    chatRoomMessageBean.yueye_user_name = LiveActivity.this.bean.getAnchor().getNickname();
                    chat_message.add(chatRoomMessageBean);
                    chatAdapter.updata(chat_message);
                    if (canScroll) {
                        chat_list.smoothScrollToPosition(chat_list.getCount() - 1);
                    }
                    // Clearing the box also matters for gifts: setBean sends a gift as a gift only
                    // while this text is empty.
                    room_et.setText("");
                    CommonUtils.hideSoftInput(INSTANCE, room_et);
                    return true;
                }
                return false;
            }
        });
        // Opens TopUpActivity; onResume refreshes the balance on return.
        money_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(INSTANCE, TopUpActivity.class);
                startActivity(intent);
            }
        });
        // Opens the contribution list with the anchor's id and anchor_points.
        yue_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(INSTANCE, FansContributionListActivity.class);
                intent.putExtra("id", bean.getAnchor().getId());
                intent.putExtra("zong", bean.getAnchor().anchor_points);
                startActivity(intent);
            }
        });
        // Follows the anchor. An ok answer hides the follow button; a failure leaves it shown.
        attion_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Call<FocusBean> call = HttpServiceClient.getInstance().focus(bean.getAnchor().getId(), MyApplication.token, "1");
                call.enqueue(new Callback<FocusBean>() {
                    @Override
                    public void onResponse(Call<FocusBean> call, Response<FocusBean> response) {
                        if (response.isSuccessful() && response.body().status.equals("ok")) {
                            attion_iv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<FocusBean> call, Throwable t) {

                    }
                });
            }
        });

    }

    /**
     * Fills the anchor header from the room data. It runs before setViews, so it uses only
     * injected views.
     */
    private void init() {
        head_iv.setImageURI(Uri.parse(bean.getAnchor().getSnap()));
        name_tv.setText(bean.getAnchor().getNickname());
        attion_tv.setText(bean.getAnchor().getFans_number());
        attion_iv.setVisibility("0".equals(bean.getAnchor().getFollow_status()) ? View.VISIBLE : View.GONE);
        yuepiao_tv.setText(bean.getAnchor().getAnchor_points() + ">");
        // MONEY starts from anchor_points, which has to parse as an int.
        MONEY = Integer.parseInt(bean.getAnchor().getAnchor_points());
        // The guard row gets an adapter only when there are guards.
        if (bean.getAnchor_guard_list().size() > 0) {
            HorizontalLiveAdapter adapter = new HorizontalLiveAdapter(INSTANCE, bean);
            horizontalListViewZan.setAdapter(adapter);
        }
        horizontalListViewZan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (flag_zan) {
                    flag_zan = false;
                    initUserInfo(bean.getAnchor_guard_list().get(position).getId(), attion_iv);
                }
            }
        });

    }

    /**
     * Sends either a chat line or a gift to the chat room id. text is the chat box text, bean the
     * JSON of a ChatRoomMessageBean, and p the effect for gifts: 0 and 1 count gifts, 2 to 4 combo
     * gifts, 5 to 9 big animations. An empty text means a gift: live_send records it on the server
     * first, and only an ok answer sends the chat room message and runs the effects. A non-empty
     * text is sent at once, without a callback.
     */
    private void sendMessage(String id, String text, String bean, int p) {
        int position=p;
        // Combo gifts show the ring before the server answers.
        if (2 == position || 3 == position || 4 == position) {
            mCircleSeekBar.setVisibility(View.VISIBLE);
        }
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(id, text);
        // The JSON travels in the remote extension, which is where receivers read it.
        message.setRemoteExtension(ExtensionHelper.getMapFromJsonString(bean));
        if ("".equals(text)) {
            // A gift is requested only while the room's id differs from the anchor's id; otherwise
            // a dialog refuses.
            if (!this.bean.getId().equals(this.bean.getAnchor().getId())) {

                // The JSON is parsed back to get the gift id and count for the request.
                final ChatRoomMessageBean bean1 = gson.fromJson(bean,ChatRoomMessageBean.class);
                Call<RoomBean> call = HttpServiceClient.getInstance().live_send(MyApplication.token, this.bean.getId(), bean1.giftInfo.id, this.bean.getAnchor().getId(), bean1.giftInfo.gnum, this.bean.getType());
                call.enqueue(new Callback<RoomBean>() {
                    @Override
                    public void onResponse(Call<RoomBean> call, final Response<RoomBean> response) {
                        if (response.isSuccessful()) {
                            if ("ok".equals(response.body().getStatus())) {
                                // The chat room message goes out only after the server has
                                // accepted the gift.
                                NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {
                                        mHeartLayout.addHeart(randomColor());
                                        ContentUtil.makeLog("lzz", "onSuccess:");
                                        ContentUtil.makeLog("lzz", "text:" + text);
                                        if ("".equals(text)) {
                                            ContentUtil.makeLog("lzz", "111111");
                                            // The answer carries the viewer's new balance, so
                                            // money_tv updates without another request.
                                            money_tv.setText("充值：" + response.body().getData().getUserinfo().getStar_diamond() + "星钻>");
                                            // Adds the gift's points to MONEY, then appends the
                                            // gift to the chat as a phone row.
                                            setNumber(bean1);
                                            bean1.phone_pc = "1";
                                            bean1.yueye_user_name = LiveActivity.this.bean.getAnchor().getNickname();
                                            chat_message.add(bean1);
                                            chatAdapter.updata(chat_message);
                                            if (canScroll)
                                                chat_list.smoothScrollToPosition(chat_list.getCount() - 1);
                                            // Big gifts queue in messageList the same way received
                                            // ones do.
                                            if (5 == position || 6 == position || 7 == position || 8 == position || 9 == position) {
                                                faImageView1.setVisibility(View.VISIBLE);
                                                Message message_bean1 = new Message();
                                                message_bean1.what = position;
                                                message_bean1.arg1 = 0;
                                                message_bean1.obj = bean1;
                                                messageList.add(message_bean1);
                                                if (messageList.size() == 1) {
                                                    INSTANCE.handler.sendMessage(message_bean1);
                                                }

                                            } else if (1 == position || position == 0) {

                                                // A count above 1 starts a count-up. what is the
                                                // count itself, arg1 the start number (10 for 66, 50
                                                // for 520, 100 for 888 and 1314), and arg2 the slot:
                                                // the grid selection plus 1, so position 0 gives
                                                // slot 1 and position 1 gives slot 2.
                                                if (Integer.parseInt(bean1.giftInfo.gnum) > 1) {
                                                    Message message = new Message();
                                                    message.what = Integer.parseInt(bean1.giftInfo.gnum);
                                                    switch (bean1.giftInfo.gnum) {
                                                        case "66":
                                                            message.arg1 = 10;
                                                            gift_num.setBackgroundResource(R.mipmap.yueye_select_0);
                                                            break;
                                                        case "520":
                                                            message.arg1 = 50;
                                                            gift_num.setBackgroundResource(R.mipmap.yueye_select_0);
                                                            break;
                                                        case "888":
                                                            message.arg1 = 100;
                                                            gift_num.setBackgroundResource(R.mipmap.yueye_select_0);
                                                            break;
                                                        case "1314":
                                                            message.arg1 = 100;
                                                            gift_num.setBackgroundResource(R.mipmap.yueye_select_0);
                                                            break;
                                                    }
                                                    message.arg2 = giftAdapter.select_position + 1;
                                                    message.obj = bean1;
                                                    text_handler.sendMessage(message);
                                                }

                                            } else if (2 == position || 3 == position || 4 == position) {
                                                // Combo gifts take the own-combo path (rb 1) with
                                                // device "1".
                                                appect_lianji(MyApplication.name, bean1.giftInfo.id, bean1, 1, "1");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        ContentUtil.makeLog("lzz", "sendMessage:" + code);
                                        ContentUtil.makeLog("yc", "sendMessage:" + code);
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        ContentUtil.makeLog("lzz", "sendMessage:" + exception.getMessage());
                                        ContentUtil.makeLog("yc", "sendMessage:" + exception.getMessage());
                                    }
                                });
                            } else {
                                // Error code "1046" opens a dialog that leads to TopUpActivity;
                                // any other error shows the server's message.
                                if ("1046".equals(response.body().getError().getCode())) {
                                    new MiddleDialog<>(INSTANCE, new MiddleDialog.onButtonCLickListener2() {

                                        @Override
                                        public void onActivieButtonClick(Object bean, int position) {
                                            Intent intent = new Intent(INSTANCE, TopUpActivity.class);
                                            startActivity(intent);
                                        }
                                    }, R.style.registDialog, "您的星钻余额不足,请去充值.").show();
                                } else {
                                    DialogUtil.show(INSTANCE, response.body().getError().getMessage(),false).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RoomBean> call, Throwable t) {

                    }
                });
            } else {
                DialogUtil.show(INSTANCE, "主播不能给自己送礼",false).show();
            }
        } else {
            // Plain chat: sent with no result handling.
            NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
        }
    }

    /**
     * Builds an own gift bean from the MyApplication name, id and avatar, with the viewer-relative
     * userType and the viewer's levels, turns it into JSON and calls sendMessage. phone_pc is
     * passed as sendMessage's effect position. The chat box text is passed as the message text, so
     * with text left in the box the gift goes out as a chat line.
     */
    private void setBean(String type, String gnum, String giftId, String name, int phone_pc) {
        ChatRoomMessageBean bean1 = new ChatRoomMessageBean(type, MyApplication.name, MyApplication.user_id, new GiftInfo(MyApplication.pic, gnum, giftId, name), bean.getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-2", LiveActivity.this.bean.getUserinfo().getWealth_level(), LiveActivity.this.bean.getUserinfo().getAnchor_level());
        String json = YueYeUtil.toJson(bean1, 1);
        sendMessage(LiveActivity.this.bean.getChatroomsid(), room_et.getText().toString(), json, phone_pc);
    }

    /**
     * Appends a received gift to the chat with userType computed for this viewer, then adds its
     * points with setNumber.
     */
    private void setGiftBean(ChatRoomMessageBean bean, int phone_pc) {
        ContentUtil.makeLog("yc", "fromNick:" + bean.fromNick + "  giftInfo.name:" + bean.giftInfo.name);
        ChatRoomMessageBean bean1 = new ChatRoomMessageBean(bean.type, bean.fromNick, bean.fromId, new GiftInfo(bean.giftInfo.fromSnap, bean.giftInfo.gnum, bean.giftInfo.id, bean.giftInfo.name), LiveActivity.this.bean.getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-2", bean.level, bean.zblevel);
        // The row is always marked "1", which the banners in this class treat as phone.
        bean1.phone_pc = "1";
        bean1.yueye_user_name = LiveActivity.this.bean.getAnchor().getNickname();
        chat_message.add(bean1);
        chatAdapter.updata(chat_message);
        if (canScroll) {
            chat_list.smoothScrollToPosition(chat_list.getCount() - 1);
        }
        setNumber(bean);
    }

    /**
     * Fills the big-gift banner from the queued bean: the sender name, "送出" plus the gift name,
     * the device icon and the two level images.
     */
    private void setAnimation(ChatRoomMessageBean bean) {
        if (bean.fromNick != null)
            chat_Name.setText(bean.fromNick);
        if (bean.giftInfo.name != null)
            more_tv.setText("送出" + bean.giftInfo.name);
        if (bean.phone_pc != null)
            phone_iv.setImageResource(("1".equals(bean.phone_pc) || "2".equals(bean.phone_pc)) ? R.mipmap.live_phone : R.mipmap.live_pc);
        ContentUtil.makeLog("lzz", "pic:" + bean.level);
        // A level image is shown only when its value is not the empty string, and hidden
        // otherwise.
        if (!"".equals(bean.level)) {
            icon_iv_01.setVisibility(View.VISIBLE);
            ExclusiveYeUtils.setYueYeImageUrl(icon_iv_01, bean.level, 1);
        } else {
            icon_iv_01.setVisibility(View.GONE);
        }
        if (!"".equals(bean.zblevel)) {
            icon_iv_02.setVisibility(View.VISIBLE);
            ExclusiveYeUtils.setYueYeImageUrl(icon_iv_02, bean.zblevel, 1);
        } else {
            icon_iv_02.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the gift's points to MONEY as the count times a factor chosen by gift id. For example,
     * MONEY 1000 plus the second id with gnum "66" gives 1000 + 66 * 5 = 1330, shown as "1330>".
     * Ids not listed leave MONEY unchanged. gnum has to parse as an int.
     */
    private void setNumber(ChatRoomMessageBean bean) {
        if ("634ca726-8b49-4da7-a861-bc1687d2025a".equals(bean.giftInfo.id)) {
            MONEY += Integer.parseInt(bean.giftInfo.gnum);
            yuepiao_tv.setText(MONEY + ">");
        } else if ("fdce9947-1bf8-4bf6-a9d2-7d070ca573bc".equals(bean.giftInfo.id)) {
            MONEY += Integer.parseInt(bean.giftInfo.gnum) * 5;
            yuepiao_tv.setText(MONEY + ">");
        } else if ("a947a8af-cf9f-42c8-9e67-bc6bff171f49".equals(bean.giftInfo.id)) {
            MONEY += Integer.parseInt(bean.giftInfo.gnum) * 520;
            yuepiao_tv.setText(MONEY + ">");
        } else if ("103fe1f6-517e-4ee2-b7ae-dc3757349925".equals(bean.giftInfo.id)) {
            MONEY += Integer.parseInt(bean.giftInfo.gnum) * 6666;
            yuepiao_tv.setText(MONEY + ">");
        } else if ("f1a61475-ce47-4377-abb8-a821e128b587".equals(bean.giftInfo.id)) {
            MONEY += Integer.parseInt(bean.giftInfo.gnum) * 888;
            yuepiao_tv.setText(MONEY + ">");
        } else if ("7cfbd961-b251-4dc8-9c1c-4fe0ab5e72e4".equals(bean.giftInfo.id)) {
            MONEY += Integer.parseInt(bean.giftInfo.gnum) * 1314;
            yuepiao_tv.setText(MONEY + ">");
        } else if ("842c6431-40a3-4d71-81dc-0b00ed67337a".equals(bean.giftInfo.id)) {
            MONEY += Integer.parseInt(bean.giftInfo.gnum) * 3344;
            yuepiao_tv.setText(MONEY + ">");
        } else if ("d0b36906-2bbe-453f-a2a4-52a1e971a0d4".equals(bean.giftInfo.id)) {
            MONEY += Integer.parseInt(bean.giftInfo.gnum) * 10;
            yuepiao_tv.setText(MONEY + ">");
        } else if ("1657ef50-d0f3-4431-b16c-a322bfaeb2c7".equals(bean.giftInfo.id)) {
            MONEY += Integer.parseInt(bean.giftInfo.gnum) * 50;
            yuepiao_tv.setText(MONEY + ">");
        } else if ("7c4cf63d-9d44-4437-aed3-653f715a405d".equals(bean.giftInfo.id)) {
            MONEY += Integer.parseInt(bean.giftInfo.gnum) * 100;
            yuepiao_tv.setText(MONEY + ">");
        }
    }

    /**
     * true registers the one observer instance and false unregisters it.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
    }

    /**
     * Adds a small-gift combo entry. rb 1 is the viewer's own gift: it goes into gift_data at once
     * and also drives the ring. Any other rb is a received gift that text_handler what 50 adds
     * once no count-up is running. name and id go to ExclusiveYeUtils.getTheNameNum to set my_num,
     * which the combo list sorts by.
     */
    private void appect_lianji(String name, String id, Object beanObject, int rb, String pc_phone) {
        ChatRoomMessageBean message_bean = (ChatRoomMessageBean) beanObject;
        if (1 == rb) {
            // Each own gift moves the counter reset (text_handler what 5) to ten seconds from now.
            text_handler.removeMessages(5);
            text_handler.sendEmptyMessageDelayed(5, 10000);
            ContentUtil.makeLog("lzz", "type:" + rb);
            message_bean.giftInfo.setTime(System.currentTimeMillis());
            // Reverse, add, reverse puts the new entry first and keeps the others in their order:
            // [A, B] becomes [B, A], then [B, A, C], then [C, A, B]. my_num is counted over the
            // reversed list.
            Collections.reverse(gift_data);
            message_bean.giftInfo.my_num = ExclusiveYeUtils.getTheNameNum(gift_data, name, id);
            gift_data.add(message_bean);
            Collections.reverse(gift_data);
            // Rebuilds the combo list at once.
            text_handler.sendEmptyMessage(53);
            on_my_lianji = true;

            // on_my_lianji holds count-ups and received combo entries back for 3.5 s.
            text_handler.sendEmptyMessageDelayed(33, 3500);
            // With the panel closed, the button gets its gift icon back and the combo number
            // hides; with it open, the number shows and the button switches icon.
            if (findViewById(R.id.gift_bg_all).getVisibility() == View.GONE)
            {
                live_liwu_iv.setImageResource(R.mipmap.gift);
                lianji_num_tv.setVisibility(View.GONE);
            } else {
                lianji_num_tv.setVisibility(View.VISIBLE);
                int num = ExclusiveYeUtils.getTheNameNum(gift_data, MyApplication.name, id);
                live_liwu_iv.setImageResource(R.mipmap.play_connet);
                gift_num.setBackgroundResource(R.mipmap.yueye_select_0);
                // progress is set back to 0 only on this branch. With the panel closed, the loop
                // below continues from the current value; after a full run that is 100, and the
                // ring hides at the first tick.
                progress = 0;
            }
            ContentUtil.makeLog("yc", "mCircleSeekBar.setVisibility(View.VISIBLE);");
            // Removing pending ticks first keeps a single tick chain running.
            handler2.removeMessages(1);
            handler2.sendEmptyMessage(1);
        } else {
            // Received gift: time and my_num are set now against gift_data as it stands, while the
            // entry itself is added later by what 50.
            message_bean.giftInfo.setTime(System.currentTimeMillis());
            message_bean.giftInfo.my_num = ExclusiveYeUtils.getTheNameNum(gift_data, name, id);
            Message message = new Message();
            message.what = 50;
            message.obj = message_bean;
            text_handler.sendMessage(message);


        }
    }

    /**
     * Creates handler for big-gift frames and text_handler for the other timed work. Both use the
     * thread that calls this, which is the UI thread when onCreate calls it.
     */
    private void initHandler() {

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                ContentUtil.makeLog("yc", "handler what:" + msg.what);
                // Messages that arrive before setViews has found the frame view are ignored.
                if (faImageView1 == null) {
                    return false;
                }
                ChatRoomMessageBean content_bean = (ChatRoomMessageBean) msg.obj;

                // The banner and frame view are shown on every message, even one that is only
                // re-posted.
                rls.setVisibility(View.VISIBLE);
                faImageView1.setVisibility(View.VISIBLE);
                on_gift = true;
                // What 5 plays frames from YueYeResUtil.res1, and arg1 is the frame index. While
                // another big animation runs, or this code is starting (arg1 0) while it already
                // runs, an unchanged copy is re-posted about one second later. Otherwise the frame
                // at arg1 is shown and the next index, arg1 plus YueYeResUtil.add, follows in 110
                // ms.
                if (5 == msg.what) {
                    if (on_8 || on_6 || on_7 || on_9 || (msg.arg1 == 0 && on_5)) {
                        Message message1 = new Message();
                        message1.what = msg.what;
                        message1.arg1 = msg.arg1;
                        message1.obj = msg.obj;
                        // The retry delay differs slightly per code, from 1010 ms for 5 to 1050 ms
                        // for 8.
                        handler.sendMessageDelayed(message1, 1000 + 10);
                    } else {
                        // Only the first frame fills the banner text and icons.
                        if (msg.arg1 == 0)
                            setAnimation(content_bean);
                        on_5 = true;
                        // From index 100 on, the sequence ends: the flag clears, the frame and
                        // banner hide, and the next queued gift starts.
                        if (msg.arg1 >= 100) {
                            on_5 = false;
                            faImageView1.setVisibility(View.GONE);
                            faImageView1.setImageDrawable(null);
                            rls.setVisibility(View.GONE);
                            on_gift = false;
                            // Removing the head and then sending the new head keeps the first item
                            // of messageList the one playing.
                            if (messageList.size() > 0)
                                messageList.remove(0);
                            if (messageList.size() > 0)
                                INSTANCE.handler.sendMessage(messageList.get(0));
                        } else {
                            faImageView1.setImageDrawable(null);
                            faImageView1.setImageResource(YueYeResUtil.res1[msg.arg1]);
                            Message message1 = new Message();
                            message1.what = 5;
                            message1.arg1 = msg.arg1 + YueYeResUtil.add;
                            message1.obj = msg.obj;
                            INSTANCE.handler.sendMessageDelayed(message1, 110);
                        }
                    }
                } else if (9 == msg.what) {
                    // What 9, 6, 7 and 8 repeat the steps of what 5 with res2, res3, res4 and res5
                    // and their own busy flag.
                    if (on_8 || on_6 || on_7 || on_5 || (msg.arg1 == 0 && on_9)) {
                        Message message1 = new Message();
                        message1.what = msg.what;
                        message1.arg1 = msg.arg1;
                        message1.obj = msg.obj;
                        handler.sendMessageDelayed(message1, 1000 + 20);
                    } else {
                        if (msg.arg1 == 0)
                            setAnimation(content_bean);
                        on_9 = true;
                        if (msg.arg1 >= 100) {
                            on_9 = false;
                            faImageView1.setVisibility(View.GONE);
                            faImageView1.setImageDrawable(null);
                            rls.setVisibility(View.GONE);
                            on_gift = false;
                            if (messageList.size() > 0)
                                messageList.remove(0);
                            if (messageList.size() > 0)
                                INSTANCE.handler.sendMessage(messageList.get(0));
                        } else {
                            faImageView1.setImageDrawable(null);
                            faImageView1.setImageResource(YueYeResUtil.res2[msg.arg1]);
                            Message message1 = new Message();
                            message1.what = 9;
                            message1.arg1 = msg.arg1 + YueYeResUtil.add;
                            message1.obj = msg.obj;
                            INSTANCE.handler.sendMessageDelayed(message1, 110);
                        }
                    }
                } else if (6 == msg.what) {
                    if (on_8 || on_5 || on_7 || on_9 || (msg.arg1 == 0 && on_6)) {
                        Message message1 = new Message();
                        message1.what = msg.what;
                        message1.arg1 = msg.arg1;
                        message1.obj = msg.obj;
                        handler.sendMessageDelayed(message1, 1000 + 30);
                    } else {
                        if (msg.arg1 == 0)
                            setAnimation(content_bean);
                        on_6 = true;
                        // Code 6 ends from index 95 instead of 100.
                        if (msg.arg1 >= 95) {
                            on_6 = false;
                            faImageView1.setVisibility(View.GONE);
                            faImageView1.setImageDrawable(null);
                            rls.setVisibility(View.GONE);
                            on_gift = false;
                            if (messageList.size() > 0)
                                messageList.remove(0);
                            if (messageList.size() > 0)
                                INSTANCE.handler.sendMessage(messageList.get(0));
                        } else {
                            faImageView1.setImageDrawable(null);
                            faImageView1.setImageResource(YueYeResUtil.res3[msg.arg1]);
                            Message message1 = new Message();
                            message1.what = 6;
                            message1.arg1 = msg.arg1 + YueYeResUtil.add;
                            message1.obj = msg.obj;
                            INSTANCE.handler.sendMessageDelayed(message1, 110);
                        }
                    }
                } else if (7 == msg.what) {
                    if (on_8 || on_6 || on_5 || on_9 || (msg.arg1 == 0 && on_7)) {
                        Message message1 = new Message();
                        message1.what = msg.what;
                        message1.arg1 = msg.arg1;
                        message1.obj = msg.obj;
                        handler.sendMessageDelayed(message1, 1000 + 40);
                    } else {
                        if (msg.arg1 == 0)
                            setAnimation(content_bean);
                        on_7 = true;
                        if (msg.arg1 >= 100) {
                            on_7 = false;
                            faImageView1.setVisibility(View.GONE);
                            faImageView1.setImageDrawable(null);
                            rls.setVisibility(View.GONE);
                            on_gift = false;
                            if (messageList.size() > 0)
                                messageList.remove(0);
                            if (messageList.size() > 0)
                                INSTANCE.handler.sendMessage(messageList.get(0));
                        } else {
                            faImageView1.setImageDrawable(null);
                            faImageView1.setImageResource(YueYeResUtil.res4[msg.arg1]);
                            Message message1 = new Message();
                            message1.what = 7;
                            message1.arg1 = msg.arg1 + YueYeResUtil.add;
                            message1.obj = msg.obj;
                            INSTANCE.handler.sendMessageDelayed(message1, 110);
                        }
                    }
                } else if (8 == msg.what) {
                    if (on_5 || on_6 || on_7 ||  on_9 || (msg.arg1 == 0 && on_8)) {
                        Message message1 = new Message();
                        message1.what = msg.what;
                        message1.arg1 = msg.arg1;
                        message1.obj = msg.obj;
                        handler.sendMessageDelayed(message1, 1000 + 50);
                    } else {
                        if (msg.arg1 == 0)
                            setAnimation(content_bean);
                        on_8 = true;
                        if (msg.arg1 >= 100) {
                            on_8 = false;
                            faImageView1.setImageDrawable(null);
                            faImageView1.setVisibility(View.GONE);
                            rls.setVisibility(View.GONE);
                            on_gift = false;
                            if (messageList.size() > 0)
                                messageList.remove(0);
                            if (messageList.size() > 0)
                                INSTANCE.handler.sendMessage(messageList.get(0));
                        } else {
                            faImageView1.setImageDrawable(null);
                            faImageView1.setImageResource(YueYeResUtil.res5[msg.arg1]);
                            Message message1 = new Message();
                            message1.what = 8;
                            message1.arg1 = msg.arg1 + YueYeResUtil.add;
                            message1.obj = msg.obj;
                            INSTANCE.handler.sendMessageDelayed(message1, 110);
                        }
                    }
                }
                return false;
            }
        });

        // Dispatches on what: UI timers (0, 19, 111, 222, 7, 33, 12, 15, 5, 37), combo list work
        // (50, 53) and count-ups (66, 520, 888, 1314), where arg1 is the number shown and arg2 the
        // slot.
        text_handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    // Hides the car banner four seconds after a car entry.
                    see_in_car.setVisibility(View.INVISIBLE);
                } else if (msg.what == 37) {
                    mCircleSeekBar.setVisibility(View.VISIBLE);
                } else if (msg.what == 19) {
                    // Auto-scroll comes back five seconds after the last touch and jumps to the
                    // newest row.
                    canScroll = true;
                    chat_list.smoothScrollToPosition(chat_list.getCount() - 1);
                } else if (msg.what == 111) {
                    findViewById(R.id.gift_bg_all).setVisibility(View.GONE);
                } else if (msg.what == 222) {
                    findViewById(R.id.gift_bg_all).setVisibility(View.VISIBLE);
                } else if (msg.what == 7) {
                    // Three seconds later, on a new Handler of this thread, hides both combo slots
                    // and resets slot 1's icon and text.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gift_layout_1.setVisibility(View.INVISIBLE);
                            gift_layout_2.setVisibility(View.INVISIBLE);
                            ((ImageView) findViewById(R.id.gift_chat_carom)).setImageResource(R.mipmap.live_gift_1);
                            ((TextView) findViewById(R.id.carom_text)).setText("功能饮料");
                        }
                    }, 3000);
                } else if (msg.what == 33) {
                    // Ends the 3.5 s own-combo hold.
                    on_my_lianji = false;
                } else if (msg.what == 12) {

                    // Hides the combo list three seconds after its last rebuild.
                    gift_carom_list.setVisibility(View.INVISIBLE);

                } else if (msg.what == 15) {


                    // Drops all entries ten seconds after the last rebuild, so new combos are
                    // counted over an empty list.
                    gift_data.clear();

                } else if (msg.what == 5) {
                    // Ten seconds after the last own combo gift, resets the combo counters and the
                    // gift button.
                    if (gift_isShow)
                        live_liwu_iv.setImageResource(R.mipmap.live_send);
                    lianji_num_tv.setText("");
                    lianji_num01 = 0;
                    lianji_num02 = 0;
                    lianji_num03 = 0;
                    old_time = 0;
                    old_giftid = "0";
                    old_nickname = "";
                    old_postion = 99;

                } else if (msg.what == 50) {
                    // Received combo entries wait, re-posted every second, while a count-up runs,
                    // the own-combo hold is on or second-gift count-ups are queued.
                    if (on_66 || on_520 || on_888 || on_1314 || on_my_lianji || messageList2.size() > 0) {
                        Message message = new Message();
                        message.what = msg.what;
                        message.obj = msg.obj;
                        text_handler.sendMessageDelayed(message, 1000);
                    } else {
                        gift_data.add((ChatRoomMessageBean) msg.obj);
                        text_handler.sendEmptyMessage(53);
                    }
                } else if (msg.what == 53) {
                    // A rebuild shows the combo list and hides both count-up slots.
                    gift_carom_list.setVisibility(View.VISIBLE);
                    gift_layout_1.setVisibility(View.GONE);
                    gift_layout_2.setVisibility(View.GONE);
                    List<ChatRoomMessageBean> list_1 = new ArrayList<>();
                    List<ChatRoomMessageBean> list_2 = new ArrayList<>();
                    List<ChatRoomMessageBean> list_3 = new ArrayList<>();
                    // Entries are grouped by the three combo gift ids; entries with any other id
                    // are left out.
                    for (int i = 0; i < gift_data.size(); i++) {
                        if ("d0b36906-2bbe-453f-a2a4-52a1e971a0d4".equals(gift_data.get(i).giftInfo.id)) {
                            list_1.add(gift_data.get(i));
                        } else if ("1657ef50-d0f3-4431-b16c-a322bfaeb2c7".equals(gift_data.get(i).giftInfo.id)) {
                            list_2.add(gift_data.get(i));
                        } else if ("7c4cf63d-9d44-4437-aed3-653f715a405d".equals(gift_data.get(i).giftInfo.id)) {
                            list_3.add(gift_data.get(i));
                        }
                    }
                    // Sorts by my_num in descending order (lhs smaller returns 1), so each group's
                    // first entry has the highest count.
                    Collections.sort(list_1, new Comparator<ChatRoomMessageBean>() {
                        @Override
                        public int compare(ChatRoomMessageBean lhs, ChatRoomMessageBean rhs) {
                            return lhs.giftInfo.my_num < rhs.giftInfo.my_num ? 1 : (lhs.giftInfo.my_num == rhs.giftInfo.my_num ? 0 : -1);
                        }
                    });
                    Collections.sort(list_2, new Comparator<ChatRoomMessageBean>() {
                        @Override
                        public int compare(ChatRoomMessageBean lhs, ChatRoomMessageBean rhs) {
                            return lhs.giftInfo.my_num < rhs.giftInfo.my_num ? 1 : (lhs.giftInfo.my_num == rhs.giftInfo.my_num ? 0 : -1);
                        }
                    });
                    Collections.sort(list_3, new Comparator<ChatRoomMessageBean>() {
                        @Override
                        public int compare(ChatRoomMessageBean lhs, ChatRoomMessageBean rhs) {
                            return lhs.giftInfo.my_num < rhs.giftInfo.my_num ? 1 : (lhs.giftInfo.my_num == rhs.giftInfo.my_num ? 0 : -1);
                        }
                    });
                    List<ChatRoomMessageBean> list_end = new ArrayList<>();
                    // Each group adds at most its top entry, and only when its my_num is 0 or
                    // more; for example, group tops of 3 and -1 give one row.
                    if (list_1 != null && list_1.size() > 0) {
                        if (list_1.get(0).giftInfo.my_num >= 0)
                            list_end.add(list_1.get(0));
                    }
                    if (list_2 != null && list_2.size() > 0) {
                        if (list_2.get(0).giftInfo.my_num >= 0)
                            list_end.add(list_2.get(0));
                    }

                    if (list_3 != null && list_3.size() > 0) {
                        if (list_3.get(0).giftInfo.my_num >= 0)
                            list_end.add(list_3.get(0));
                    }
                    // The kept rows are shown newest first, by giftInfo.time.
                    Collections.sort(list_end, new Comparator<ChatRoomMessageBean>() {
                        @Override
                        public int compare(ChatRoomMessageBean lhs, ChatRoomMessageBean rhs) {
                            return lhs.giftInfo.time < rhs.giftInfo.time ? 1 : (lhs.giftInfo.time == rhs.giftInfo.time ? 0 : -1);
                        }
                    });
                    carom_adater.updata(list_end);

                    // Removing before re-posting makes the 3 s hide and the 10 s clear count from
                    // the latest rebuild.
                    text_handler.removeMessages(12);
                    text_handler.sendEmptyMessageDelayed(12, 3000);

                    text_handler.removeMessages(15);
                    text_handler.sendEmptyMessageDelayed(15, 10000);
                } else if (msg.what == 66) {
                    // Count-up to 66. Whenever a count-up message is handled, the combo list is
                    // hidden and emptied if it is not already GONE.
                    if (gift_carom_list.getVisibility() != View.GONE) {
                        gift_carom_list.setVisibility(View.GONE);
                        List<ChatRoomMessageBean> list_end = new ArrayList<>();
                        carom_adater.updata(list_end);
                    }
                    ChatRoomMessageBean message_bean = (ChatRoomMessageBean) msg.obj;
                    if (msg.arg2 == 1) {
                        // Slot 1 runs only while no 520, 888 or 1314 count-up and no own-combo
                        // hold are on. A message at the start number (10) also needs slot 1 free.
                        // A blocked message is re-posted unchanged after one second.
                        if (!on_520 && !on_888 && !on_1314 && !on_my_lianji && (msg.arg1 != 10 || !on_one)) {

                            on_66 = true;
                            on_one = true;
                            if (gift_layout_1.getVisibility() != View.VISIBLE)
                                gift_layout_1.setVisibility(View.VISIBLE);
                            // The count is written before the end test, so the last value is set
                            // just before the slot hides.
                            carom_num_1.setText("x" + msg.arg1);
                            // Only the first step fills the sender name, avatar, device icon and
                            // level images; later steps change the number only.
                            if (msg.arg1 == 10) {
                                if (message_bean.giftInfo != null)
                                    ((TextView) findViewById(R.id.carom_name_1_1)).setText(message_bean.fromNick);
                                if (message_bean.giftInfo != null)
                                    ((SimpleDraweeView) findViewById(R.id.live_carom_snap)).setImageURI(Uri.parse(message_bean.giftInfo.fromSnap));
                                if (("1".equals(message_bean.phone_pc)) || "2".equals(message_bean.phone_pc)) {
                                    ((ImageView) findViewById(R.id.pc_phone_1)).setImageResource(R.mipmap.live_phone);
                                } else {
                                    ((ImageView) findViewById(R.id.pc_phone_1)).setImageResource(R.mipmap.live_pc);
                                }
                                ((SimpleDraweeView) findViewById(R.id.carom_icon_1_2)).setImageURI(Uri.parse(message_bean.level));
                                if (message_bean.zblevel != null && !message_bean.zblevel.equals("")) {
                                    findViewById(R.id.carom_icon_1_3).setVisibility(View.VISIBLE);
                                    ((SimpleDraweeView) findViewById(R.id.carom_icon_1_3)).setImageURI(Uri.parse(message_bean.zblevel));
                                } else {
                                    findViewById(R.id.carom_icon_1_3).setVisibility(View.GONE);
                                }
                            }
                            ExclusiveYeUtils.toBigThenSmallAnimation(carom_num_1);
                            Message message1 = new Message();
                            // Steps of 10 up to 60, then of 6: 10, 20, 30, 40, 50, 60, 66, 72, 500
                            // ms apart. The message with 72 ends the slot.
                            message1.arg1 = msg.arg1 >= 60 ? msg.arg1 + 6 : msg.arg1 + 10;
                            // End: the busy flags clear, the slot hides and the next queued
                            // second-gift count-up starts, if there is one.
                            if (msg.arg1 > 66) {
                                on_66 = false;
                                on_one = false;
                                gift_layout_1.setVisibility(View.GONE);
                                if (messageList2.size() > 0)
                                    messageList2.remove(0);
                                if (messageList2.size() > 0)
                                    INSTANCE.text_handler.sendMessage(messageList2.get(0));
                                return false;
                            }
                            message1.what = 66;
                            message1.arg2 = msg.arg2;
                            if (msg.arg1 <= 67)
                                text_handler.sendMessageDelayed(message1, 500);
                        } else {
                            Message message_2 = new Message();
                            message_2.what = msg.what;
                            message_2.obj = msg.obj;
                            message_2.arg1 = msg.arg1;
                            message_2.arg2 = msg.arg2;
                            text_handler.sendMessageDelayed(message_2, 1000);
                        }
                    } else if (msg.arg2 == 2) {
                        // Slot 2 keeps the same rules with on_two, gift_layout_2 and carom_num_2.
                        if (!on_520 && !on_888 && !on_1314 && !on_my_lianji && (msg.arg1 != 10 || !on_two)) {
                            on_66 = true;
                            on_two = true;
                            if (gift_layout_2.getVisibility() != View.VISIBLE)
                                gift_layout_2.setVisibility(View.VISIBLE);
                            carom_num_2.setText("x" + msg.arg1);
                            if (msg.arg1 == 10) {
                                if (message_bean.giftInfo != null)
                                    ((TextView) findViewById(R.id.carom_name_2_1)).setText(message_bean.fromNick);
                                if (message_bean.giftInfo != null)
                                    ((SimpleDraweeView) findViewById(R.id.live_carom_snap_2)).setImageURI(Uri.parse(message_bean.giftInfo.fromSnap));
                                if (("1".equals(message_bean.phone_pc)) || "2".equals(message_bean.phone_pc)) {
                                    ((ImageView) findViewById(R.id.pc_phone_2)).setImageResource(R.mipmap.live_phone);
                                } else {
                                    ((ImageView) findViewById(R.id.pc_phone_2)).setImageResource(R.mipmap.live_pc);
                                }
                                ((SimpleDraweeView) findViewById(R.id.carom_icon_2_2)).setImageURI(Uri.parse(message_bean.level));
                                if (message_bean.zblevel != null && !message_bean.zblevel.equals("")) {
                                    findViewById(R.id.carom_icon_2_3).setVisibility(View.VISIBLE);
                                    ((SimpleDraweeView) findViewById(R.id.carom_icon_2_3)).setImageURI(Uri.parse(message_bean.zblevel));
                                } else {
                                    findViewById(R.id.carom_icon_2_3).setVisibility(View.GONE);
                                }
                            }
                            ExclusiveYeUtils.toBigThenSmallAnimation(carom_num_2);
                            Message message1 = new Message();
                            // Same steps as slot 1.
                            message1.arg1 = msg.arg1 >= 60 ? msg.arg1 + 6 : msg.arg1 + 10;
                            if (msg.arg1 > 66) {
                                on_66 = false;
                                on_two = false;
                                gift_layout_2.setVisibility(View.GONE);
                                if (messageList2.size() > 0)
                                    messageList2.remove(0);
                                if (messageList2.size() > 0)
                                    INSTANCE.text_handler.sendMessage(messageList2.get(0));
                                return false;
                            }
                            message1.what = 66;
                            message1.arg2 = msg.arg2;
                            if (msg.arg1 <= 67)
                                text_handler.sendMessageDelayed(message1, 500);
                        } else {
                            Message message_2 = new Message();
                            message_2.what = msg.what;
                            message_2.obj = msg.obj;
                            message_2.arg1 = msg.arg1;
                            message_2.arg2 = msg.arg2;
                            text_handler.sendMessageDelayed(message_2, 1000);
                        }
                    }
                } else if (msg.what == 520) {
                    // Count-up to 520, with the same hiding of the combo list and the same slot
                    // rules as 66, using 50 as the start number.
                    if (gift_carom_list.getVisibility() != View.GONE) {
                        gift_carom_list.setVisibility(View.GONE);
                        List<ChatRoomMessageBean> list_end = new ArrayList<>();
                        carom_adater.updata(list_end);
                    }
                    ChatRoomMessageBean message_bean = (ChatRoomMessageBean) msg.obj;
                    if (msg.arg2 == 1) {
                        if (!on_66 && !on_888 && !on_1314 && !on_my_lianji && (msg.arg1 != 50 || !on_one)) {
                            on_520 = true;
                            on_one = true;
                            if (gift_layout_1.getVisibility() != View.VISIBLE)
                                gift_layout_1.setVisibility(View.VISIBLE);
                            carom_num_1.setText("x" + msg.arg1);
                            if (msg.arg1 == 50) {
                                if (message_bean.giftInfo != null)
                                    ((TextView) findViewById(R.id.carom_name_1_1)).setText(message_bean.fromNick);
                                if (message_bean.giftInfo != null)
                                    ((SimpleDraweeView) findViewById(R.id.live_carom_snap)).setImageURI(Uri.parse(message_bean.giftInfo.fromSnap));
                                if (("1".equals(message_bean.phone_pc)) || "2".equals(message_bean.phone_pc)) {
                                    ((ImageView) findViewById(R.id.pc_phone_1)).setImageResource(R.mipmap.live_phone);
                                } else {
                                    ((ImageView) findViewById(R.id.pc_phone_1)).setImageResource(R.mipmap.live_pc);
                                }
                                ((SimpleDraweeView) findViewById(R.id.carom_icon_1_2)).setImageURI(Uri.parse(message_bean.level));
                                if (message_bean.zblevel != null && !message_bean.zblevel.equals("")) {
                                    findViewById(R.id.carom_icon_1_3).setVisibility(View.VISIBLE);
                                    ((SimpleDraweeView) findViewById(R.id.carom_icon_1_3)).setImageURI(Uri.parse(message_bean.zblevel));
                                } else {
                                    findViewById(R.id.carom_icon_1_3).setVisibility(View.GONE);
                                }
                            }
                            ExclusiveYeUtils.toBigThenSmallAnimation(carom_num_1);
                            Message message1 = new Message();
                            // Steps of 50 up to 500, then of 10: 50, 100, ..., 500, 510, 520, 530.
                            // The message with 530 ends the slot after 520 has been shown.
                            message1.arg1 = msg.arg1 >= 500 ? msg.arg1 + 10 : msg.arg1 + 50;
                            if (msg.arg1 > 520) {
                                on_520 = false;
                                on_one = false;
                                gift_layout_1.setVisibility(View.GONE);
                                if (messageList2.size() > 0)
                                    messageList2.remove(0);
                                if (messageList2.size() > 0)
                                    INSTANCE.text_handler.sendMessage(messageList2.get(0));
                                return false;
                            }
                            message1.what = 520;
                            message1.arg2 = msg.arg2;
                            if (msg.arg1 <= 521)
                                text_handler.sendMessageDelayed(message1, 500);
                        } else {
                            Message message_2 = new Message();
                            message_2.what = msg.what;
                            message_2.obj = msg.obj;
                            message_2.arg1 = msg.arg1;
                            message_2.arg2 = msg.arg2;
                            text_handler.sendMessageDelayed(message_2, 1000);
                        }
                    } else if (msg.arg2 == 2) {
                        if (!on_66 && !on_888 && !on_1314 && !on_my_lianji && (msg.arg1 != 50 || !on_two)) {
                            on_520 = true;
                            on_two = true;
                            if (gift_layout_2.getVisibility() != View.VISIBLE)
                                gift_layout_2.setVisibility(View.VISIBLE);
                            carom_num_2.setText("x" + msg.arg1);
                            if (msg.arg1 == 50) {
                                if (message_bean.giftInfo != null)
                                    ((TextView) findViewById(R.id.carom_name_2_1)).setText(message_bean.fromNick);
                                if (message_bean.giftInfo != null)
                                    ((SimpleDraweeView) findViewById(R.id.live_carom_snap_2)).setImageURI(Uri.parse(message_bean.giftInfo.fromSnap));
                                if (("1".equals(message_bean.phone_pc)) || "2".equals(message_bean.phone_pc)) {
                                    ((ImageView) findViewById(R.id.pc_phone_2)).setImageResource(R.mipmap.live_phone);
                                } else {
                                    ((ImageView) findViewById(R.id.pc_phone_2)).setImageResource(R.mipmap.live_pc);
                                }
                                ((SimpleDraweeView) findViewById(R.id.carom_icon_2_2)).setImageURI(Uri.parse(message_bean.level));
                                if (message_bean.zblevel != null && !message_bean.zblevel.equals("")) {
                                    findViewById(R.id.carom_icon_2_3).setVisibility(View.VISIBLE);
                                    ((SimpleDraweeView) findViewById(R.id.carom_icon_2_3)).setImageURI(Uri.parse(message_bean.zblevel));
                                } else {
                                    findViewById(R.id.carom_icon_2_3).setVisibility(View.GONE);
                                }
                            }
                            ExclusiveYeUtils.toBigThenSmallAnimation(carom_num_2);
                            Message message1 = new Message();
                            // Same steps as slot 1.
                            message1.arg1 = msg.arg1 >= 500 ? msg.arg1 + 10 : msg.arg1 + 50;
                            if (msg.arg1 > 520) {
                                on_520 = false;
                                on_two = false;
                                gift_layout_2.setVisibility(View.GONE);
                                if (messageList2.size() > 0)
                                    messageList2.remove(0);
                                if (messageList2.size() > 0)
                                    INSTANCE.text_handler.sendMessage(messageList2.get(0));
                                return false;
                            }
                            message1.what = 520;
                            message1.arg2 = msg.arg2;
                            if (msg.arg1 <= 521)
                                text_handler.sendMessageDelayed(message1, 500);
                        } else {
                            Message message_2 = new Message();
                            message_2.what = msg.what;
                            message_2.obj = msg.obj;
                            message_2.arg1 = msg.arg1;
                            message_2.arg2 = msg.arg2;
                            text_handler.sendMessageDelayed(message_2, 1000);
                        }
                    }
                } else if (msg.what == 888) {
                    // Count-up to 888, with the same slot rules, using 100 as the start number.
                    if (gift_carom_list.getVisibility() != View.GONE) {
                        gift_carom_list.setVisibility(View.GONE);
                        List<ChatRoomMessageBean> list_end = new ArrayList<>();
                        carom_adater.updata(list_end);
                    }
                    ChatRoomMessageBean message_bean = (ChatRoomMessageBean) msg.obj;
                    if (msg.arg2 == 1) {
                        if (!on_66 && !on_520 && !on_1314 && !on_my_lianji && (msg.arg1 != 100 || !on_one)) {
                            on_888 = true;
                            on_one = true;
                            if (gift_layout_1.getVisibility() != View.VISIBLE)
                                gift_layout_1.setVisibility(View.VISIBLE);
                            carom_num_1.setText("x" + msg.arg1);
                            if (msg.arg1 == 100) {
                                if (message_bean.giftInfo != null)
                                    ((TextView) findViewById(R.id.carom_name_1_1)).setText(message_bean.fromNick);
                                if (message_bean.giftInfo != null)
                                    ((SimpleDraweeView) findViewById(R.id.live_carom_snap)).setImageURI(Uri.parse(message_bean.giftInfo.fromSnap));
                                if (("1".equals(message_bean.phone_pc)) || "2".equals(message_bean.phone_pc)) {
                                    ((ImageView) findViewById(R.id.pc_phone_1)).setImageResource(R.mipmap.live_phone);
                                } else {
                                    ((ImageView) findViewById(R.id.pc_phone_1)).setImageResource(R.mipmap.live_pc);
                                }
                                ((SimpleDraweeView) findViewById(R.id.carom_icon_1_2)).setImageURI(Uri.parse(message_bean.level));
                                if (message_bean.zblevel != null && !message_bean.zblevel.equals("")) {
                                    ((SimpleDraweeView) findViewById(R.id.carom_icon_1_3)).setVisibility(View.VISIBLE);
                                    ((SimpleDraweeView) findViewById(R.id.carom_icon_1_3)).setImageURI(Uri.parse(message_bean.zblevel));
                                } else {
                                    ((SimpleDraweeView) findViewById(R.id.carom_icon_1_3)).setVisibility(View.GONE);
                                }
                            }
                            ExclusiveYeUtils.toBigThenSmallAnimation(carom_num_1);
                            Message message1 = new Message();
                            // Steps of 100 up to 800, then of 11: 800, 811, 822, 833, 844, 855,
                            // 866, 877, 888, 899. The message with 899 ends the slot.
                            message1.arg1 = msg.arg1 >= 800 ? msg.arg1 + 11 : msg.arg1 + 100;
                            if (msg.arg1 > 888) {
                                on_888 = false;
                                on_one = false;
                                gift_layout_1.setVisibility(View.GONE);
                                if (messageList2.size() > 0)
                                    messageList2.remove(0);
                                if (messageList2.size() > 0)
                                    INSTANCE.text_handler.sendMessage(messageList2.get(0));
                                return false;
                            }
                            message1.what = 888;
                            message1.arg2 = msg.arg2;
                            if (msg.arg1 <= 889)
                                text_handler.sendMessageDelayed(message1, 500);
                        } else {
                            Message message_2 = new Message();
                            message_2.what = msg.what;
                            message_2.obj = msg.obj;
                            message_2.arg1 = msg.arg1;
                            message_2.arg2 = msg.arg2;
                            text_handler.sendMessageDelayed(message_2, 1000);
                        }
                    } else if (msg.arg2 == 2) {
                        if (!on_66 && !on_520 && !on_1314 && !on_my_lianji && (msg.arg1 != 100 || !on_two)) {
                            on_888 = true;
                            on_two = true;
                            if (gift_layout_2.getVisibility() != View.VISIBLE)
                                gift_layout_2.setVisibility(View.VISIBLE);
                            carom_num_2.setText("x" + msg.arg1);
                            if (msg.arg1 == 100) {
                                if (message_bean.giftInfo != null)
                                    ((TextView) findViewById(R.id.carom_name_2_1)).setText(message_bean.fromNick);
                                if (message_bean.giftInfo != null)
                                    ((SimpleDraweeView) findViewById(R.id.live_carom_snap_2)).setImageURI(Uri.parse(message_bean.giftInfo.fromSnap));
                                if (("1".equals(message_bean.phone_pc)) || "2".equals(message_bean.phone_pc)) {
                                    ((ImageView) findViewById(R.id.pc_phone_2)).setImageResource(R.mipmap.live_phone);
                                } else {
                                    ((ImageView) findViewById(R.id.pc_phone_2)).setImageResource(R.mipmap.live_pc);
                                }
                                ((SimpleDraweeView) findViewById(R.id.carom_icon_2_2)).setImageURI(Uri.parse(message_bean.level));
                                if (message_bean.zblevel != null && !message_bean.zblevel.equals("")) {
                                    ((SimpleDraweeView) findViewById(R.id.carom_icon_2_3)).setVisibility(View.VISIBLE);
                                    ((SimpleDraweeView) findViewById(R.id.carom_icon_2_3)).setImageURI(Uri.parse(message_bean.zblevel));
                                } else {
                                    ((SimpleDraweeView) findViewById(R.id.carom_icon_2_3)).setVisibility(View.GONE);
                                }
                            }
                            ExclusiveYeUtils.toBigThenSmallAnimation(carom_num_2);
                            Message message1 = new Message();
                            // Same steps as slot 1.
                            message1.arg1 = msg.arg1 >= 800 ? msg.arg1 + 11 : msg.arg1 + 100;
                            if (msg.arg1 > 888) {
                                on_888 = false;
                                on_two = false;
                                gift_layout_2.setVisibility(View.GONE);
                                if (messageList2.size() > 0)
                                    messageList2.remove(0);
                                if (messageList2.size() > 0)
                                    INSTANCE.text_handler.sendMessage(messageList2.get(0));
                                return false;
                            }
                            message1.what = 888;
                            message1.arg2 = msg.arg2;
                            if (msg.arg1 <= 889)
                                text_handler.sendMessageDelayed(message1, 500);
                        } else {
                            Message message_2 = new Message();
                            message_2.what = msg.what;
                            message_2.obj = msg.obj;
                            message_2.arg1 = msg.arg1;
                            message_2.arg2 = msg.arg2;
                            text_handler.sendMessageDelayed(message_2, 1000);
                        }
                    }
                } else if (msg.what == 1314) {
                    // Count-up to 1314, with the same slot rules, using 100 as the start number.
                    if (gift_carom_list.getVisibility() != View.GONE) {
                        gift_carom_list.setVisibility(View.GONE);
                        List<ChatRoomMessageBean> list_end = new ArrayList<>();
                        carom_adater.updata(list_end);
                    }
                    ChatRoomMessageBean message_bean = (ChatRoomMessageBean) msg.obj;
                    if (msg.arg2 == 1) {
                        if (!on_66 && !on_520 && !on_888 && !on_my_lianji && (msg.arg1 != 100 || !on_one)) {
                            on_1314 = true;
                            on_one = true;
                            if (gift_layout_1.getVisibility() != View.VISIBLE)
                                gift_layout_1.setVisibility(View.VISIBLE);
                            carom_num_1.setText("x" + msg.arg1);
                            if (msg.arg1 == 100) {
                                if (message_bean.giftInfo != null)
                                    ((TextView) findViewById(R.id.carom_name_1_1)).setText(message_bean.fromNick);
                                if (message_bean.giftInfo != null)
                                    ((SimpleDraweeView) findViewById(R.id.live_carom_snap)).setImageURI(Uri.parse(message_bean.giftInfo.fromSnap));
                                if (("1".equals(message_bean.phone_pc)) || "2".equals(message_bean.phone_pc)) {
                                    ((ImageView) findViewById(R.id.pc_phone_1)).setImageResource(R.mipmap.live_phone);
                                } else {
                                    ((ImageView) findViewById(R.id.pc_phone_1)).setImageResource(R.mipmap.live_pc);
                                }
                                ((SimpleDraweeView) findViewById(R.id.carom_icon_1_2)).setImageURI(Uri.parse(message_bean.level));
                                if (message_bean.zblevel != null && !message_bean.zblevel.equals("")) {
                                    ((SimpleDraweeView) findViewById(R.id.carom_icon_1_3)).setVisibility(View.VISIBLE);
                                    ((SimpleDraweeView) findViewById(R.id.carom_icon_1_3)).setImageURI(Uri.parse(message_bean.zblevel));
                                } else {
                                    ((SimpleDraweeView) findViewById(R.id.carom_icon_1_3)).setVisibility(View.GONE);
                                }
                            }
                            ExclusiveYeUtils.toBigThenSmallAnimation(carom_num_1);
                            Message message1 = new Message();
                            // Steps of 100 up to 1300; then 1300 goes to 1310 and each later step
                            // adds 1: 1311, 1312, 1313, 1314, 1315. The message with 1315 ends the
                            // slot.
                            message1.arg1 = msg.arg1 >= 1300 ? (msg.arg1 == 1300 ? msg.arg1 + 10 : msg.arg1 + 1) : msg.arg1 + 100;
                            if (msg.arg1 > 1314) {
                                on_1314 = false;
                                on_one = false;
                                gift_layout_1.setVisibility(View.GONE);
                                if (messageList2.size() > 0)
                                    messageList2.remove(0);
                                if (messageList2.size() > 0)
                                    INSTANCE.text_handler.sendMessage(messageList2.get(0));
                                return false;
                            }
                            message1.what = 1314;
                            message1.arg2 = msg.arg2;
                            if (msg.arg1 <= 1315)
                                text_handler.sendMessageDelayed(message1, 500);
                        } else {
                            Message message_2 = new Message();
                            message_2.what = msg.what;
                            message_2.obj = msg.obj;
                            message_2.arg1 = msg.arg1;
                            message_2.arg2 = msg.arg2;
                            text_handler.sendMessageDelayed(message_2, 1000);
                        }
                    } else if (msg.arg2 == 2) {
                        if (!on_66 && !on_520 && !on_888 && !on_my_lianji && (msg.arg1 != 100 || !on_two)) {
                            on_1314 = true;
                            on_two = true;
                            if (gift_layout_2.getVisibility() != View.VISIBLE)
                                gift_layout_2.setVisibility(View.VISIBLE);
                            carom_num_2.setText("x" + msg.arg1);
                            if (msg.arg1 == 100) {
                                if (message_bean.giftInfo != null)
                                    ((TextView) findViewById(R.id.carom_name_2_1)).setText(message_bean.fromNick);
                                if (message_bean.giftInfo != null)
                                    ((SimpleDraweeView) findViewById(R.id.live_carom_snap_2)).setImageURI(Uri.parse(message_bean.giftInfo.fromSnap));
                                if (("1".equals(message_bean.phone_pc)) || "2".equals(message_bean.phone_pc)) {
                                    ((ImageView) findViewById(R.id.pc_phone_2)).setImageResource(R.mipmap.live_phone);
                                } else {
                                    ((ImageView) findViewById(R.id.pc_phone_2)).setImageResource(R.mipmap.live_pc);
                                }
                                ((SimpleDraweeView) findViewById(R.id.carom_icon_2_2)).setImageURI(Uri.parse(message_bean.level));
                                if (message_bean.zblevel != null && !message_bean.zblevel.equals("")) {
                                    findViewById(R.id.carom_icon_2_3).setVisibility(View.VISIBLE);
                                    ((SimpleDraweeView) findViewById(R.id.carom_icon_2_3)).setImageURI(Uri.parse(message_bean.zblevel));
                                } else {
                                    findViewById(R.id.carom_icon_2_3).setVisibility(View.GONE);
                                }
                            }
                            ExclusiveYeUtils.toBigThenSmallAnimation(carom_num_2);
                            Message message1 = new Message();
                            // Same steps as slot 1.
                            message1.arg1 = msg.arg1 >= 1300 ? (msg.arg1 == 1300 ? msg.arg1 + 10 : msg.arg1 + 1) : msg.arg1 + 100;
                            if (msg.arg1 > 1314) {
                                on_1314 = false;
                                on_two = false;
                                gift_layout_2.setVisibility(View.GONE);
                                if (messageList2.size() > 0)
                                    messageList2.remove(0);
                                if (messageList2.size() > 0)
                                    INSTANCE.text_handler.sendMessage(messageList2.get(0));
                                return false;
                            }
                            message1.what = 1314;
                            message1.arg2 = msg.arg2;
                            if (msg.arg1 <= 1315)
                                text_handler.sendMessageDelayed(message1, 500);
                        } else {
                            Message message_2 = new Message();
                            message_2.what = msg.what;
                            message_2.obj = msg.obj;
                            message_2.arg1 = msg.arg1;
                            message_2.arg2 = msg.arg2;
                            text_handler.sendMessageDelayed(message_2, 1000);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Picks a count of 66 for the next send of gift position 0 or 1 and shows it on the picker;
     * setClickBean puts select_num back to 1 after that send.
     */
    public void click_66(View v) {
        select_num = 66;
        gift_num.setBackgroundResource(R.mipmap.yueye_select_66);
    }

    /**
     * Same as the 66 handler, with a count of 520.
     */
    public void click_520(View v) {
        select_num = 520;
        gift_num.setBackgroundResource(R.mipmap.yueye_select_520);
    }

    /**
     * Same as the 66 handler, with a count of 888.
     */
    public void click_888(View v) {
        select_num = 888;
        gift_num.setBackgroundResource(R.mipmap.yueye_select_888);
    }

    /**
     * Same as the 66 handler, with a count of 1314.
     */
    public void click_1314(View v) {
        select_num = 1314;
        gift_num.setBackgroundResource(R.mipmap.yueye_select_1314);
    }

    /**
     * Sends the picked count of the gift selected in the grid: position 0 picks the first count
     * gift, anything else the second. It goes through setBean with effect position 1, which
     * sendMessage handles like 0.
     */
    private void setClickBean(int select_num, int i) {

        final ChatRoomMessageBean bean_1 = new ChatRoomMessageBean("gift", MyApplication.name, room_et.getText().toString(), null, bean.getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-2", bean.getUserinfo().getWealth_level(), bean.getUserinfo().getAnchor_level());
        String bean_id = giftAdapter.select_position == 0 ? "634ca726-8b49-4da7-a861-bc1687d2025a" : "fdce9947-1bf8-4bf6-a9d2-7d070ca573bc";
        String name = giftAdapter.select_position == 0 ? "功能饮料" : "运动手环";
        int value = giftAdapter.select_position == 0 ? 1 : 1;
        setBean("gift",select_num+"",bean_id,name,value);
        // Putting the count back to 1 makes the next send a single gift unless a count is picked
        // again.
        this.select_num=1;
    }

    /**
     * Fetches a profile and shows it in `LiveDialog`. The dismiss listener, or a failed request,
     * re-enables all three profile entry points.
     */
    private void initUserInfo(String user_id, final View v) {
        Call<HomepageBean> call = HttpServiceClient.getInstance().person_data(MyApplication.token, user_id);
        call.enqueue(new Callback<HomepageBean>() {
            @Override
            public void onResponse(Call<HomepageBean> call, Response<HomepageBean> response) {
                if (response.isSuccessful()) {
                    // A non-ok status shows a failure dialog; an HTTP error or a network failure
                    // only re-enables the entry points.
                    if ("ok".equals(response.body().status)) {
                        HomepageBean bean = response.body();
                        LiveDialog dialog = new LiveDialog(INSTANCE, bean, v, R.style.registDialog);
                        dialog.show();
                        // The dismiss listener reopens all three entry points.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                flag_chat = true;
                                flag_zhubo = true;
                                flag_zan = true;
                            }
                        });
                    } else {
                        flag_chat = true;
                        flag_zhubo = true;
                        flag_zan = true;
                        DialogUtil.show(INSTANCE, "获取数据失败",false).show();
                    }
                } else {
                    flag_chat = true;
                    flag_zhubo = true;
                    flag_zan = true;
                }
            }

            @Override
            public void onFailure(Call<HomepageBean> call, Throwable t) {
                flag_chat = true;
                flag_zhubo = true;
                flag_zan = true;
            }
        });
    }

    private void liveSend(String ruid, String num, String id) {

        Call<RoomBean> call = HttpServiceClient.getInstance().live_send(MyApplication.token, bean.getChatroomsid(), bean.getAnchor().getId(), ruid, num, id);
        call.enqueue(new Callback<RoomBean>() {
            @Override
            public void onResponse(Call<RoomBean> call, Response<RoomBean> response) {
                if (response.isSuccessful() && "ok".equals(response.body().getStatus())) {

                }
            }

            @Override
            public void onFailure(Call<RoomBean> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the gift at grid position p. Positions 0 and 1 are count gifts: a count of 1 goes
     * straight to setBean, and a picked count goes through setClickBean. Positions 2 to 4 are
     * combo gifts sent with effect position 3. Positions 5 to 9 are big gifts sent with their own
     * position, which sendMessage uses as the animation code.
     */
    private void sendGift(int p) {
        int position=p;
        if (position == 0 || position == 1) {
            if (position == 0) {
                // A count of 1 sends one gift with effect position 0 or 1, which starts no
                // count-up.
                if (select_num == 1) {
                    setBean("gift",select_num+"","634ca726-8b49-4da7-a861-bc1687d2025a","功能性饮料",position);
                } else {
                    int my_start = 1;
                    switch (select_num) {
                        case 66:
                            my_start = 10;
                            break;
                        case 520:
                            my_start = 50;
                            break;
                        case 888:
                            my_start = 100;
                            break;
                        case 1314:
                            my_start = 100;
                            break;
                    }
                    setClickBean(select_num, my_start);
                }

            } else if (position == 1) {
                if (select_num == 1) {
                    setBean("gift",select_num+"","fdce9947-1bf8-4bf6-a9d2-7d070ca573bc","运动手环",position);
                } else {
                    int my_start = 1;
                    switch (select_num) {
                        case 66:
                            my_start = 10;
                            break;
                        case 520:
                            my_start = 50;
                            break;
                        case 888:
                            my_start = 100;
                            break;
                        case 1314:
                            my_start = 100;
                            break;
                    }
                    setClickBean(select_num, my_start);
                }

            }
        } else if (position == 2 || position == 3 || position == 4) {
            // Gift id and name are chosen by grid position 2, 3 or 4.
            String bean_1d = "";
            String name = "";
            switch (position) {
                case 2:
                    bean_1d = "d0b36906-2bbe-453f-a2a4-52a1e971a0d4";
                    name = "冲锋头盔";
                    break;
                case 3:
                    bean_1d = "1657ef50-d0f3-4431-b16c-a322bfaeb2c7";
                    name = "打气筒";
                    break;
                case 4:
                    bean_1d = "7c4cf63d-9d44-4437-aed3-653f715a405d";
                    name = "骑行服";
                    break;
            }
            final ChatRoomMessageBean bean_2 = new ChatRoomMessageBean("gift", MyApplication.name, MyApplication.user_id, new GiftInfo(MyApplication.pic, "1", bean_1d, name), bean.getAnchor().getId().equals(MyApplication.user_id) ? "1" : "-2", bean.getUserinfo().getWealth_level(), bean.getUserinfo().getAnchor_level());
            // All three combo gifts use effect position 3; sendMessage treats 2, 3 and 4 alike.
            setBean("gift",1+"",bean_1d,name,3);
        } else if (5 == position) {

            // Each big gift sends a count of 1, and the grid position becomes the animation code
            // in sendMessage.
            setBean("gift",1+"","a947a8af-cf9f-42c8-9e67-bc6bff171f49","LOVE气球",position);

        } else if (6 == position) {

            setBean("gift",1+"","f1a61475-ce47-4377-abb8-a821e128b587","金牌主播",position);

        } else if (9 == position) {

            setBean("gift",1+"","103fe1f6-517e-4ee2-b7ae-dc3757349925","游艇",position);

        } else if (7 == position) {

            setBean("gift",1+"","7cfbd961-b251-4dc8-9c1c-4fe0ab5e72e4","钻戒",position);

        } else if (8 == position) {

            setBean("gift",1+"","842c6431-40a3-4d71-81dc-0b00ed67337a","法拉利",position);

        }
    }

}
