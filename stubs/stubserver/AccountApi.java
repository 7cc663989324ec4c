/*
 * Stand-in API server: the account endpoints: SMS codes, registration, third-party
 * login and binding, password reset and change, the first profile (which answers the rider's QR
 * code, a PNG of his id served among the files), feedback, and the user agreement page that the
 * register screen opens (common/agreement, plain HTML).
 */
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class AccountApi {
    /** The SMS codes each server has sent, by mobile: what the phone received. */
    private static final Map<ApiServer, Map<String, String>> SENT = new WeakHashMap<>();
    private static final Random RANDOM = new Random();
    /** The user agreement, served by ApiServer as a plain page. */
    static final String AGREEMENT = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户协议</title></head>"
            + "<body><h3>用户协议</h3><p>注册即表示您同意本协议。</p>"
            + "<p>1. 请使用本人手机号注册并妥善保管密码，账号下的行为由您负责。</p>"
            + "<p>2. 您发布的骑行记录、视频、图片和评论须合法，不得侵犯他人权益。</p>"
            + "<p>3. 您的个人信息仅用于提供服务，未经同意不会提供给第三方。</p>"
            + "<p>4. 充值与商城订单以支付平台确认的结果为准。</p></body></html>";

    private AccountApi() {
    }

    /** The code the server last sent to the mobile by SMS, as the phone shows it; null once used or if none. */
    public static String sms(ApiServer api, String mobile) {
        return codes(api).get(mobile);
    }

    private static synchronized Map<String, String> codes(ApiServer api) {
        Map<String, String> codes = SENT.get(api);
        if (codes == null) {
            codes = new ConcurrentHashMap<>();
            SENT.put(api, codes);
        }
        return codes;
    }

    static void install(final ApiServer api) {
        final Map<String, String> codes = codes(api);
        api.route("sms/code", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                String mobile = form.get("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    return ApiServer.error("MOBILE_ERROR", "手机号格式不正确");
                }
                // No SMS is sent here, unlike a real SMS gateway: the six-digit code, zero-padded
                // so that 42 becomes "000042", is only stored in the map that sms() reads. A
                // second request for the same mobile replaces the earlier code.
                codes.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
                return ApiServer.ok(null);
            }
        });
        api.route("common/check_code", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                return codeOk(codes, form) ? ApiServer.ok(null) : codeError();
            }
        });
        api.route("register/index", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                String mobile = form.get("mobile");
                if (!codeOk(codes, form)) {
                    return codeError();
                }
                if (api.users.containsKey(mobile)) {
                    return ApiServer.error("MOBILE_EXIST", "该手机号已注册");
                }
                // The code is removed only after the mobile is found to be unregistered, so a
                // register attempt on a taken number leaves the code usable for login/login_bind
                // or login/update_paw.
                codes.remove(mobile);
                Map<String, Object> profile = new HashMap<>();
                profile.put("nick_name", "");
                profile.put("snap", "");
                profile.put("recommend", form.get("by_recommend"));
                return ApiServer.ok(signIn(api, api.addUser(mobile, form.get("password"), profile)));
            }
        });
        api.route("login/third_party_login", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                String key = "open_id_" + form.get("type");
                for (Map<String, Object> user : api.users.values()) {
                    if (form.get("open_id") != null && form.get("open_id").equals(user.get(key))) {
                        return ApiServer.ok(signIn(api, user));
                    }
                }
                return ApiServer.error("UNBOUND_PHONE_NUMBER", "请先绑定手机号");
            }
        });
        api.route("login/login_bind", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                String mobile = form.get("mobile");
                if (!codeOk(codes, form)) {
                    return codeError();
                }
                codes.remove(mobile);
                Map<String, Object> user = api.users.get(mobile);
                if (user == null) {
                    Map<String, Object> profile = new HashMap<>();
                    profile.put("nick_name", form.get("nick_name"));
                    profile.put("snap", form.get("snap"));
                    profile.put("recommend", form.get("recommend"));
                    user = api.addUser(mobile, form.get("password"), profile);
                }
                user.put("open_id_" + form.get("type"), form.get("open_id"));
                return ApiServer.ok(signIn(api, user));
            }
        });
        api.route("login/update_paw", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> user = api.users.get(String.valueOf(form.get("mobile")));
                if (!codeOk(codes, form)) {
                    return codeError();
                }
                if (user == null) {
                    return ApiServer.error("USER_NOT_EXIST", "该手机号尚未注册");
                }
                codes.remove(form.get("mobile"));
                return setPassword(api, user, form);
            }
        });
        api.route("login/check_password", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                return user.get("password").equals(form.get("password"))
                        ? ApiServer.ok(null) : ApiServer.error("PASSWORD_ERROR", "原密码错误");
            }
        });
        api.route("user/update_paw", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                if (!user.get("password").equals(form.get("old_paw"))) {
                    return ApiServer.error("PASSWORD_ERROR", "原密码错误");
                }
                return setPassword(api, user, form);
            }
        });
        api.route("register/submitInfo", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                String snap = form.get("snap");
                user.put("snap", snap == null || snap.startsWith("http") ? snap : api.url() + snap);
                for (String key : new String[]{"nick_name", "birthday", "sex", "body_weight"}) {
                    user.put(key, form.get(key));
                }
                user.put("qrcode", api.url() + "files/" + qrCode(api, (String) user.get("id")));
                return ApiServer.ok(ApiServer.publicFields(user));
            }
        });
        api.route("feedback/index", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                String content = form.get("content");
                if (content == null || content.trim().isEmpty()) {
                    return ApiServer.error("CONTENT_EMPTY", "反馈内容不能为空");
                }
                synchronized (user) {
                    List<String> sent = (List<String>) user.get("feedback");
                    if (sent == null) {
                        sent = new ArrayList<>();
                        user.put("feedback", sent);
                    }
                    sent.add(content);
                }
                return ApiServer.ok(null);
            }
        });
    }

    private static boolean codeOk(Map<String, String> codes, Map<String, String> form) {
        String sent = form.get("mobile") == null ? null : codes.get(form.get("mobile"));
        return sent != null && sent.equals(form.get("code"));
    }

    private static Map<String, Object> codeError() {
        return ApiServer.error("CODE_ERROR", "验证码错误");
    }

    /** Sets the new password if it matches its confirmation; the user's sessions end. */
    private static Map<String, Object> setPassword(ApiServer api, Map<String, Object> user, Map<String, String> form) {
        String password = form.get("password");
        if (password == null || !password.equals(form.get("confirm_paw"))) {
            return ApiServer.error("PASSWORD_DIFFERENT", "两次输入密码不一致");
        }
        user.put("password", password);
        for (Iterator<Map<String, Object>> it = api.tokens.values().iterator(); it.hasNext(); ) {
            if (it.next() == user) {
                it.remove();
            }
        }
        return ApiServer.ok(null);
    }

    /** Keeps a PNG QR code of the text among the server's files and answers its file name. */
    private static String qrCode(ApiServer api, String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            String name = "qr" + text + ".png";
            api.files.put(name, png.toByteArray());
            return name;
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a session for the user: its fields and token, also under TokenBean's "nike_name". */
    private static Map<String, Object> signIn(ApiServer api, Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        api.tokens.put(token, user);
        Map<String, Object> data = new LinkedHashMap<>(ApiServer.publicFields(user));
        data.put("nike_name", user.get("nick_name"));
        data.put("token", token);
        return data;
    }
}
