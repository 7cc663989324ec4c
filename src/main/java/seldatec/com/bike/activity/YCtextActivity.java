/*
 * Shows a frame-by-frame gift animation chosen by a code passed in the launching Intent, then
 * finishes itself. onCreate reads the code and finds the ImageView. onResume starts a
 * self-repeating Handler message on the main thread; each message sets the next frame from one of
 * three resource-id arrays and posts the following message. The frame index i is shared across
 * messages and is reset when a sequence ends, and onDestroy nulls the view so a message still
 * queued stops the chain.
 */
package seldatec.com.bike.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import seldatec.com.bike.R;
import seldatec.com.bike.util.BitmapImageUtil;
import seldatec.com.bike.util.ContentUtil;

public class YCtextActivity extends Activity{
    /**
     * Extra key under which the caller passes the gift code; the codes handled below are "5", "9"
     * and "6".
     */
    public static final String intent_String = "YCtextActivity";
    /**
     * Index into the chosen frame array, advanced by 2 per message. It is kept across messages and
     * set back to 0 only when a sequence finishes, so a second onResume continues from the current
     * frame rather than restarting.
     */
    int i=0;
    /**
     * Set in onCreate and nulled in onDestroy; handleMessage tests it for null to tell whether the
     * activity is still alive.
     */
    ImageView faImageView1;
    /**
     * Gift code read from the Intent. It is null when the extra is missing, and then no branch in
     * handleMessage matches: one message is handled, nothing further is posted, and the activity
     * stays open without frames and does not finish itself.
     */
    public String gift;
    // Plays the gift's frame animation, showing every second frame at 20 ms intervals, then closes the activity
    @SuppressLint("NewApi")
   Handler handler = new Handler(new Handler.Callback() {
       @Override
       public boolean handleMessage(Message msg) {
           // After onDestroy this is null, so a message still in the queue does nothing and, since
           // it posts no successor, the chain ends.
           if (faImageView1!=null) {
               // The start and end log lines around each frame let the time spent per frame be
               // compared in the log under tag "yc".
               ContentUtil.makeLog("yc","LiveActivity handleMessage 时间："+BitmapImageUtil
                       .getTempFileName());
               if("5".equals(gift)){
                   // res1 has 100 entries (0..99); with i stepping 0, 2, ..., 98 that is 50
                   // frames, and the check at i = 100 stops before an out-of-range read.
                   if (i>=100){
                       i=0;
                       finish();
                       return false;
                   }
                   faImageView1.setImageDrawable(null);
                   faImageView1.setImageResource(res1[i]);
                   // Stepping by 2 shows only the even-numbered frames, halving the frame count.
                   i=i+2;
                   // Each message posts exactly one successor, so a single chain runs as long as
                   // onResume clears the queue before starting a new one.
                   handler.sendEmptyMessageDelayed(0, 20);
               }else if("9".equals(gift)){
                   // res2 has the same 100-entry length as res1, so the same limit of 100 applies.
                   if (i>=100){
                       i=0;
                       finish();
                       return false;
                   }
                   faImageView1.setImageDrawable(null);
                   faImageView1.setImageResource(res2[i]);
                   i=i+2;
                   handler.sendEmptyMessageDelayed(0, 20);
               }else if("6".equals(gift)){
                   // res3 has only 95 entries (0..94), hence the lower limit: i runs 0, 2, ..., 94
                   // (48 frames), then 96 is >= 95 and the activity finishes without reading past
                   // index 94.
                   if (i>=95){
                       i=0;
                       finish();
                       return false;
                   }
                   faImageView1.setImageDrawable(null);
                   faImageView1.setImageResource(res3[i]);
                   i=i+2;
                   handler.sendEmptyMessageDelayed(0, 20);
               }
               ContentUtil.makeLog("yc","LiveActivity handleMessage结束 时间："+BitmapImageUtil
                       .getTempFileName());
           }
           return false;
       }
   });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentUtil.makeLog("yc","YCtextActivity onCreate() 时间："+BitmapImageUtil
                .getTempFileName());
        // The layout must be set before findViewById below, or both lookups would find no views.
        setContentView(R.layout.activity_yctext);
        ContentUtil.makeLog("yc","LiveActivity setContentView 时间："+BitmapImageUtil
                .getTempFileName());
        // The code decides which frame array handleMessage uses; it is read once here and not
        // updated if a new Intent arrives later.
        gift =getIntent().getStringExtra(intent_String);
        faImageView1 = (ImageView) findViewById(R.id.faimageview1);
        // The listener returns false, so it consumes no touch events on the root view; they go on
        // to the view's normal handling.
        findViewById(R.id.all_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chain is not stopped when the activity pauses, so without clearing pending what=0
        // messages a pause and resume would start a second chain and frames would advance twice
        // per 20 ms. The restarted chain resumes at the current i.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    private void animation1(){
    }
    private void animation2(){
    }

    private void animation3(){
    }

