/*
 * Shows the signed-in user's video list and lets the user select and delete videos. onCreateView
 * inflates the layout, and onActivityCreated binds views and calls initData, which loads the list
 * over the network behind a loading dialog. Only a successful load with status "ok" builds the
 * adapter and wires the listeners, so editing, selection and deletion exist only after that. The
 * status flag switches between browse mode, where a tap opens a video, and edit mode, where taps
 * toggle selection. list_id and select hold the chosen ids and their positions in list, and they
 * must change together.
 */
package seldatec.com.bike.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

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
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.bean.YueYeMyVideoBean;
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.selfview.widget.ShapeLoadingDialog;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class MyVideoFragment extends Fragment {

    private View view;
    @InjectView(R.id.fragment_listView)
    ListView lv;
    private ShapeLoadingDialog dialog;
    public List<YueYeMyVideoBean.DataBean> list=new ArrayList<>();
    public  @InjectView(R.id.edit_layout)LinearLayout edit_layout;
    private YueYeMyVieoAdapter adapter;
    /**
     * True in browse mode and false in edit mode; the activity's edit text view toggles it.
     */
    private boolean status=true;
    //全选
    public @InjectView(R.id.select_all)ImageView select_all;
    /**
     * Set when every item is selected, either by tapping the select-all icon or by tapping items
     * until the counts match; a delete then clears the whole list.
     */
    private boolean flag_all=false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_myvideo, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding must happen here, after onCreateView has stored the root view, because lv,
        // edit_layout and select_all stay null until inject runs.
        ButterKnife.inject(this, view);
        user_id=getActivity().getIntent().getStringExtra("data");
        type=getActivity().getIntent().getStringExtra("type");
        initData();
    }
    private String user_id ,type;
    private void initData() {
        // The edit bar and the activity's edit button start hidden; the edit button is shown again
        // only when the loaded list is non-empty.
        edit_layout.setVisibility(View.GONE);
        ((MyVideoActivity)getActivity()).my_video_edit_tv.setVisibility(View.GONE);
        dialog = new ShapeLoadingDialog(getActivity());
        dialog.setLoadingText(getString(R.string.loaddings));
        dialog.show();
        // The request passes the app-wide token and two empty strings. The callback runs later, so
        // list stays empty until it arrives.
        Call<YueYeMyVideoBean> call= HttpServiceClient.getInstance().user_videolist(MyApplication.token,"","");
        call.enqueue(new Callback<YueYeMyVideoBean>() {
            @Override
            public void onResponse(Call<YueYeMyVideoBean> call, Response<YueYeMyVideoBean> response) {
                dialog.dismiss();
                // A non-ok status or an unsuccessful response goes to the else branch, which keeps
                // the previous list (empty on the first load) and only updates the empty-state
                // view.
                if(response.isSuccessful()&&response.body().status.equals("ok")){
                    list=response.body().data;
                    if (list.size()==0){
                        ((MyVideoActivity)getActivity()).my_video_edit_tv.setVisibility(View.GONE);
                        view.findViewById(R.id.is_null).setVisibility(View.VISIBLE);
                    }else {
                        ((MyVideoActivity)getActivity()).my_video_edit_tv.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.is_null).setVisibility(View.GONE);
                    }
                    // setViews and setListeners run only here, so a failed load leaves the list
                    // without an adapter and with no click handlers.
                    setViews();
                                setListeners();
                }else {
                    if (list.size()==0){
                        ((MyVideoActivity)getActivity()).my_video_edit_tv.setVisibility(View.GONE);
                        view.findViewById(R.id.is_null).setVisibility(View.VISIBLE);
                    }else {
                        ((MyVideoActivity)getActivity()).my_video_edit_tv.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.is_null).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<YueYeMyVideoBean> call, Throwable t) {
                // Uses the same empty-state logic as onResponse: with no items the is_null view is
                // shown and the edit button hidden.
                if (list.size()==0){
                    ((MyVideoActivity)getActivity()).my_video_edit_tv.setVisibility(View.GONE);
                    view.findViewById(R.id.is_null).setVisibility(View.VISIBLE);
                }else {
                    ((MyVideoActivity)getActivity()).my_video_edit_tv.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.is_null).setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });
    }

    private void setViews() {
            // The adapter is built over list, and the click handlers use lv positions as indexes
            // into list.
            adapter=new YueYeMyVieoAdapter(getActivity(),list);
            lv.setAdapter(adapter);
    }
    //单选删除
    List<String> list_id=new ArrayList<>();
    //单选删除集合
    List<Integer> select=new ArrayList<>();
    private void setListeners() {
        ((MyVideoActivity)getActivity()).my_collect_video_edit_tv.setVisibility(View.GONE);
        getActivity().findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        edit_layout.setVisibility(View.GONE);
        ((MyVideoActivity)getActivity()).my_video_edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Entering edit mode shows the edit bar, relabels the button and passes "2" to the
               // adapter; leaving it passes "1". Neither switch clears the selections in list_id
               // and select.
               if (status){
                   status=false;
                   edit_layout.setVisibility(View.VISIBLE);
                   ((MyVideoActivity)getActivity()).my_video_edit_tv.setText("取消");
                   adapter.setNotifyData("2");
               }else {
                   status=true;
                   edit_layout.setVisibility(View.GONE);
                   ((MyVideoActivity)getActivity()).my_video_edit_tv.setText("编辑");
                   adapter.setNotifyData("1");
               }
            }
        });

        view.findViewById(R.id.delect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion needs at least one selected id, which also keeps listToString from
                // receiving an empty list.
                if (list_id.size()>0){
                    new MiddleDialog<List<Object>>(getActivity(), new MiddleDialog.onButtonCLickListener2() {
                        @Override
                        public void onActivieButtonClick(Object object1, int s) {
                            // Ids are joined with commas, so ids a and b become "a,b", and are
                            // sent with "1" as the third argument of del_video.
                            String str = listToString(list_id, ',');
                            Call<StatusBean> call= HttpServiceClient.getInstance().del_video(MyApplication.token,str,"1");
                            call.enqueue(new Callback<StatusBean>() {
                                @Override
                                public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                                    dialog.dismiss();
                                    if (response.isSuccessful()){
                                        if ("ok".equals(response.body().getStatus())){
                                            ContentUtil.makeLog("lzz","size:"+select.size());
                                            // select holds list positions, so items are flagged
                                            // first and removed afterwards; removing inside this
                                            // loop would shift the positions still to be visited.
                                            for (int i=0;i<select.size();i++){
                                              list.get(select.get(i)).setIs_delect(true);
                                            }
                                            // iterate backwards so removals don't skip items
                                            for (int i=list.size()-1;i>=0;i--){
                                                if (list.get(i).getIs_delect()){
                                                    list.remove(i);
                                                }
                                            }
                                            // Both selection lists are emptied because the
                                            // positions they held no longer match the shrunk list.
                                            list_id.clear();
                                            select.clear();
                                            // When everything was selected, the list is emptied
                                            // outright whatever the per-item flags say.
                                            if (flag_all){
                                                list.clear();
                                            }
                                            adapter.upData(list);
                                            if(list.size()==0){
                                                edit_layout.setVisibility(View.GONE);
                                            }
                                        }else {
                                            // An error status is shown as a toast, using the
                                            // message from the response's error object.
                                            ContentUtil.makeToast(getActivity(),response.body().getError().getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<StatusBean> call, Throwable t) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }, R.style.registDialog, "是否删除该视频？").show();
                }else {
                    ContentUtil.makeToast(getActivity(),"请选择需要删除的视频!");
                }



            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // In browse mode a tap opens Mp4InfoActivity with the item's id under "data".
                if (status){
                    Intent intent =new Intent(getActivity(),Mp4InfoActivity.class);
                    intent.putExtra("data",list.get(i).id);
                    startActivity(intent);
                }else {
                    // A tap toggles both the id in list_id and the position in select, which keeps
                    // the two lists paired; tapping the same row twice removes both entries.
                    if (list_id.contains(list.get(i).id)){
                        list_id.remove(list_id.indexOf(list.get(i).id));
                    }else {
                        list_id.add(list.get(i).id);
                    }

                    if (select.contains(i)){
                        // The value's index is looked up first because select.remove(i) with an
                        // int would treat i as an index, not as the stored value.
                        select.remove(select.indexOf(i));
                    }else {
                        ContentUtil.makeLog("lzz","qaaaa");
                        select.add(i);
                    }

                    // The current ids are handed to the adapter, which is then refreshed with the
                    // edit-mode string.
                    adapter.getList(list_id);
                    adapter.setNotifyData("2");
                    //判断是否全部被选上
                    if (list_id.size()==list.size()){
                        flag_all=true;
                        select_all.setImageResource(R.mipmap.albumset_selected);
                    }else {
                        flag_all=false;
                        select_all.setImageResource(R.mipmap.albumset_preselected);
                    }

                }
            }
        });
       //全选
        select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Select-all works as a toggle. If not every item is selected, it rebuilds both
               // lists with all ids and positions 0 to n-1, so 2 of 5 selected becomes 5 of 5.
               // Otherwise it empties both lists.
               if (list_id.size()!=list.size()) {
                   flag_all=true;
                   select_all.setImageResource(R.mipmap.albumset_selected);
                   // Clearing before refilling avoids duplicate entries for items that were
                   // already selected.
                   list_id.clear();
                   select.clear();
                   for (int i=0;i<list.size();i++){
                       list_id.add(list.get(i).id);
                       select.add(i);
                   }
                   adapter.getList(list_id);
                   adapter.setNotifyData("2");
               }else {
                   flag_all=false;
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
     * Joins the items' string forms with separator and drops the trailing separator. An empty list
     * would pass -1 to substring and throw, so the only caller here checks the size first.
     */
    public String listToString(List list, char separator) {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        // For ["a","b"] the builder holds "a,b,", and substring removes the last character to give
        // "a,b".
        return sb.toString().substring(0,sb.toString().length()-1);
    }
}
