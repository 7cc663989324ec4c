/*
 * Lets the user caption a chosen video and upload it. onCreate reads the file path and size from
 * the intent and shows a thumbnail, and the send button starts a worker thread that opens a socket
 * and calls receive once for each incoming line. receive answers the server's JSON commands: it
 * announces the file on "connect", streams its bytes on "start", and keeps the returned uri, cover
 * and duration on "finish", storing each parsed command in the shared field bean. When the loop
 * ends the thread posts to handler, which dismisses the loading dialog and, only if bean says
 * "finish", registers the video through the HTTP API and opens the video list.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.BitmapUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class Mp4SendActivity extends BaseActivity {

    /**
     * Set in onCreate before setViews, which needs it as the dialog's context; it is also the
     * context for the toasts in the callbacks.
     */
    private Mp4SendActivity INSTANCE;

    @InjectView(R.id.mp4_send_edit)
    RelativeLayout edit;

    @InjectView(R.id.mp4_send_et)
    EditText et;

    @InjectView(R.id.mp4_send_sv)
    SimpleDraweeView sv;

    /**
     * title is set by the send button; uri, cover_img and duration are set by receive on "finish";
     * handler sends title, duration and cover_img to the API.
     */
    private String title = "";
    private String uri = "";
    private String duration = "";
    private String cover_img = "";
    private String line = "";
    /**
     * Created once in setViews and shown on every send press; handler dismisses it after each
     * exchange, whether or not it finished.
     */
    private Dialog dialog;
    private String path;
    private String file_name;
    private long file_size;
    /**
     * Constructed on the main thread, so handleMessage runs there even though the worker thread
     * sends the message; that is what lets it dismiss the dialog and start an activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dialog.dismiss();
            // bean holds the last command the worker parsed; anything but "finish" means the
            // exchange ended early on a socket error or a closed stream.
            if (!"finish".equals(bean.cmd)) {
                ContentUtil.makeToast(INSTANCE, "上传失败");
                return;
            }
            Call<StatusBean> call = HttpServiceClient.getInstance().mpt_load(MyApplication.token, title, duration, cover_img, bean.uri);
            call.enqueue(new retrofit2.Callback<StatusBean>() {
                @Override
                public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                    if (response.isSuccessful()) {
                        // A non-ok status, an HTTP error and a network failure each end in a toast
                        // and leave this screen open.
                        if ("ok".equals(response.body().getStatus())) {
                            Intent intent = new Intent(INSTANCE, Mp4ListActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ContentUtil.makeToast(INSTANCE, response.body().getError().getMessage());
                        }
                    } else {
                        ContentUtil.makeToast(INSTANCE, "上传失败");
                    }
                }

                @Override
                public void onFailure(Call<StatusBean> call, Throwable t) {
                    ContentUtil.makeToast(INSTANCE, "上传失败");
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp4_send);
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        INSTANCE = this;
        // The intent must carry the path under "data". file_name is the text after the last '/',
        // so "/sdcard/DCIM/a.mp4" gives "a.mp4"; a path with no '/' is used whole, because
        // lastIndexOf returns -1.
        path = getIntent().getStringExtra("data");
        // A missing "filesize" extra gives 0, which is then announced to the server as "0".
        file_size = getIntent().getLongExtra("filesize", 0);
        file_name = path.substring(path.lastIndexOf("/") + 1);
        ContentUtil.makeLog("lzz : path:", path);
        ActivityUtils.getInstance().pushActivity(this);
        setViews();
        setListeners();
    }

    private void setViews() {
        // sv is bound by ButterKnife.inject, which onCreate runs before this method.
        sv.setImageBitmap(BitmapUtils.getVideoThumbnail(path));
        dialog = DialogUtil.createLoadingDialog(INSTANCE, getString(R.string.loaddings));
    }

    private void setListeners() {
        findViewById(R.id.mp4_send_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.mp4_send_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty caption stops the upload before any socket is opened;
                // whitespace alone counts as a caption.
                title = et.getText().toString();
                if (!title.equals("")) {
                    dialog.show();
                    // Talk to the upload server until it reports "finish", then register the upload
                    new Thread() {
                        public void run() {
                            try {
                                // The upload server, "host:port": the setting "bike.upload", by default the app's.
                                String[] server = System.getProperty("bike.upload", "api.example:9501").split(":");
                                socket = new Socket(server[0], Integer.parseInt(server[1]));
                                readers = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                                // bean starts with cmd "", so on a new screen the loop runs at
                                // least once; it ends on "finish" or when receive throws. bean
                                // keeps its last value, so a later press after a finished exchange
                                // skips the loop and registers the earlier uri again.
                                while (!"finish".equals(bean.cmd)) {
                                    receive();
                                }
                                ContentUtil.makeLog("lzz", "111111111111");
                            } catch (UnknownHostException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    if (socket != null) socket.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Sent after the try/catch, so the dialog is dismissed whether or not
                            // the exchange finished; the API is called only if it did.
                            handler.sendEmptyMessage(0);
                        }
                    }.start();
                } else {
                    Toast.makeText(INSTANCE, "视频描述不能为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shared by run and receive on the worker thread; each send press replaces the socket with a
     * new one.
     */
    Socket socket;
    BufferedReader readers;

    /**
     * Reads one line, parses it into bean and replies according to its cmd; run ignores the
     * returned line. A closed stream is turned into an IOException, so the loop in run ends
     * instead of reading null forever.
     */
    public String receive() throws IOException {
        String txt = readers.readLine();
        if (txt == null) {
            throw new IOException("connection closed");
        }
        Log.i("lzz", "--------txt----------" + txt);
        Gson gson = new Gson();
        bean = gson.fromJson(txt, CMDBean.class);
        if ("connect".equals(bean.cmd)) {
            Log.i("lzz", "000000");
            // On "connect", announces the upload as JSON with cmd "beginupload", the file name and
            // the size as a string; the file bytes go out only after a later "start" line.
            PrintWriter outs = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
            CMDBean cmdBean = new CMDBean();
            cmdBean.cmd = "beginupload";
            cmdBean.filename = file_name;
            cmdBean.filesize = String.valueOf(file_size);

            ContentUtil.makeLog("lzz", "json:" + gson.toJson(cmdBean));
            outs.append(gson.toJson(cmdBean));
            outs.flush();
            Log.i("lzz", "22222");
        } else if ("start".equals(bean.cmd)) {
            Log.i("lzz", "loadding--------" + txt);
            ContentUtil.makeLog("lzz", "上传路径path:" + path);
            // Streams the raw file in 20 KiB (20480-byte) chunks, and the text marker "<::::>over"
            // follows the last chunk on the same socket stream.
            FileInputStream reader = new FileInputStream(path);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            byte[] buf = new byte[1024 * 20];
            int size = 0;
            try {
                while ((size = reader.read(buf, 0, buf.length)) != -1) {
                    out.write(buf, 0, size);
                    Log.i("lzz", "读取数据");
                }
            } finally {
                reader.close();
            }
            PrintWriter outs = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
            outs.append("<::::>over");
            Log.i("lzz", "socket执行完成");
            outs.flush();
            out.flush();
        } else if ("finish".equals(bean.cmd)) {
            // Kept for the API call in handler, which reads bean.uri directly but takes cover_img
            // and duration from these fields.
            uri = bean.uri;
            cover_img = bean.cover_img;
            duration = bean.duration;
            Log.i("lzz", "finish:" + bean.uri);
        }
        return txt;
    }

    /**
     * Last command parsed by receive, read by the loop in run and afterwards by handler; a new
     * screen starts with cmd "", so no earlier "finish" is carried over.
     */
    CMDBean bean = new CMDBean();

    /**
     * Used for both directions of the exchange: incoming commands parsed in receive and the
     * outgoing "beginupload" message. Gson maps JSON keys to these field names, so renaming a
     * field changes the messages. toString shows only cmd, uri and position.
     */
    public class CMDBean {
        public String cmd = "";
        public String uri;
        public String position;
        public String filename;
        public String filesize;
        public String cover_img;
        public String duration;

        @Override
        public String toString() {
            return "CMDBean{" +
                    "cmd='" + cmd + '\'' +
                    ", uri='" + uri + '\'' +
                    ", position='" + position + '\'' +
                    '}';
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
