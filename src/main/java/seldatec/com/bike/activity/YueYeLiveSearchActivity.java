/*
 * Runs a search screen with a text field over two lists. The first is the lv_daren list, filled
 * once from daren_list at start. The second is lv_search, filled from search_auchor as the user
 * types. onCreate binds the views, wires the listeners and then sends the first request. The text
 * watcher shows the daren block while the field is empty and lv_search otherwise, and it sends a
 * search for each non-empty change. Tapping a row in either list hides the keyboard and opens
 * BikeDataActivity with that row's id under the extra key "data".
 */
package seldatec.com.bike.activity;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.YueYeIntelligentAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.FocusBean;
import seldatec.com.bike.bean.YueYeIntelligentBean;
import seldatec.com.bike.bean.YueYeliveSearchBean;
import seldatec.com.bike.util.CommonUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class YueYeLiveSearchActivity extends Activity {


    ImageView clear_iv;
    EditText et_input;
    ListView lv_daren;
    ListView lv_search;
    YueYeIntelligentAdapter  adapter_intelligent;
    LinearLayout daren;
    /**
     * Starts as an empty list and is replaced wholesale by each accepted search response.
     * SearchAdapter reads this field directly, so rows always follow whatever list it holds at
     * bind time.
     */
    List<YueYeliveSearchBean.DataBean> data;
    SearchAdapter searchAdapter;
    /**
     * True until the first accepted search response, which creates and attaches searchAdapter.
     * After that, responses only notify it.
     */
    boolean isStart = true;
    /**
     * Set only on a successful daren_list response. The lv_daren click handler takes ids from it,
     * and these match the rows because the same response's data is handed to adapter_intelligent.
     */
    YueYeIntelligentBean intelligentBean;
    YueYeLiveSearchActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue_ye_live_search);
        // Assigned before init sends its request, since the response callback passes context to
        // the adapter constructor.
        context = this;
        // setViews must run first: setListener calls methods on lv_daren, lv_search and et_input,
        // which are null until setViews looks them up.
        setViews();
        setListener();
        init();
    }

    /**
     * The View parameter matches the signature Android uses for click handlers declared in layout
     * XML. Clearing the text fires the watcher, which shows the daren block again and hides
     * clear_iv.
     */
    public void clear(View view){
        et_input.setText("");
    }
    /**
     * Only an HTTP success whose body status is "ok" fills lv_daren. Any other response and any
     * failure leave the list empty and show nothing to the user.
     */
    private void init() {
        HttpServiceClient.getInstance().daren_list(MyApplication.token).enqueue(new Callback<YueYeIntelligentBean>() {
            @Override
            public void onResponse(Call<YueYeIntelligentBean> call, Response<YueYeIntelligentBean> response) {
                if(response.isSuccessful() && response.body().status.equals("ok")){
                    intelligentBean = response.body();
                    adapter_intelligent = new YueYeIntelligentAdapter(context,response.body().data);
                    lv_daren.setAdapter(adapter_intelligent);
                }
            }

            @Override
            public void onFailure(Call<YueYeIntelligentBean> call, Throwable t) {
                
            }
        });
    }

    private void setListener() {
        // Clearing the field before finishing fires the text watcher once more, and with empty
        // text it only toggles visibility without sending a search.
        findViewById(R.id.empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_input.setText("");
                finish();
            }
        });

        lv_daren.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hiding the keyboard first keeps it from staying open over the next screen.
                // position indexes intelligentBean.data, the same list the adapter was built from.
                CommonUtils.hideSoftInput(context,et_input);
                startActivity(new Intent(context,BikeDataActivity.class)
                .putExtra("data",intelligentBean.data.get(position).id));
            }
        });

        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.hideSoftInput(context,et_input);
                // position indexes data, which getData replaces only together with setting or
                // notifying the adapter, so it matches the rows shown.
                startActivity(new Intent(context,BikeDataActivity.class)
                        .putExtra("data",data.get(position).id));
            }
        });


        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text shows the daren block and hides the results without sending any
                // request, so the last results stay in data until the next search.
                if("".equals(et_input.getText().toString())){
                    daren.setVisibility(View.VISIBLE);
                    lv_search.setVisibility(View.GONE);
                }else {
                    daren.setVisibility(View.GONE);
                    lv_search.setVisibility(View.VISIBLE);
                    // Each text change sends its own request. Only a response for the text still
                    // in the field overwrites data and updates the list.
                    getData();
                }

                // clear_iv is visible exactly while the field holds at least one character.
                if (s.length() > 0)
                    clear_iv.setVisibility(View.VISIBLE);
                else
                    clear_iv.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getData() {
        // Captured at send time so the response can be checked against whatever the field holds
        // when it arrives.
        final String query = et_input.getText().toString();
        HttpServiceClient.getInstance().search_auchor(MyApplication.token,query).enqueue(new Callback<YueYeliveSearchBean>() {
            @Override
            public void onResponse(Call<YueYeliveSearchBean> call, Response<YueYeliveSearchBean> response) {
                // Example: typing "a" and then "ab" sends two requests. If the reply for "a" comes
                // last, query is "a" while the field holds "ab", so it returns here and the "ab"
                // results stay.
                if(!query.equals(et_input.getText().toString())){
                    return;
                }
                if(response.isSuccessful() && response.body().status.equals("ok")){
                    data = response.body().data;
                    // The adapter reads data at bind time, so after the first response creates it,
                    // later responses only need notifyDataSetChanged once data is reassigned.
                    if(isStart){
                        searchAdapter = new SearchAdapter();
                        lv_search.setAdapter(searchAdapter);
                        isStart = false;
                    }else{
                        searchAdapter.notifyDataSetChanged();
                    }


                }
            }

            @Override
            public void onFailure(Call<YueYeliveSearchBean> call, Throwable t) {

            }
        });
    }

    private void setViews() {
        clear_iv = (ImageView) findViewById(R.id.clear_iv);
        et_input = (EditText) findViewById(R.id.et_input);
        lv_daren = (ListView) findViewById(R.id.lv_daren);
        lv_search = (ListView) findViewById(R.id.lv_search);
        daren = (LinearLayout) findViewById(R.id.daren);
        // data starts as an empty list rather than null.
        data = new ArrayList<>();
    }


    /**
     * Holds no list of its own: the count, the items and the rows all come from the activity's
     * current data field.
     */
    class SearchAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolderQ viewholder ;
            // A new row inflates the layout and stores its holder in the tag, and a recycled row
            // takes the holder back from it.
            if(convertView == null){
                convertView = View.inflate(context,R.layout.yueye_live_search_item,null);
                viewholder = new ViewHolderQ(convertView);
                convertView.setTag(viewholder);
            }else{
                viewholder = (ViewHolderQ) convertView.getTag();
            }
            viewholder.iv_heard.setImageURI(Uri.parse(data.get(i).snap));
            // Each label is cleared when its field is null, so a recycled row does not keep a
            // label image from the entry it showed before.
            if(data.get(i).wealth_level != null){
                viewholder.label_1.setImageURI(Uri.parse(data.get(i).wealth_level));
            }else{
                viewholder.label_1.setImageURI((Uri) null);
            }
            if(data.get(i).sport_level != null){
                viewholder.label_2.setImageURI(Uri.parse(data.get(i).sport_level));
            }else{
                viewholder.label_2.setImageURI((Uri) null);
            }
            ContentUtil.makeLog("第三个tag",data.get(i).anchor_level);
            if(data.get(i).anchor_level != null){
                viewholder.label_3.setImageURI(Uri.parse(data.get(i).anchor_level));
            }else{
                viewholder.label_3.setImageURI((Uri) null);
            }
            viewholder.name.setText(data.get(i).nickname);
            viewholder.num_fans.setText(data.get(i).fans_number + "粉丝");
            viewholder.num_yuepiao.setText(data.get(i).anchor_points + "悦票");

            // "0" shows attention and "1" shows right. Any other value leaves both views as this
            // row was last set.
            if("0".equals(data.get(i).follow_status)){
                viewholder.attention.setVisibility(View.VISIBLE);
                viewholder.right.setVisibility(View.GONE);
            }else if("1".equals(data.get(i).follow_status)){
                viewholder.attention.setVisibility(View.GONE);
                viewholder.right.setVisibility(View.VISIBLE);
            }

            // A fresh listener replaces the old one on every bind, so a click always acts on the
            // position this row currently shows.
            final ViewHolderQ q = viewholder;
            viewholder.attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row switches to followed at once, without waiting for the reply.
                    // Updating the entry in data keeps that state when the row is rebound.
                    attention(i);
                    data.get(i).follow_status = "1";
                    q.attention.setVisibility(View.GONE);
                    q.right.setVisibility(View.VISIBLE);
                }
            });
            return convertView;
        }

        /**
         * Sends a focus request for entry i's id with "1". Both callbacks are empty, so neither a
         * reply nor a failure changes the list.
         */
        private void attention(int i) {
            HttpServiceClient.getInstance().focus(data.get(i).id, MyApplication.token,"1").enqueue(new Callback<FocusBean>() {
                @Override
                public void onResponse(Call<FocusBean> call, Response<FocusBean> response) {

                }

                @Override
                public void onFailure(Call<FocusBean> call, Throwable t) {

                }
            });
        }

        /**
         * Caches one row's child views so getView looks them up once per inflated row.
         */
        class ViewHolderQ {
            TextView name;
            TextView num_fans;
            TextView num_yuepiao;
            SimpleDraweeView iv_heard;
            SimpleDraweeView label_1;
            SimpleDraweeView label_2;
            SimpleDraweeView label_3;
            ImageView attention;
            ImageView right;
            ViewHolderQ(View view){
                name = (TextView) view.findViewById(R.id.name);
                num_fans = (TextView) view.findViewById(R.id.num_fans);
                num_yuepiao = (TextView) view.findViewById(R.id.num_yuepiao);
                iv_heard = (SimpleDraweeView) view.findViewById(R.id.iv_heard);
                label_1 = (SimpleDraweeView) view.findViewById(R.id.label_1);
                label_2 = (SimpleDraweeView) view.findViewById(R.id.label_2);
                label_3 = (SimpleDraweeView) view.findViewById(R.id.label_3);
                attention = (ImageView) view.findViewById(R.id.attention);
                right = (ImageView) view.findViewById(R.id.right);
            }
        }
    }
}
