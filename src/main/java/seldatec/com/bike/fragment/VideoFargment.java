/*
 * Shows the first page of featured videos in a list and offers two ways onward: the users' video
 * list, and a picker whose chosen video goes to the upload screen. onCreateView builds the list
 * over a shared ArrayList, then fetches one page asynchronously. When the reply is ok, the items
 * are appended to that same list and the adapter redraws. A picked video returns through
 * onActivityResult, which resolves its file path and size and starts Mp4SendActivity.
 */
package seldatec.com.bike.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.Mp4ListActivity;
import seldatec.com.bike.activity.Mp4SendActivity;
import seldatec.com.bike.adapter.SelectedAdapter;
import seldatec.com.bike.bean.SelectedBean;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * The main screen's video page: the featured videos, the users' videos and uploading one.
 */
public class VideoFargment extends Fragment {
    /**
     * Request code that lets onActivityResult tell the picker's result apart from any other.
     */
    private static final int PICK_VIDEO = 1;
    /**
     * The adapter holds this same list, so appending to it and notifying the adapter is what
     * updates the rows.
     */
    private List<SelectedBean.DataBean> list = new ArrayList<>();
    private SelectedAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.video_rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SelectedAdapter(getActivity(), list);
        rv.setAdapter(adapter);
        view.findViewById(R.id.video_users).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Mp4ListActivity.class));
            }
        });
        view.findViewById(R.id.video_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), PICK_VIDEO);
            }
        });
        // Page "1" with size "20": only the first twenty featured videos are loaded, and this code
        // never requests a further page.
        HttpServiceClient.getInstance().video_list("1", "20").enqueue(new Callback<SelectedBean>() {
            @Override
            public void onResponse(Call<SelectedBean> call, Response<SelectedBean> response) {
                // A non-ok body shows its error message, but only while the fragment is still
                // attached. A failed HTTP response or a network failure changes nothing on screen.
                if (response.isSuccessful() && "ok".equals(response.body().getStatus())) {
                    list.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                } else if (response.isSuccessful() && getActivity() != null) {
                    ContentUtil.makeToast(getActivity(), response.body().getError().getMessage());
                }
            }

            @Override
            public void onFailure(Call<SelectedBean> call, Throwable t) {
            }
        });
        return view;
    }

    /**
     * Hands the picked video's file path and size on to the upload screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_VIDEO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The URI's own path is the fallback when the media store returns no row.
        Uri uri = data.getData();
        String path = uri.getPath();
        // Asks the media store for the picked item's file-system path, the DATA column.
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        Intent intent = new Intent(getActivity(), Mp4SendActivity.class);
        intent.putExtra("data", path);
        // File.length() returns 0 when the path names no readable file, so the upload screen can
        // receive a size of zero.
        intent.putExtra("filesize", new File(path).length());
        startActivity(intent);
    }
}