    /**
     * Nulling the view is what ends the animation loop: the next queued message sees null and
     * posts nothing. Messages already queued are not removed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        faImageView1 =null;
    }
    /**
     * 100 frame ids, indices 0..99, played for gift "5".
     */
    int[] res1 = {
            R.mipmap.balloon0,
            R.mipmap.balloon1,
            R.mipmap.balloon2,
            R.mipmap.balloon3,
            R.mipmap.balloon4,
            R.mipmap.balloon5,
            R.mipmap.balloon6,
            R.mipmap.balloon7,
            R.mipmap.balloon8,
            R.mipmap.balloon9,
            R.mipmap.balloon10,
            R.mipmap.balloon11,
            R.mipmap.balloon12,
            R.mipmap.balloon13,
            R.mipmap.balloon14,
            R.mipmap.balloon15,
            R.mipmap.balloon16,
            R.mipmap.balloon17,
            R.mipmap.balloon18,
            R.mipmap.balloon19,
            R.mipmap.balloon20,
            R.mipmap.balloon21,
            R.mipmap.balloon22,
            R.mipmap.balloon23,
            R.mipmap.balloon24,
            R.mipmap.balloon25,
            R.mipmap.balloon26,
            R.mipmap.balloon27,
            R.mipmap.balloon28,
            R.mipmap.balloon29,
            R.mipmap.balloon30,
            R.mipmap.balloon31,
            R.mipmap.balloon32,
            R.mipmap.balloon33,
            R.mipmap.balloon34,
            R.mipmap.balloon35,
            R.mipmap.balloon36,
            R.mipmap.balloon37,
            R.mipmap.balloon38,
            R.mipmap.balloon39,
            R.mipmap.balloon40,
            R.mipmap.balloon41,
            R.mipmap.balloon42,
            R.mipmap.balloon43,
            R.mipmap.balloon44,
            R.mipmap.balloon45,
            R.mipmap.balloon46,
            R.mipmap.balloon47,
            R.mipmap.balloon48,
            R.mipmap.balloon49,
            R.mipmap.balloon50,
            R.mipmap.balloon51,
            R.mipmap.balloon52,
            R.mipmap.balloon53,
            R.mipmap.balloon54,
            R.mipmap.balloon55,
            R.mipmap.balloon56,
            R.mipmap.balloon57,
            R.mipmap.balloon58,
            R.mipmap.balloon59,
            R.mipmap.balloon60,
            R.mipmap.balloon61,
            R.mipmap.balloon62,
            R.mipmap.balloon63,
            R.mipmap.balloon64,
            R.mipmap.balloon65,
            R.mipmap.balloon66,
            R.mipmap.balloon67,
            R.mipmap.balloon68,
            R.mipmap.balloon69,
            R.mipmap.balloon70,
            R.mipmap.balloon71,
            R.mipmap.balloon72,
            R.mipmap.balloon73,
            R.mipmap.balloon74,
            R.mipmap.balloon75,
            R.mipmap.balloon76,
            R.mipmap.balloon77,
            R.mipmap.balloon78,
            R.mipmap.balloon79,
            R.mipmap.balloon80,
            R.mipmap.balloon81,
            R.mipmap.balloon82,
            R.mipmap.balloon83,
            R.mipmap.balloon84,
            R.mipmap.balloon85,
            R.mipmap.balloon86,
            R.mipmap.balloon87,
            R.mipmap.balloon88,
            R.mipmap.balloon89,
            R.mipmap.balloon90,
            R.mipmap.balloon91,
            R.mipmap.balloon92,
            R.mipmap.balloon93,
            R.mipmap.balloon94,
            R.mipmap.balloon95,
            R.mipmap.balloon96,
            R.mipmap.balloon97,
            R.mipmap.balloon98,
            R.mipmap.balloon99
    };
    /**
     * 100 frame ids, indices 0..99, played for gift "9".
     */
    int[] res2 = {
            R.mipmap.liner0,
            R.mipmap.liner1,
            R.mipmap.liner2,
            R.mipmap.liner3,
            R.mipmap.liner4,
            R.mipmap.liner5,
            R.mipmap.liner6,
            R.mipmap.liner7,
            R.mipmap.liner8,
            R.mipmap.liner9,
            R.mipmap.liner10,
            R.mipmap.liner11,
            R.mipmap.liner12,
            R.mipmap.liner13,
            R.mipmap.liner14,
            R.mipmap.liner15,
            R.mipmap.liner16,
            R.mipmap.liner17,
            R.mipmap.liner18,
            R.mipmap.liner19,
            R.mipmap.liner20,
            R.mipmap.liner21,
            R.mipmap.liner22,
            R.mipmap.liner23,
            R.mipmap.liner24,
            R.mipmap.liner25,
            R.mipmap.liner26,
            R.mipmap.liner27,
            R.mipmap.liner28,
            R.mipmap.liner29,
            R.mipmap.liner30,
            R.mipmap.liner31,
            R.mipmap.liner32,
            R.mipmap.liner33,
            R.mipmap.liner34,
            R.mipmap.liner35,
            R.mipmap.liner36,
            R.mipmap.liner37,
            R.mipmap.liner38,
            R.mipmap.liner39,
            R.mipmap.liner40,
            R.mipmap.liner41,
            R.mipmap.liner42,
            R.mipmap.liner43,
            R.mipmap.liner44,
            R.mipmap.liner45,
            R.mipmap.liner46,
            R.mipmap.liner47,
            R.mipmap.liner48,
            R.mipmap.liner49,
            R.mipmap.liner50,
            R.mipmap.liner51,
            R.mipmap.liner52,
            R.mipmap.liner53,
            R.mipmap.liner54,
            R.mipmap.liner55,
            R.mipmap.liner56,
            R.mipmap.liner57,
            R.mipmap.liner58,
            R.mipmap.liner59,
            R.mipmap.liner60,
            R.mipmap.liner61,
            R.mipmap.liner62,
            R.mipmap.liner63,
            R.mipmap.liner64,
            R.mipmap.liner65,
            R.mipmap.liner66,
            R.mipmap.liner67,
            R.mipmap.liner68,
            R.mipmap.liner69,
            R.mipmap.liner70,
            R.mipmap.liner71,
            R.mipmap.liner72,
            R.mipmap.liner73,
            R.mipmap.liner74,
            R.mipmap.liner75,
            R.mipmap.liner76,
            R.mipmap.liner77,
            R.mipmap.liner78,
            R.mipmap.liner79,
            R.mipmap.liner80,
            R.mipmap.liner81,
            R.mipmap.liner82,
            R.mipmap.liner83,
            R.mipmap.liner84,
            R.mipmap.liner85,
            R.mipmap.liner86,
            R.mipmap.liner87,
            R.mipmap.liner88,
            R.mipmap.liner89,
            R.mipmap.liner90,
            R.mipmap.liner91,
            R.mipmap.liner92,
            R.mipmap.liner93,
            R.mipmap.liner94,
            R.mipmap.liner95,
            R.mipmap.liner96,
            R.mipmap.liner97,
            R.mipmap.liner98,
            R.mipmap.liner99
    };

