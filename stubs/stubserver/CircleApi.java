/*
 * Stand-in API server: the circle endpoints. Posts, their comments and likes, and the
 * notices they give their authors, kept in memory; each answer is computed for the asking user
 * (is_praise, is_self, names and avatars as they are now). Also the place search that the AMap
 * search stand-in asks (poi/search), over the seed's "pois".
 */
package stubserver;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class CircleApi {
    private CircleApi() {
    }

    static void install(final ApiServer api) {
        final List<Map<String, Object>> posts = new ArrayList<>();
        final List<Map<String, Object>> notices = new ArrayList<>();
        final int[] nextId = {1};

        final class Circle {
            Map<String, Object> user(Object id) {
                for (Map<String, Object> u : api.users.values()) {
                    if (u.get("id").equals(id)) {
                        return u;
                    }
                }
                return new LinkedHashMap<>();
            }

            Map<String, Object> post(String id) {
                for (Map<String, Object> p : posts) {
                    if (p.get("id").equals(id)) {
                        return p;
                    }
                }
                return null;
            }

            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list(Map<String, Object> p, String key) {
                return (List<Map<String, Object>>) p.get(key);
            }

            /** The post as the viewer sees it. */
            Map<String, Object> view(Map<String, Object> p, Map<String, Object> me) {
                Map<String, Object> v = new LinkedHashMap<>(p);
                Map<String, Object> author = user(p.get("user_id"));
                v.put("nick_name", author.get("nick_name"));
                v.put("snap", author.get("snap"));
                v.put("is_self", me.get("id").equals(p.get("user_id")) ? "1" : "2");
                v.put("is_praise", "2");
                List<Map<String, Object>> praises = new ArrayList<>();
                for (Map<String, Object> l : list(p, "praises")) {
                    Map<String, Object> u = user(l.get("id"));
                    Map<String, Object> pv = new LinkedHashMap<>(l);
                    pv.put("nick_name", u.get("nick_name"));
                    pv.put("snap", u.get("snap"));
                    praises.add(pv);
                    if (me.get("id").equals(l.get("id"))) {
                        v.put("is_praise", "1");
                    }
                }
                v.put("praises", praises);
                List<Map<String, Object>> comments = new ArrayList<>();
                for (Map<String, Object> c : list(p, "comments")) {
                    Map<String, Object> cv = new LinkedHashMap<>(c);
                    Map<String, Object> u = user(c.get("user_id"));
                    cv.put("nick_name", u.get("nick_name"));
                    cv.put("snap", u.get("snap"));
                    if (c.get("to_user_id") != null) {
                        cv.put("to_nick_name", user(c.get("to_user_id")).get("nick_name"));
                    }
                    comments.add(cv);
                }
                v.put("comments", comments);
                return v;
            }

            List<Map<String, Object>> one(Map<String, Object> p, Map<String, Object> me) {
                List<Map<String, Object>> data = new ArrayList<>();
                data.add(view(p, me));
                return data;
            }

            /** A notice to the user `to` about post p: type "1" a comment, "2" a like. */
            void notice(Object to, Map<String, Object> me, Map<String, Object> p, String type, Map<String, Object> comment) {
                if (to == null || to.equals(me.get("id"))) {
                    return;
                }
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("id", String.valueOf(nextId[0]++));
                n.put("to", to);
                n.put("created", System.currentTimeMillis() / 1000);
                n.put("type", type);
                n.put("user_id", me.get("id"));
                n.put("fk_id", p.get("id"));
                n.put("comment_id", comment == null ? null : comment.get("id"));
                n.put("content", comment == null ? null : comment.get("content"));
                n.put("read", false);
                notices.add(n);
            }

            /** A picture's size read from its uploaded bytes; 0 when it can't be read. */
            Map<String, Object> pic(String uri) {
                Map<String, Object> pic = new LinkedHashMap<>();
                pic.put("pic", api.url() + uri);
                pic.put("type", "big");
                pic.put("width", "0");
                pic.put("height", "0");
                byte[] bytes = api.files.get(uri.substring(uri.lastIndexOf('/') + 1));
                try {
                    java.awt.image.BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
                    if (image != null) {
                        pic.put("width", String.valueOf(image.getWidth()));
                        pic.put("height", String.valueOf(image.getHeight()));
                    }
                } catch (java.io.IOException e) {
                    // size stays 0
                }
                return pic;
            }
        }
        final Circle c = new Circle();

        api.route("topic/release", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                String text = form.get("text") == null ? "" : form.get("text").trim();
                String img = form.get("img");
                List<Map<String, Object>> pics = new ArrayList<>();
                if (img != null && img.startsWith("[")) {
                    for (String uri : new Gson().fromJson(img, String[].class)) {
                        pics.add(c.pic(uri));
                    }
                }
                if (text.isEmpty() && pics.isEmpty()) {
                    return ApiServer.error("CONTENT_EMPTY", "内容不能为空");
                }
                long now = System.currentTimeMillis() / 1000;
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("id", String.valueOf(nextId[0]++));
                p.put("user_id", me.get("id"));
                p.put("type", "1");
                p.put("text", text);
                p.put("video", form.get("video"));
                p.put("pics", pics);
                p.put("locate_address", form.get("locate_address") == null ? "" : form.get("locate_address"));
                p.put("lng", form.get("lng"));
                p.put("lat", form.get("lat"));
                p.put("add_time", now);
                p.put("created", String.valueOf(now));
                p.put("comments", new ArrayList<Map<String, Object>>());
                p.put("praises", new ArrayList<Map<String, Object>>());
                posts.add(0, p);
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("status", "ok");
                return body;
            }
        });
        api.route("topic/index", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                String ts = form.get("timestamp");
                long until = ts == null || ts.isEmpty() ? System.currentTimeMillis() / 1000 : Long.parseLong(ts);
                int page = Integer.parseInt(form.get("page"));
                int size = Integer.parseInt(form.get("size"));
                List<Map<String, Object>> shown = new ArrayList<>();
                for (Map<String, Object> p : posts) {
                    if (((Number) p.get("add_time")).longValue() <= until) {
                        shown.add(p);
                    }
                }
                List<Map<String, Object>> data = new ArrayList<>();
                for (int i = (page - 1) * size; i < Math.min(shown.size(), page * size); i++) {
                    data.add(c.view(shown.get(i), me));
                }
                Map<String, Object> body = ApiServer.ok(data);
                body.put("total", String.valueOf(shown.size()));
                body.put("timestamp", until);
                return body;
            }
        });
        api.route("topic/topic_detail", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                for (Map<String, Object> n : notices) {
                    if (n.get("id").equals(form.get("log_id")) && n.get("to").equals(me.get("id"))) {
                        n.put("read", true);
                    }
                }
                Map<String, Object> p = c.post(form.get("id"));
                return p == null ? ApiServer.error("TOPIC_NOT_EXIST", "该动态已删除") : ApiServer.ok(c.view(p, me));
            }
        });
        // user/comment serves two areas: type "1" comments on circle posts (here); other types go
        // on to the endpoint installed before this one (the video comments).
        final ApiServer.Endpoint others = api.endpoint("user/comment");
        api.route("user/comment", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                if (!"1".equals(form.get("type")) && others != null) {
                    return others.handle(form);
                }
                Map<String, Object> me = api.userOf(form);
                if (me == null) {
                    return ApiServer.tokenInvalid();
                }
                Map<String, Object> p = c.post(form.get("fk_id"));
                if (p == null) {
                    return ApiServer.error("TOPIC_NOT_EXIST", "该动态已删除");
                }
                String content = form.get("content");
                if (content == null || content.trim().isEmpty()) {
                    return ApiServer.error("CONTENT_EMPTY", "内容不能为空");
                }
                String to = form.get("to_user_id");
                Map<String, Object> comment = new LinkedHashMap<>();
                comment.put("id", String.valueOf(nextId[0]++));
                comment.put("user_id", me.get("id"));
                comment.put("content", content);
                comment.put("to_user_id", to == null || to.isEmpty() ? null : to);
                comment.put("created", System.currentTimeMillis() / 1000);
                c.list(p, "comments").add(comment);
                c.notice(p.get("user_id"), me, p, "1", comment);
                if (!p.get("user_id").equals(comment.get("to_user_id"))) {
                    c.notice(comment.get("to_user_id"), me, p, "1", comment);
                }
                return ApiServer.ok(c.one(p, me));
            }
        });
        api.route("user/del_comments", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                Map<String, Object> p = c.post(form.get("topic_id"));
                if (p == null) {
                    return ApiServer.error("TOPIC_NOT_EXIST", "该动态已删除");
                }
                for (Map<String, Object> comment : c.list(p, "comments")) {
                    if (comment.get("id").equals(form.get("id"))) {
                        if (!comment.get("user_id").equals(me.get("id"))) {
                            return ApiServer.error("NO_PERMISSION", "只能删除自己的评论");
                        }
                        c.list(p, "comments").remove(comment);
                        for (Map<String, Object> n : notices) {
                            if (comment.get("id").equals(n.get("comment_id"))) {
                                n.put("is_deleted", "1");
                            }
                        }
                        return ApiServer.ok(c.one(p, me));
                    }
                }
                return ApiServer.error("COMMENT_NOT_EXIST", "评论不存在");
            }
        });
        api.route("topic/praise", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                Map<String, Object> p = c.post(form.get("topic_id"));
                if (p == null) {
                    return ApiServer.error("TOPIC_NOT_EXIST", "该动态已删除");
                }
                List<Map<String, Object>> praises = c.list(p, "praises");
                for (Map<String, Object> l : praises) {
                    if (l.get("id").equals(me.get("id"))) {
                        praises.remove(l);
                        return ApiServer.ok(c.one(p, me));
                    }
                }
                Map<String, Object> like = new LinkedHashMap<>();
                like.put("id", me.get("id"));
                like.put("created", System.currentTimeMillis() / 1000);
                praises.add(like);
                c.notice(p.get("user_id"), me, p, "2", null);
                return ApiServer.ok(c.one(p, me));
            }
        });
        api.route("topic/delete", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                Map<String, Object> p = c.post(form.get("topic_id"));
                if (p == null) {
                    return ApiServer.error("TOPIC_NOT_EXIST", "该动态已删除");
                }
                if (!p.get("user_id").equals(me.get("id"))) {
                    return ApiServer.error("NO_PERMISSION", "只能删除自己的动态");
                }
                posts.remove(p);
                for (Map<String, Object> n : notices) {
                    if (p.get("id").equals(n.get("fk_id"))) {
                        n.put("topic_deleted", "1");
                    }
                }
                return ApiServer.ok(null);
            }
        });
        api.route("topic/topic_notice", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                List<Map<String, Object>> data = new ArrayList<>();
                for (Map<String, Object> n : notices) {
                    if (!n.get("to").equals(me.get("id"))) {
                        continue;
                    }
                    Map<String, Object> v = new LinkedHashMap<>(n);
                    Map<String, Object> u = c.user(n.get("user_id"));
                    v.put("nick_name", u.get("nick_name"));
                    v.put("snap", u.get("snap"));
                    Map<String, Object> p = c.post((String) n.get("fk_id"));
                    if (p != null) {
                        v.put("topic_content", p.get("text"));
                        if (!c.list(p, "pics").isEmpty()) {
                            v.put("pic", c.list(p, "pics").get(0));
                        }
                    }
                    data.add(0, v);
                }
                Map<String, Object> body = ApiServer.ok(data);
                body.put("total", data.size());
                body.put("timestamp", System.currentTimeMillis() / 1000);
                return body;
            }
        });
        api.route("topic/topic_notice_num", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                int unread = 0;
                for (Map<String, Object> n : notices) {
                    if (n.get("to").equals(me.get("id")) && Boolean.FALSE.equals(n.get("read"))) {
                        unread++;
                    }
                }
                return ApiServer.ok(String.valueOf(unread));
            }
        });
        api.route("poi/search", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                String keyword = form.get("keyword") == null ? "" : form.get("keyword");
                String city = form.get("city") == null ? "" : form.get("city");
                double lat = Double.parseDouble(form.get("lat"));
                double lng = Double.parseDouble(form.get("lng"));
                double radius = Double.parseDouble(form.get("radius"));
                List<Map<String, Object>> data = new ArrayList<>();
                for (Map<String, Object> poi : api.seed.get("pois")) {
                    double dy = ((Number) poi.get("lat")).doubleValue() - lat;
                    double dx = (((Number) poi.get("lng")).doubleValue() - lng) * Math.cos(Math.toRadians(lat));
                    int distance = (int) (Math.sqrt(dx * dx + dy * dy) * 111195);
                    if ((radius > 0 && distance > radius) || !((String) poi.get("title")).contains(keyword)
                            || !((String) poi.get("city")).contains(city)) {
                        continue;
                    }
                    Map<String, Object> item = new LinkedHashMap<>(poi);
                    item.put("distance", distance);
                    int at = 0;
                    while (at < data.size() && ((Integer) data.get(at).get("distance")) <= distance) {
                        at++;
                    }
                    data.add(at, item);
                }
                return ApiServer.ok(data);
            }
        });
    }
}
