/*
 * Hosts a chat screen for the peer or group id passed in the intent's "userId" extra, embedding a
 * ChatFragment that gets the same extras. On each resume, setHistory loads a background image URL
 * stored in shared preferences under that id. If no non-empty URL is stored, getBackGround asks
 * the server for one, keyed by the contact's getYe_id value from DemoHelper's contact list. The
 * static activityInstance lets the async server callback check that it is still serving the live
 * screen before it loads anything. A result code of 22 from a screen opened here is passed up and
 * closes this one.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.BackGroundBean;
import seldatec.com.bike.huanxin.ui.ChatFragment;
import seldatec.com.bike.huanxin.utils.DemoHelper;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.HttpServiceClient;

public class ChatActivity extends EaseBaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy of the same instance. The background callback loads only while this
     * still holds the instance that made the request.
     */
    public  static ChatActivity activityInstance;
    /**
     * Gets every extra of the launching intent, so the fragment sees the same "userId" this
     * activity reads.
     */
    private EaseChatFragment chatFragment;
    String toChatUsername;
    ImageView background;
    /**
     * Taken from MyApplication.sf when the instance is built; setHistory checks it for null before
     * use.
     */
    private SharedPreferences sharedPreferences= MyApplication.sf;
    /**
     * Holds the last background URL read from preferences; stays "" when the server path is used.
     */
    String history="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        BarTintManger.getBar(this);
        ActivityUtils.getInstance().pushActivity(this);
        //聊天人或群id
        activityInstance = this;
        background= (ImageView) findViewById(R.id.background);
        toChatUsername = getIntent().getExtras().getString("userId");
        if(toChatUsername==null)
        {
            finish();
        }
        chatFragment = new ChatFragment();
        //传入参数
        chatFragment.setArguments(getIntent().getExtras());
        // Placed in R.id.container; commit() is asynchronous, so the fragment attaches after
        // onCreate returns.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        setListener();
    }

    private void setListener() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing 22 on before finishing lets the caller see the same code, so a chain of screens
        // that all react this way closes one after another.
        if(resultCode==22)
        {
            setResult(22);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Comparing before clearing keeps a newer instance registered if it was created before
        // this one is destroyed.
        if (activityInstance == this)
            activityInstance=null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String username = intent.getStringExtra("userId");
        // Same conversation: normal handling. Another id: this screen closes and the intent starts
        // a fresh ChatActivity, which reads the new id in its own onCreate.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without passing the back press to the superclass.
        finish();
    }

    public String getToChatUsername(){
        return toChatUsername;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-run on every resume, so a background URL stored while another screen was open shows
        // on return.
        setHistory();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置聊天背景
     */
    private void setHistory()
    {
        // The stored URL is used only if preferences exist, hold the key, and the value is
        // non-empty; for example, a stored "" falls through to the server request.
        if (sharedPreferences!=null && sharedPreferences.contains(toChatUsername) && !"".equals(sharedPreferences.getString(toChatUsername, ""))) {

            history = sharedPreferences.getString(toChatUsername, "");
            // Stored backgrounds are center-cropped, while server backgrounds use fitCenter.
            Glide.with(this).load(history).centerCrop().into(background);
        }
        else getBackGround();
    }

    /**
     * 方便获取ID
     */
    private String getID(String id)
    {
        // Returns "" when the contact list is null or lacks the id, and the request is then sent
        // with that empty value.
        return DemoHelper.getInstance().getContactList()==null||DemoHelper.getInstance().getContactList().get(id)==null?"":DemoHelper.getInstance().getContactList().get(id).getYe_id();
    }

    /**
     * 获取背景
     */
    private void getBackGround()
    {
        HttpServiceClient.getInstance().get_background(MyApplication.token,getID(toChatUsername)).enqueue(new Callback<BackGroundBean>() {
            @Override
            public void onResponse(Call<BackGroundBean> call, Response<BackGroundBean> response) {
                // Loads only on an HTTP success whose body status is "ok" and whose data is
                // non-null.
                if(response.isSuccessful()&&response.body().status.equals("ok"))
                {
                    if(response.body().data!=null)
                    {
                      // If this screen was destroyed or replaced, activityInstance is null or
                      // another instance, and the image is skipped.
                      if (activityInstance == ChatActivity.this)
                          Glide.with(ChatActivity.this).load(response.body().data).fitCenter().into(background);

                    }
                }
            }

            // Failures are ignored and the background stays as it was.
            @Override
            public void onFailure(Call<BackGroundBean> call, Throwable t) {

            }
        });
    }
}
