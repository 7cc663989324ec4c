/*
 * Lets the user compose a post of text, up to nine images and an optional picked location, then
 * publishes it. Images enter the list path from the camera, the photo picker, preview edits or a
 * shared-image extra. The grid adapter reads that same list, so every change is made in place and
 * followed by notifyDataSetChanged. Publishing compresses each image into a RequestBody in data
 * and uploads them together via pushimg; the returned URIs fill path_uri, which to_release sends
 * with the text and location via circlepush. The flag field blocks a second upload while one runs,
 * and async callbacks check path for null because onDestroy clears the lists.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.JustStatusBean;
import seldatec.com.bike.bean.PushImgBean;
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;
import seldatec.com.bike.util.ListUtils;
import seldatec.com.bike.util.selectSDimage.PushImageAdapter;

/**
 * 发布动态
 */

public class ReleaseActivity extends Activity {

    View parentView;
    private GridView rl_push;
    LinearLayout ll_current;
    private PushImageAdapter adapter;
    private List<String> path;//所有图片资源集合(上传服务器压缩图)
    private List<String> path_uri;//服务器返回资源集合
    private List<String> path_old;//选择过的资源集合
    /**
     * Intent extra keys; CAMERA and ALBUM also serve as the expected values, since onCreate
     * compares each extra with its own key.
     */
    public static final String CAMERA = "CAMERA";
    public static final String ALBUM = "ALBUM";
    private TextView tv_address_now;//地址
    RelativeLayout rl_release;//发布按钮
    EditText et_text;//输入框
    /**
     * Set in onCreate before setViews so the loading dialog and the listeners get a non-null
     * context; cleared in onDestroy.
     */
    private ReleaseActivity INSTANCE;
    public static final String SHARE = "SHARE";
    /**
     * Request code for the system camera capture started in onCreate.
     */
    private static final int PHOTO_GRAPH = 99;
    /**
     * Sent as the post address; stays empty unless CurrentPositionActivity returns one.
     */
    private String locate_address = "";
    /**
     * True while no upload is in flight; the release button only starts upload when it is true,
     * and push failures set it back to true.
     */
    private boolean flag = true;
    private Dialog dialog;
    private List<String> path_url;

    /**
     * Picked coordinates; they stay 0.0 when no location is chosen and are then sent as "0.0".
     */
    double lat_select;
    double lng_select;
    int longposition;//记住长按操作的item
    /**
     * Per upload: how many images go through the synchronous compression in yasuo_long, and their
     * indexes in path.
     */
    int maxHighNum = 0;
    List<Integer> maxHigh_list = new ArrayList<>();
    /**
     * Count of images whose async compression failed in the current upload; yasuoNext adds it to
     * data.size() to tell when every image has been handled.
     */
    int[] err_num = {0};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(R.layout.activity_release, null);
        setContentView(parentView);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        // INSTANCE must be set before setViews, which builds the loading dialog with it.
        INSTANCE = this;
        ActivityUtils.getInstance().pushActivity(this);
        // setViews creates the lists that setListeners hands to the adapter, so it must run first.
        setViews();
        setListeners();

