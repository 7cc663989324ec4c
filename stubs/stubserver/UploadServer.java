/*
 * Stand-in for the video upload server that Mp4SendActivity talks to over a raw TCP socket
 * (setting "bike.upload" = host:port). One upload per connection: it sends {"cmd":"connect"},
 * reads the client's beginupload JSON, sends {"cmd":"start"}, reads the file's bytes up to the
 * "<::::>over" marker, stores them among the API server's files and sends
 * {"cmd":"finish","uri":...,"cover_img":...,"duration":...}. The duration comes from the file's
 * MP4 movie header; it makes no cover picture (no video decoding here), so cover_img is "".
 */
package stubserver;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class UploadServer {
    private static final byte[] OVER = "<::::>over".getBytes(StandardCharsets.UTF_8);
    private final ServerSocket server;
    private final ApiServer api;
    private final Gson gson = new Gson();
    private int nextId = 1;

    private UploadServer(ApiServer api, int port) throws IOException {
        this.api = api;
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** Serves uploads into api's files, one connection at a time, on a background thread. */
    public static UploadServer start(ApiServer api, int port) throws IOException {
        final UploadServer upload = new UploadServer(api, port);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!upload.server.isClosed()) {
                    try (Socket socket = upload.server.accept()) {
                        upload.serve(socket);
                    } catch (IOException e) {
                        // a broken upload stores nothing; the next connection starts afresh
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return upload;
    }

    /** The "bike.upload" setting that points the app here. */
    public String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        send(out, "cmd", "connect");
        // The client's JSON ends with "}" and no line break.
        ByteArrayOutputStream json = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '}') {
            if (b < 0) {
                return;
            }
            json.write(b);
        }
        json.write('}');
        Map<?, ?> begin = gson.fromJson(json.toString("UTF-8"), Map.class);
        if (!"beginupload".equals(begin.get("cmd"))) {
            return;
        }
        send(out, "cmd", "start", "position", "0");
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!endsWithOver(data)) {
            if ((b = in.read(buf)) < 0) {
                return;
            }
            data.write(buf, 0, b);
        }
        byte[] bytes = java.util.Arrays.copyOf(data.toByteArray(), data.size() - OVER.length);
        String name = "video" + (nextId++) + "_" + begin.get("filename");
        api.files.put(name, bytes);
        send(out, "cmd", "finish", "uri", api.url() + "files/" + name, "cover_img", "", "duration", duration(bytes));
    }

    private void send(OutputStream out, String... pairs) throws IOException {
        Map<String, String> cmd = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            cmd.put(pairs[i], pairs[i + 1]);
        }
        out.write((gson.toJson(cmd) + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static boolean endsWithOver(ByteArrayOutputStream data) {
        if (data.size() < OVER.length) {
            return false;
        }
        byte[] bytes = data.toByteArray();
        for (int i = 0; i < OVER.length; i++) {
            if (bytes[bytes.length - OVER.length + i] != OVER[i]) {
                return false;
            }
        }
        return true;
    }

    /** "mm:ss" from the MP4 "mvhd" box (time scale and duration), "00:00" without one. */
    static String duration(byte[] mp4) {
        String text = new String(mp4, StandardCharsets.ISO_8859_1);
        int at = text.indexOf("mvhd") + 4;
        long seconds = 0;
        if (at >= 4 && at + 32 <= mp4.length) {
            boolean v1 = mp4[at] == 1;
            long scale = number(mp4, at + (v1 ? 20 : 12), 4);
            long length = number(mp4, at + (v1 ? 24 : 16), v1 ? 8 : 4);
            seconds = scale > 0 ? length / scale : 0;
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    private static long number(byte[] bytes, int at, int size) {
        long n = 0;
        for (int i = 0; i < size; i++) {
            n = (n << 8) | (bytes[at + i] & 0xff);
        }
        return n;
    }
}
