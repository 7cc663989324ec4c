/*
 * Shows a paged feed of circle posts in a RecyclerView. load(page) asks the server for SIZE posts.
 * Page 1 clears the list and stores the response timestamp, and every later page sends that
 * timestamp back, which ties paging to the last first-page load. The scroll listener asks for the
 * next page once the last post is visible, held back by the loading and noMore flags. Screens
 * opened through yueyeStartActivityForResult come back to onActivityResult, which reloads page 1
 * and refreshes the unread title whatever the result.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.YueYeCricleAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.RecommendJsonBean;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.bean.YueYeCricleBean;
import seldatec.com.bike.bean.YueYeCricleUnReadNumBean;
import seldatec.com.bike.selfview.MenuDialogYe;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * 骑行圈: the feed of circle posts, newest first, a page at a time. The title shows the unread
 * notifications and opens them; "发布" offers camera or album (a long press posts text only). A
 * long press on a post's comments opens the comment screen.
 */
public class YueYeCricleActivity extends Activity {
    /**
     * Kept as a string because it is sent as a request parameter. It is parsed back to 10 to
     * decide noMore.
     */
    private static final String SIZE = "10";
    /**
     * This activity, used as the Context inside anonymous listeners and Retrofit callbacks.
     */
    private YueYeCricleActivity INSTANCE;
    private RecyclerView list;
    private YueYeCricleAdapter adapter;
    private final List<YueYeCricleBean> data = new ArrayList<>();
    private TextView message;
    /**
     * The last page added to data. A scroll load asks for page + 1.
     */
    private int page = 1;
    /**
     * Server timestamp from the latest page-1 response. It is sent with later pages; page 1 sends
     * an empty string instead.
     */
    private int timestamp;
    /**
     * Set while a feed request is out, so scrolling does not start a second one. noMore below
     * stops scroll loads after a short page and is recomputed on every successful load, including
     * a page-1 reload.
     */
    private boolean loading;
    private boolean noMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue_ye_cricle);
        INSTANCE = this;
        message = (TextView) findViewById(R.id.cricle_message);
        list = (RecyclerView) findViewById(R.id.cricle_list);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        // The adapter is given the same data list, which load and delectCricle change before
        // calling updateData.
        adapter = new YueYeCricleAdapter(this, this, data, (RelativeLayout) findViewById(R.id.cricle_top));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires once the last visible position reaches the last post. With 10 posts
                // loaded, data.size() - 1 is 9, so when row 9 shows and no request is running,
                // page 2 is requested.
                if (!loading && !noMore && manager.findLastVisibleItemPosition() >= data.size() - 1) {
                    load(page + 1);
                }
            }
        });
        // Row views are recycled, so the long-press listener is attached each time a row is
        // attached. The post's position is read only at press time.
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                // Every row layout must contain lv_friend_comments; otherwise findViewById returns
                // null and this line throws.
                view.findViewById(R.id.lv_friend_comments).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Intent intent = new Intent(INSTANCE, YueYeCricleCommtsActivity.class);
                        // getChildAdapterPosition gives the row's current adapter position, so the
                        // post passed along is the one the row now shows.
                        intent.putExtra(YueYeCricleCommtsActivity.INTENTSTRING, data.get(list.getChildAdapterPosition(view)));
                        yueyeStartActivityForResult(intent);
                        return true;
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yueyeStartActivityForResult(new Intent(INSTANCE, YueYeCricleMessageActivity.class));
            }
        });
        View release = findViewById(R.id.cricle_release);
        release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MenuDialogYe(INSTANCE, R.style.registDialog, R.layout.menu_save, "", new MenuDialogYe.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int position) {
                        Intent intent = new Intent(INSTANCE, ReleaseActivity.class);
                        // Position 0 sends CAMERA and 1 sends ALBUM, each using the same constant
                        // as key and value. Any other button returns without opening
                        // ReleaseActivity.
                        if (position == 0) {
                            intent.putExtra(ReleaseActivity.CAMERA, ReleaseActivity.CAMERA);
                        } else if (position == 1) {
                            intent.putExtra(ReleaseActivity.ALBUM, ReleaseActivity.ALBUM);
                        } else {
                            return;
                        }
                        yueyeStartActivityForResult(intent);
                    }
                }).show();
            }
        });
        release.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                yueyeStartActivityForResult(new Intent(INSTANCE, ReleaseActivity.class));
                return true;
            }
        });
        // Both requests are asynchronous. The feed stays empty and the title unchanged until their
        // callbacks run.
        load(1);
        unread();
    }

    /** Screens opened from the feed report back here; the feed is loaded again on return. */
    public void yueyeStartActivityForResult(Intent intent) {
        // Every screen uses the same request code, and onActivityResult checks neither the code
        // nor the result.
        startActivityForResult(intent, 6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The reload also runs when the opened screen was cancelled.
        load(1);
        unread();
    }

    private void load(final int page) {
        loading = true;
        // Sends the token, "1", the page, SIZE, and the timestamp for pages after the first. For
        // example, load(3) sends "3", "10" and the timestamp stored by the last page-1 response.
        HttpServiceClient.getInstance().circle(MyApplication.token, "1", page + "", SIZE, page == 1 ? "" : timestamp + "")
                .enqueue(new Callback<RecommendJsonBean>() {
                    @Override
                    public void onResponse(Call<RecommendJsonBean> call, Response<RecommendJsonBean> response) {
                        loading = false;
                        if (response.isSuccessful() && "ok".equals(response.body().status)) {
                            if (page == 1) {
                                data.clear();
                                // The timestamp is only replaced on page 1, so every later page
                                // uses the one from the same first load.
                                timestamp = response.body().timestamp;
                            }
                            // page advances only on success, so after a failed request the next
                            // scroll asks for the same page again.
                            YueYeCricleActivity.this.page = page;
                            data.addAll(response.body().data);
                            // A short page ends paging: 7 posts is fewer than 10, so noMore
                            // becomes true, while a full page of 10 keeps it false.
                            noMore = response.body().data.size() < Integer.parseInt(SIZE);
                            adapter.updateData(data);
                        } else if (response.body() != null) {
                            ContentUtil.makeToast(INSTANCE, response.body().getError().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<RecommendJsonBean> call, Throwable t) {
                        loading = false;
                        ContentUtil.makeToast(INSTANCE, "加载失败，请联网重试");
                    }
                });
    }

    private void unread() {
        HttpServiceClient.getInstance().topic_notice_num(MyApplication.token).enqueue(new Callback<YueYeCricleUnReadNumBean>() {
            @Override
            public void onResponse(Call<YueYeCricleUnReadNumBean> call, Response<YueYeCricleUnReadNumBean> response) {
                if (response.isSuccessful() && "ok".equals(response.body().status)) {
                    // A value of "0" shows the plain title. Otherwise, for example "3" gives
                    // "骑行圈(3条新消息)". A failed request leaves the title as it was.
                    message.setText("0".equals(response.body().data) ? "骑行圈" : "骑行圈(" + response.body().data + "条新消息)");
                }
            }

            @Override
            public void onFailure(Call<YueYeCricleUnReadNumBean> call, Throwable t) {
            }
        });
    }

    /** Deletes the user's own post after asking, then takes it out of the list. */
    public void delectCricle(final String id, final int position, final List<YueYeCricleBean> data, final YueYeCricleAdapter adapter) {
        // Only button 0 goes on to delete; any other choice returns.
        new MenuDialogYe(INSTANCE, R.style.registDialog, R.layout.yueye_cricle_delect_menu, "", new MenuDialogYe.ButtonClickListener() {
            @Override
            public void onButtonClick(int which) {
                if (which != 0) {
                    return;
                }
                HttpServiceClient.getInstance().topic_del(MyApplication.token, id).enqueue(new Callback<StatusBean>() {
                    @Override
                    public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                        if (response.isSuccessful() && "ok".equals(response.body().getStatus())) {
                            ContentUtil.makeToast(INSTANCE, "删除成功");
                            // Removes by the position captured when the dialog opened. The list
                            // and adapter changed are the ones passed in, not necessarily this
                            // activity's own fields.
                            data.remove(position);
                            adapter.updateData(data);
                        } else if (response.body() != null) {
                            ContentUtil.makeToast(INSTANCE, response.body().getError().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<StatusBean> call, Throwable t) {
                        ContentUtil.makeToast(INSTANCE, "删除失败，请联网重试");
                    }
                });
            }
        }).show();
    }
}