        // The launch extra picks the first image source: camera capture into temp.jpg, the picker,
        // or a shared image path.
        if (CAMERA.equals(getIntent().getStringExtra(CAMERA))) {// 拍摄
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
            startActivityForResult(intent, PHOTO_GRAPH);
        } else if (ALBUM.equals(getIntent().getStringExtra(ALBUM))) {// 相册
            selectPicture();
        } else if (getIntent().getStringExtra(SHARE) != null) {
            // Posted rather than run directly, so the shared path is added after onCreate returns.
            handler_ui.sendEmptyMessage(0);
        }
    }

    private void setViews() {
        path = new ArrayList<String>();
        path_uri = new ArrayList<String>();
        path_old = new ArrayList<String>();
        path_url = new ArrayList<String>();
        rl_push = (GridView) findViewById(R.id.rl_push);
        ll_current = (LinearLayout) findViewById(R.id.ll_current);
        tv_address_now = (TextView) findViewById(R.id.tv_address_now);
        rl_release = (RelativeLayout) findViewById(R.id.rl_release);
        et_text = (EditText) findViewById(R.id.et_text);

        dialog = DialogUtil.createLoadingDialog(INSTANCE, "发布中...");
    }

    private void setListeners() {
        //返回
        findViewById(R.id.release_canel).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Set before asking, so a later finish from the confirm button returns
                        // code 6.
                        setResult(6);
                        new MiddleDialog(INSTANCE, new MiddleDialog.onButtonCLickListener2() {
                            @Override
                            public void onActivieButtonClick(Object activity, int id) {
                                finish();
                            }
                        }, R.style.registDialog, "是否确定退出?").show();

                    }
                });

        ll_current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(INSTANCE, CurrentPositionActivity.class);
                // The reply is recognised in onActivityResult by result code 3, not by this
                // request code.
                startActivityForResult(intent, 2);
            }
        });
        ListUtils.setGridViewHeightBasedOnChildren(rl_push);
        // The adapter keeps this same path list, so changes to path must be in place and followed
        // by notifyDataSetChanged.
        adapter = new PushImageAdapter(ReleaseActivity.this, path);
        rl_push.setAdapter(adapter);
        rl_push.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell whose index equals the image count is the add cell after the last
                // image; e.g. with 3 images, position 3 opens the picker and positions 0 to 2 open
                // the preview.
                if (position == getDataSize()) {
                    //点击+号
                    ReleaseActivity.this.selectPicture();
                } else {
                    PhotoPreview.builder()
                            .setPhotos((ArrayList<String>) path)
                            .setCurrentItem(position)
                            .start(INSTANCE);
                }

            }
        });

        rl_push.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != getDataSize())
                    longposition = position;
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });


        rl_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no images, text is required and the post goes straight to to_release; with
                // images, the upload must succeed first.
                if (path.size() == 0) {
                    if ("".equals(et_text.getText().toString())) {
                        ContentUtil.makeToast(INSTANCE, "内容不能为空");
                    } else {
                        to_release();
                    }
                } else {
                    if (path.size() != 0 && flag) {
                        upload();
                        // Runs after upload returns, so flag ends false even though upload itself
                        // sets it true when it starts the async chain.
                        flag = false;
                    }

                }

            }

        });
    }

    private int getDataSize() {
        // path is null after onDestroy, so it counts as empty.
        return path == null ? 0 : path.size();
    }

    private void selectPicture() {

        // Snapshot of the current selection, restored by onActivityResult if the picker comes back
        // with nothing.
        path_old.clear();
        path_old.addAll(path);
        // The picker cap of nine matches the nine parts push sends; the current images are
        // preselected.
        PhotoPicker.builder()
                .setPhotoCount(9)
                .setShowCamera(true)
                .setShowGif(true)
                .setSelected((ArrayList<String>) path)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are accepted with any result code, so a cancel also reaches this branch
        // with an empty list; preview results only count on RESULT_OK.
        if (requestCode == PhotoPicker.REQUEST_CODE || (requestCode == PhotoPreview.REQUEST_CODE && resultCode == RESULT_OK)) {
            List<String> pathList = new ArrayList<>();
            if (data != null) {
                if (data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS) == null) {
                    if (data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS) == null) {
                        pathList = new ArrayList<>();
                    } else {
                        pathList = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    }
                } else {
                    pathList = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
            }
            // In camera mode the first entry, the captured photo, is kept; subList(1,
            // size).clear() removes everything after index 0.
            if (CAMERA.equals(getIntent().getStringExtra(CAMERA))) {
                if (path.size() > 0) {
                    path.subList(1, path.size()).clear();
                }
                if (path_uri.size() > 0) {
                    path_uri.subList(1, path_uri.size()).clear();
                }
                if (path_url.size() > 0) {
                    path_url.subList(1, path_url.size()).clear();
                }
            } else {
                path.clear();
                path_uri.clear();
                path_url.clear();
            }
            // Example: path_old [a, b] and a cancelled picker give an empty pathList, so path
            // becomes [a, b] again.
            if (pathList.size() == 0) {
                path.addAll(path_old);
            }
            path.addAll(pathList);
            adapter.notifyDataSetChanged();

        } else if (resultCode == 3) {
            locate_address = data.getStringExtra("back");
            tv_address_now.setText(data.getStringExtra("back"));
            lat_select = data.getDoubleExtra("lat", 0);
            lng_select = data.getDoubleExtra("lng", 0);
        } else if (requestCode == PHOTO_GRAPH && resultCode == RESULT_OK) {
            // The same file the camera intent in onCreate wrote to.
            File picture = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
            String uriPath = (Uri.fromFile(picture)).getPath();

            path.clear();
            path_uri.clear();
            path_url.clear();
            if (uriPath == null) {
                path.addAll(path_old);
            }

            path.add(uriPath);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Built on the thread that creates the activity; the message from onCreate makes it replace
     * the selection with the single image path in the SHARE extra.
     */
    Handler handler_ui = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            path.clear();
            path_uri.clear();
            path_url.clear();
            path.add(getIntent().getStringExtra(SHARE));
            adapter.notifyDataSetChanged();
            return false;
        }
    });


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the lists lets the compression callbacks, which check path, stop once the
        // activity is gone.
        INSTANCE = null;
        path = null;
        path_old = null;
        path_uri = null;
        path_url = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);

    }

    //上传1.
    public void upload() {
        if (path.size() != 0) {
            // Reset all per-upload state, since data, err_num and i1 keep values from the previous
            // attempt.
            maxHighNum = 0;
            maxHigh_list.clear();
            err_num[0] = 0;//给err_num初始化，
            data.clear();
            i1 = 0;
            ContentUtil.makeLog("yc", "前path size：" + path.size());
            if (!isFinishing() && !dialog.isShowing())
                dialog.show();

            for (int k = 0; k < path.size(); k++
                    ) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds reads only the image size, so heights are checked without
                // loading pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path.get(k), options);
                Log.e("yc", "Bitmap Height == " + options.outHeight);
                // Images taller than 12000 px are marked for synchronous compression in
                // yasuo_long.
                if (options.outHeight > 12000) {
                    maxHighNum++;
                    maxHigh_list.add(k);
                }
            }
            // Below four images every index is marked, so all are compressed synchronously and the
            // async chain is skipped; e.g. 3 images give maxHigh_list [0, 1, 2] and push runs
            // directly.
            if (path.size() < 4) {
                maxHighNum = path.size();
                maxHigh_list.clear();
                for (int n = 0; n < path.size(); n++) {
                    maxHigh_list.add(n);
                }
            }


            if (maxHighNum > 0) {
                yasuo_long();
            }
            // Otherwise the async chain starts at index 0; e.g. 5 images with only index 2 tall
            // leave data holding image 2 here, then the chain adds 0, 1, 3, 4, so data order
            // differs from path order.
            if (maxHigh_list.size() == path.size()) {
                push(data);
            } else {
                File file = new File(path.get(0));
                yasuo(file);
                flag = true;
            }

        }

    }

    //压缩长过12000的图片
    private void yasuo_long() {
        // Runs on the calling thread, compressing each marked image to WEBP at quality 75 in the
        // public Pictures directory.
        for (int f = 0; f < maxHigh_list.size(); f++) {
            File file = new File(path.get(maxHigh_list.get(f)));
            File newFile = new Compressor.Builder(this)
                    .setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.WEBP)
                    .setDestinationDirectoryPath(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES).getAbsolutePath())
                    .build()
                    .compressToFile(file);

            ContentUtil.makeLog("yc", "压缩后大小：" + newFile.length() / 1024 + "KB");
            //发送 RequestBody
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), newFile);
            data.add(requestBody);
        }
    }

    //压缩所有图片资源
    int i1 = 0;

    /**
     * i1 is the index in path being handled; an index already compressed by yasuo_long is skipped
     * by advancing i1 and recursing, and the file argument is then not used.
     */
    private void yasuo(File file) {

        if (maxHigh_list.contains(i1)) {
            i1++;
            File file1 = new File(path.get(i1));
            yasuo(file1);
        } else {
            // Compression runs on the io scheduler and the result arrives on the main thread,
            // where data and path are used.
            Compressor.getDefault(this)
                    .compressToFileAsObservable(file)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(File file) {
                            // The activity may have been destroyed while compressing.
                            if (path == null) {
                                return;
                            }
                            ContentUtil.makeLog("yc", "压缩后大小：" + file.length() / 1024 + "KB");
                            //发送 RequestBody
                            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);

                            data.add(requestBody);
                            // Every image succeeded, so send; if any failed this never matches and
                            // yasuoNext decides when to send.
                            if (data.size() == path.size()) {
                                push(data);
                            } else {
                                yasuoNext();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Counted so yasuoNext can end the chain even though this image adds
                            // nothing to data.
                            err_num[0]++;
                            if (path == null) {
                                return;
                            }
                            yasuoNext();
                        }
                    });
        }

    }

    /**
     * Ends the chain once successes plus failures cover every image, and push then sends only what
     * succeeded; otherwise compresses the next image.
     */
    private void yasuoNext() {
        if (data.size() + err_num[0] != path.size()) {
            i1++;
            File file1 = new File(path.get(i1));
            yasuo(file1);
        } else {
            push(data);
        }
    }

    /**
     * Request bodies for the current upload, in the order compression finished; cleared at the
     * start of each upload.
     */
    final List<RequestBody> data = new ArrayList<>();

    //上传2.
    private void push(List<RequestBody> data) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == null) {
                data.remove(i);
            }
        }
        ContentUtil.makeLog("yc", "中path size：" + data.size());
        // pushimg takes nine parts; buData fills slots past the end of data with null.
        Call<PushImgBean> call = HttpServiceClient.getInstance().pushimg(buData(data, 0), buData(data, 1), buData(data, 2),
                buData(data, 3), buData(data, 4), buData(data, 5),
                buData(data, 6), buData(data, 7), buData(data, 8));
        call.enqueue(new Callback<PushImgBean>() {
            @Override
            public void onResponse(Call<PushImgBean> call, Response<PushImgBean> response) {
                dialog.dismiss();
                if (response.isSuccessful() && response.body().status.equals("ok")) {
                    ContentUtil.makeLog("yc", "后path size：" + response.body().data.size());

                    // The server's URIs replace path_uri in response order and are what to_release
                    // posts.
                    path_uri = new ArrayList<String>();
                    for (int i = 0; i < response.body().data.size(); i++) {
                        path_uri.add(response.body().data.get(i).uri);
                    }
                    to_release();
                } else {
                    // A failed or non-ok response re-enables the release button for another
                    // upload.
                    flag = true;
                }
            }

            @Override
            public void onFailure(Call<PushImgBean> call, Throwable t) {
                flag = true;
                dialog.dismiss();
                ContentUtil.makeToast(getApplicationContext(), "发布失败，请联网重试");
            }
        });
    }


    /**
     * Example: with 3 bodies, i = 0 to 2 return them and i = 3 to 8 return null.
     */
    private RequestBody buData(List<RequestBody> data, int i) {
        if (data.size() < i + 1) {
            return null;
        } else {
            return data.get(i);
        }
    }

    private void to_release() {
        // Builds a JSON string array by hand: one URI gives ["u"], three give ["a","b","c"], and
        // none leaves the string empty.
        StringBuffer sb = new StringBuffer();
        if (path_uri.size() == 1) {
            sb.append("[\"" + path_uri.get(0) + "\"]");
        } else {
            for (int i = 0; i < path_uri.size(); i++) {
                if (i == 0) {
                    sb.append("[\"" + path_uri.get(i) + "\",");
                } else if (i == path_uri.size() - 1) {
                    sb.append("\"" + path_uri.get(i) + "\"]");
                } else {
                    sb.append("\"" + path_uri.get(i) + "\",");
                }
            }
        }
        ContentUtil.makeLog("yc,", "sb==" + sb.toString());
        // Empty text is sent as a single space; coordinates go as strings, "0.0" when no location
        // was picked.
        Call<JustStatusBean> call = HttpServiceClient
                .getInstance().
                        circlepush(MyApplication.token, (et_text.getText() != null && !"".equals(et_text.getText().toString())) ?
                                        et_text.getText().toString() : " ", ""
                                , sb.toString(), locate_address, lng_select + "", lat_select + "");
        call.enqueue(new Callback<JustStatusBean>() {
            @Override
            public void onResponse(Call<JustStatusBean> call, Response<JustStatusBean> response) {
                dialog.dismiss();
                if (response.isSuccessful() && response.body().status.equals("ok")) {
                    ContentUtil.makeToast(getApplicationContext(), "发布成功");
                    // Returns result code 6, the same code the cancel button sets, then closes.
                    setResult(6);
                    finish();
                } else {
                    ContentUtil.makeToast(getApplicationContext(), "发布失败，请联网重试");
                }
            }

            @Override
            public void onFailure(Call<JustStatusBean> call, Throwable t) {
                dialog.dismiss();
                ContentUtil.makeToast(getApplicationContext(), "发布失败，请联网重试");
            }
        });

    }
}