    /**
     * 95 frame ids, indices 0..94, played for gift "6"; this shorter length is why that branch
     * stops at 95 instead of 100.
     */
    int[] res3 = {
            R.mipmap.medal0,
            R.mipmap.medal1,
            R.mipmap.medal2,
            R.mipmap.medal3,
            R.mipmap.medal4,
            R.mipmap.medal5,
            R.mipmap.medal6,
            R.mipmap.medal7,
            R.mipmap.medal8,
            R.mipmap.medal9,
            R.mipmap.medal10,
            R.mipmap.medal11,
            R.mipmap.medal12,
            R.mipmap.medal13,
            R.mipmap.medal14,
            R.mipmap.medal15,
            R.mipmap.medal16,
            R.mipmap.medal17,
            R.mipmap.medal18,
            R.mipmap.medal19,
            R.mipmap.medal20,
            R.mipmap.medal21,
            R.mipmap.medal22,
            R.mipmap.medal23,
            R.mipmap.medal24,
            R.mipmap.medal25,
            R.mipmap.medal26,
            R.mipmap.medal27,
            R.mipmap.medal28,
            R.mipmap.medal29,
            R.mipmap.medal30,
            R.mipmap.medal31,
            R.mipmap.medal32,
            R.mipmap.medal33,
            R.mipmap.medal34,
            R.mipmap.medal35,
            R.mipmap.medal36,
            R.mipmap.medal37,
            R.mipmap.medal38,
            R.mipmap.medal39,
            R.mipmap.medal40,
            R.mipmap.medal41,
            R.mipmap.medal42,
            R.mipmap.medal43,
            R.mipmap.medal44,
            R.mipmap.medal45,
            R.mipmap.medal46,
            R.mipmap.medal47,
            R.mipmap.medal48,
            R.mipmap.medal49,
            R.mipmap.medal50,
            R.mipmap.medal51,
            R.mipmap.medal52,
            R.mipmap.medal53,
            R.mipmap.medal54,
            R.mipmap.medal55,
            R.mipmap.medal56,
            R.mipmap.medal57,
            R.mipmap.medal58,
            R.mipmap.medal59,
            R.mipmap.medal60,
            R.mipmap.medal61,
            R.mipmap.medal62,
            R.mipmap.medal63,
            R.mipmap.medal64,
            R.mipmap.medal65,
            R.mipmap.medal66,
            R.mipmap.medal67,
            R.mipmap.medal68,
            R.mipmap.medal69,
            R.mipmap.medal70,
            R.mipmap.medal71,
            R.mipmap.medal72,
            R.mipmap.medal73,
            R.mipmap.medal74,
            R.mipmap.medal75,
            R.mipmap.medal76,
            R.mipmap.medal77,
            R.mipmap.medal78,
            R.mipmap.medal79,
            R.mipmap.medal80,
            R.mipmap.medal81,
            R.mipmap.medal82,
            R.mipmap.medal83,
            R.mipmap.medal84,
            R.mipmap.medal85,
            R.mipmap.medal86,
            R.mipmap.medal87,
            R.mipmap.medal88,
            R.mipmap.medal89,
            R.mipmap.medal90,
            R.mipmap.medal91,
            R.mipmap.medal92,
            R.mipmap.medal93,
            R.mipmap.medal94

    };
}
