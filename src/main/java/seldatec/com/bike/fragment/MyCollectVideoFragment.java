/*
 * Lists the user's collected videos and lets them select entries and remove them from the
 * collection on the server. Once the host activity exists, views are injected and initData
 * requests the collection with the app token. Only an HTTP success whose body status is "ok" goes
 * on to setViews and setListeners, which build the adapter and wire the edit toggle, delete, item
 * click and select-all. Selection is kept in two parallel lists: list_id holds video ids sent to
 * the server, and select holds their row positions, used to drop rows locally. The host must be a
 * MyVideoActivity, whose edit text view this fragment shows, hides, relabels and listens to.
 */
package seldatec.com.bike.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.Mp4InfoActivity;
import seldatec.com.bike.activity.MyVideoActivity;
import seldatec.com.bike.adapter.YueYeMyVieoAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.CollectBean;
import seldatec.com.bike.bean.YueYeMyVideoBean;
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.selfview.widget.ShapeLoadingDialog;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class MyCollectVideoFragment extends Fragment {


    @InjectView(R.id.fragment_listView)
    ListView lv;
    private View view;
    private ShapeLoadingDialog dialog;
    /**
     * Set when select-all picked every row; a successful delete then empties the whole list, and
     * an item click that leaves the selection incomplete clears it.
     */
    private boolean flag_all = false;
    private String user_id;
    private String type;
    private YueYeMyVieoAdapter adapter;
    public List<YueYeMyVideoBean.DataBean> list = new ArrayList<>();
    @InjectView(R.id.edit_layout)
    public LinearLayout edit_layout;
    /**
     * True is browse mode, where a row click opens the video; false is edit mode, where a row
     * click toggles its selection.
     */
    private boolean status=true;
    @InjectView(R.id.select_all)
    public ImageView select_all;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // Kept in a field because injection and the later callbacks look up is_null and delect
       // inside it.
       view = inflater.inflate(R.layout.fragment_mycollectvideo, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before initData, which touches edit_layout immediately.
        ButterKnife.inject(this, view);
        user_id = getActivity().getIntent().getStringExtra("data");
        type = getActivity().getIntent().getStringExtra("type");
        initData();
    }

    private void initData() {
        edit_layout.setVisibility(View.GONE);
        ((MyVideoActivity)getActivity()).my_collect_video_edit_tv.setVisibility(View.GONE);
        dialog = new ShapeLoadingDialog(getActivity());
        dialog.setLoadingText(getString(R.string.loaddings));
        dialog.show();
        // Retrofit runs the request asynchronously and delivers both callbacks on the Android main
        // thread, so views can be touched there.
        Call<YueYeMyVideoBean> call = HttpServiceClient.getInstance().user_collect(MyApplication.token);
        call.enqueue(new Callback<YueYeMyVideoBean>() {
            @Override
            public void onResponse(Call<YueYeMyVideoBean> call, Response<YueYeMyVideoBean> response) {
                // Dismissed before the detach check so the loading dialog closes even if the
                // fragment has left its activity.
                dialog.dismiss();
                // The fragment may be detached while the request is pending; the MyVideoActivity
                // casts below would then have no activity.
                if (getActivity() == null) {
                    return;
                }
                // An empty result hides the edit text view and shows the is_null placeholder;
                // otherwise the reverse.
                if(response.isSuccessful() && response.body().status.equals("ok")){
                    list = response.body().data;
                    Log.i("seldatec.com.bike", "onResponse33333333333333333333: "+list.size());
                    if(list.size()==0){
                        ((MyVideoActivity)getActivity()).my_collect_video_edit_tv.setVisibility(View.GONE);
                        view.findViewById(R.id.is_null).setVisibility(View.VISIBLE);
                    }else{
                        ((MyVideoActivity)getActivity()).my_collect_video_edit_tv.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.is_null).setVisibility(View.GONE);
                    }
                }else{
                    // list still holds its earlier contents here, which is empty on the first
                    // load, so the placeholder appears; the return skips setViews and
                    // setListeners.
                    if(list.size()==0){
                        ((MyVideoActivity)getActivity()).my_collect_video_edit_tv.setVisibility(View.GONE);
                        view.findViewById(R.id.is_null).setVisibility(View.VISIBLE);
                    }else{
                        ((MyVideoActivity)getActivity()).my_collect_video_edit_tv.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.is_null).setVisibility(View.GONE);
                    }
                    return;
                }
                // Listeners are attached only after a successful load, so edit, delete and
                // select-all stay inactive otherwise.
                setViews();
                setListeners();
            }

            @Override
            public void onFailure(Call<YueYeMyVideoBean> call, Throwable t) {
                dialog.dismiss();
                if (getActivity() == null) {
                    return;
                }
                if(list.size()==0){
                    ((MyVideoActivity)getActivity()).my_collect_video_edit_tv.setVisibility(View.GONE);
                    view.findViewById(R.id.is_null).setVisibility(View.VISIBLE);
                }else{
                    ((MyVideoActivity)getActivity()).my_collect_video_edit_tv.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.is_null).setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * The adapter gets the same list object that the delete callback later shrinks before passing
     * it back through upData.
     */
    private void setViews() {
        adapter = new YueYeMyVieoAdapter(getActivity(), list);
        lv.setAdapter(adapter);
    }

    private void setListeners() {
        ((MyVideoActivity)getActivity()).my_collect_video_edit_tv.setVisibility(View.GONE);
        // The back button belongs to the activity layout, not this fragment's view.
        getActivity().findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        edit_layout.setVisibility(View.GONE);
        ((MyVideoActivity)getActivity()).my_collect_video_edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode shows the delete bar, relabels the button "取消" and switches
                // the adapter with "2"; leaving restores "编辑" and "1".
                if(status) {
                    status = false;
                    edit_layout.setVisibility(View.VISIBLE);
                    ((MyVideoActivity) getActivity()).my_collect_video_edit_tv.setText("取消");
                    adapter.setNotifyData("2");
                }else{
                    status = true;
                    edit_layout.setVisibility(View.GONE);
                    ((MyVideoActivity) getActivity()).my_collect_video_edit_tv.setText("编辑");
                    adapter.setNotifyData("1");
                }
            }
        });
        //删除
        view.findViewById(R.id.delect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting needs at least one selected id; otherwise a toast asks the user to
                // choose videos.
                if (list_id.size() > 0) {
                    new MiddleDialog<Void>(getActivity(), new MiddleDialog.onButtonCLickListener2() {
                        @Override
                        public void onActivieButtonClick(Object bean, int tag) {
                            // Joins the selected ids, for example ["12","34"] becomes "12,34", and
                            // sends them with "1" to the collect endpoint.
                            String ids = listToString(list_id, ',');
                            Call<CollectBean> call = HttpServiceClient.getInstance().collect(MyApplication.token, "1", ids);
                            call.enqueue(new Callback<CollectBean>() {

                                @Override
                                public void onResponse(Call<CollectBean> call, Response<CollectBean> response) {
                                    if (response.isSuccessful()) {
                                        if ("ok".equals(response.body().getStatus())) {
                                            int i;

                                            // Rows are flagged by position first because removing
                                            // them straight from select's positions would shift
                                            // later rows; with select [1,3] in five rows, rows 1
                                            // and 3 are flagged and the reverse loop removes 3
                                            // before 1.
                                            for (i = 0; i < select.size(); i++) {

                                                Log.i("seldatec.com.bike", "list: "+list.size());
                                                Log.i("seldatec.com.bike", "list_id: "+list_id.size());
                                                Log.i("seldatec.com.bike", "select: "+select.size());

                                                list.get(select.get(i)).setIs_delect(true);

                                            }
                                            // remove from the end so that removals do not shift unchecked items
                                            for (i = list.size() - 1; i >= 0; i--) {
                                                if (list.get(i).getIs_delect()) {
                                                    list.remove(i);
                                                }
                                            }
                                            // Both selection lists are cleared together so they
                                            // stay in step for the next edit.
                                            list_id.clear();
                                            select.clear();
                                            // After select-all every row was deleted, so the list
                                            // is emptied outright.
                                            if (flag_all) {
                                                list.clear();
                                            }
                                            adapter.upData(list);
                                            Log.i("seldatec.com.bike", "list.size = "+list.size());
                                            // With no rows left there is nothing to select, so the
                                            // delete bar is hidden.
                                            if(list.size() == 0){
                                                edit_layout.setVisibility(View.GONE);
                                            }
                                        } else {
                                            // An "ok"-less reply shows the server's error message.
                                            ContentUtil.makeToast(getActivity(), response.body().getError().getMessage());
                                        }
                                    } else {
                                        try {
                                            // For a non-2xx reply the error body text is shown;
                                            // reading it can throw IOException.
                                            ContentUtil.makeToast(getActivity(), response.errorBody().string());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<CollectBean> call, Throwable t) {
                                    // Toasts only while attached, since a detached fragment has no
                                    // activity context.
                                    if (getActivity() != null) {
                                        ContentUtil.makeToast(getActivity(), "取消收藏失败，请检查网络");
                                    }
                                }
                            });
                        }
                    }, R.style.registDialog, "是否取消收藏？").show();

                } else {
                    ContentUtil.makeToast(getActivity(), "请选择需要删除的视频!");
                }
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Browse mode opens Mp4InfoActivity with the row's video id as the "data" extra.
                if (status) {
                    Intent intent = new Intent(getActivity(), Mp4InfoActivity.class);
                    intent.putExtra("data", list.get(position).id);
                    startActivity(intent);
                } else {
                    // Toggles the id; indexOf turns the value into the index that remove(int)
                    // expects.
                    if (list_id.contains(list.get(position).id)) {
                        list_id.remove(list_id.indexOf(list.get(position).id));
                    } else {
                        list_id.add(list.get(position).id);
                    }
                    // indexOf is needed because select holds Integers: select.remove(position)
                    // would remove by index, not by value.
                    if (select.contains(position))
                        select.remove(select.indexOf(position));
                    else {
                        ContentUtil.makeLog("lzz", "qaaaa");
                        select.add(position);
                    }
                    adapter.getList(list_id);
                    adapter.setNotifyData("2");
                    // The icon shows selected only when every row's id is selected; any other
                    // count clears flag_all.
                    if (list_id.size() == list.size()) {
                        select_all.setImageResource(R.mipmap.albumset_selected);
                    } else {
                        flag_all = false;
                        select_all.setImageResource(R.mipmap.albumset_preselected);
                    }
                }
            }
        });
        select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If not everything is selected, both lists are refilled with every id and
                // positions 0 to size-1; otherwise both are emptied.
                if (list_id.size() != list.size()) {
                    flag_all = true;
                    select_all.setImageResource(R.mipmap.albumset_selected);
                    list_id.clear();
                    select.clear();
                    for (int i = 0; i < list.size(); i++) {
                        list_id.add(list.get(i).id);
                        select.add(i);
                    }
                    adapter.getList(list_id);
                    adapter.setNotifyData("2");
                } else {
                    flag_all = false;
                    select_all.setImageResource(R.mipmap.albumset_preselected);
                    list_id.clear();
                    select.clear();
                    adapter.getList(list_id);
                    adapter.setNotifyData("2");
                }
            }
        });
    }
    /**
     * Joins items with the separator, for example ["12","34"] and ',' give "12,34". It needs a
     * non-empty list, since trimming an empty result would take substring(0, -1); the delete
     * handler calls it only when list_id has entries.
     */
    public String listToString(List list, char separator) {
        //传入的参数  List，分隔符
        StringBuilder sb = new StringBuilder();
        //创建 StringBuilder 对象
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
            //遍历 list ，并将每项和分隔符添加到 StringBuilder 对象中
        }
        // Cuts off the separator left after the last item.
        return sb.toString().substring(0, sb.toString().length() - 1);
        //toString()一下，然后用 substring 截取至长度 length-1 (即去掉最后的分隔符)
    }

    /**
     * list_id and select are parallel selection state: ids for the server, positions for local
     * removal.
     */
    List<String> list_id = new ArrayList<>();
    List<Integer> select = new ArrayList<>();
}
