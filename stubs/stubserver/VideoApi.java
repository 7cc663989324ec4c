/*
 * Stand-in API server: the video endpoints. Featured videos and users' videos come from
 * seed.json ("videos", "user_videos"); comments, praises, collections, plays and uploads are kept
 * in memory (the server answers one call at a time).
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class VideoApi {
    private VideoApi() {
    }

    static void install(final ApiServer api) {
        final List<Map<String, Object>> featured = new ArrayList<>();
        for (Map<String, Object> seed : api.seed.get("videos")) {
            Map<String, Object> video = new LinkedHashMap<>(seed);
            video.put("praises", new HashSet<String>());
            featured.add(video);
        }
        // Users' videos, newest first; "owner" is the uploader's user map.
        final List<Map<String, Object>> videos = new ArrayList<>();
        for (Map<String, Object> seed : api.seed.get("user_videos")) {
            Map<String, Object> video = new LinkedHashMap<>(seed);
            video.put("created", ((Number) seed.get("created")).longValue());
            video.put("owner", api.users.get((String) video.remove("mobile")));
            video.put("collectors", new HashSet<String>());
            videos.add(video);
        }
        // Comments by "type:fk_id", newest first.
        final Map<String, List<Map<String, Object>>> comments = new LinkedHashMap<>();
        final int[] next = {videos.size() + 1, 1};

        api.route("video/featured_video_list", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> video : page(featured, form.get("page"), form.get("size"))) {
                    data.add(fields(video, "id", "title", "cover_img", "count"));
                }
                return ApiServer.ok(data);
            }
        });
        api.route("video/featured_video_detail", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> video = find(featured, form.get("id"));
                if (video == null) {
                    return noVideo();
                }
                Map<String, Object> user = api.userOf(form);
                Set<?> praises = (Set<?>) video.get("praises");
                Map<String, Object> data = fields(video, "id", "title", "introduction", "uri", "video_mode",
                        "cover_img", "count", "created");
                data.put("is_praise", user != null && praises.contains(user.get("id")) ? "1" : "0");
                data.put("praise_number", String.valueOf(praises.size()));
                data.put("comments", comments("5:" + video.get("id"), comments));
                return ApiServer.ok(data);
            }
        });
        api.route("video/point_praise", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> user = api.userOf(form);
                Map<String, Object> video = find(featured, form.get("id"));
                if (user == null) {
                    return ApiServer.tokenInvalid();
                }
                if (video == null) {
                    return noVideo();
                }
                @SuppressWarnings("unchecked")
                Set<Object> praises = (Set<Object>) video.get("praises");
                if (!praises.add(user.get("id"))) {
                    return ApiServer.error("PRAISED", "您已经赞过了");
                }
                return ApiServer.ok(String.valueOf(praises.size()));
            }
        });
        api.route("video/detail", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> video = find(videos, form.get("id"));
                if (video == null) {
                    return noVideo();
                }
                Map<String, Object> user = api.userOf(form);
                Map<String, Object> owner = owner(video);
                Map<String, Object> data = fields(video, "id", "titile", "uri", "cover_img", "count", "created");
                data.put("is_collect", user != null && ((Set<?>) video.get("collectors")).contains(user.get("id")) ? "1" : "0");
                data.put("user_id", owner.get("id"));
                data.put("nick_name", owner.get("nick_name"));
                data.put("snap", owner.get("snap"));
                data.put("video_count", String.valueOf(ownedBy(videos, owner.get("id")).size()));
                data.put("comments", comments("3:" + video.get("id"), comments));
                return ApiServer.ok(data);
            }
        });
        api.route("video/video_watch", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> video = find(videos, form.get("id"));
                if (video == null) {
                    return noVideo();
                }
                String count = String.valueOf(Integer.parseInt((String) video.get("count")) + 1);
                video.put("count", count);
                return ApiServer.ok(count);
            }
        });
        api.route("collection/add", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                List<Map<String, Object>> picked = findAll(videos, form.get("fk_id"));
                if (picked == null) {
                    return noVideo();
                }
                // Each named video flips between collected and not.
                boolean collected = false;
                for (Map<String, Object> video : picked) {
                    @SuppressWarnings("unchecked")
                    Set<Object> collectors = (Set<Object>) video.get("collectors");
                    collected = collectors.add(user.get("id")) || !collectors.remove(user.get("id"));
                }
                return ApiServer.ok(collected ? "1" : "0");
            }
        });
        api.route("user/video_collect_list", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> video : videos) {
                    if (((Set<?>) video.get("collectors")).contains(user.get("id"))) {
                        data.add(myVideo(video));
                    }
                }
                return ApiServer.ok(data);
            }
        });
        api.route("user/videolist", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> video : page(ownedBy(videos, user.get("id")), form.get("page"), form.get("pagesize"))) {
                    data.add(myVideo(video));
                }
                return ApiServer.ok(data);
            }
        });
        api.route("user/del_video", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                List<Map<String, Object>> picked = findAll(ownedBy(videos, user.get("id")), form.get("id"));
                if (picked == null) {
                    return noVideo();
                }
                videos.removeAll(picked);
                return ApiServer.ok(null);
            }
        });
        api.route("video/index", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                String userId = form.get("user_id");
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> video : page(userId == null || userId.isEmpty() ? videos : ownedBy(videos, userId),
                        form.get("page"), form.get("size"))) {
                    Map<String, Object> item = fields(video, "id", "titile", "cover_img", "duration", "created");
                    item.put("nick_name", owner(video).get("nick_name"));
                    data.add(item);
                }
                return ApiServer.ok(data);
            }
        });
        api.route("video/video_add", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                // Only a video the upload server has stored can be added.
                String uri = form.get("uri");
                String prefix = api.url() + "files/";
                if (uri == null || !uri.startsWith(prefix) || !api.files.containsKey(uri.substring(prefix.length()))) {
                    return ApiServer.error("UPLOAD_FAILED", "视频上传失败，请重新上传");
                }
                Map<String, Object> video = new LinkedHashMap<>();
                video.put("id", String.valueOf(next[0]++));
                video.put("titile", form.get("title"));
                video.put("uri", uri);
                video.put("cover_img", form.get("cover_img") == null ? "" : form.get("cover_img"));
                video.put("duration", form.get("duration"));
                video.put("created", System.currentTimeMillis() / 1000);
                video.put("count", "0");
                video.put("owner", user);
                video.put("collectors", new HashSet<String>());
                videos.add(0, video);
                return ApiServer.ok(null);
            }
        });
        api.route("comments/comments_list", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                List<Map<String, Object>> all = comments(form.get("type") + ":" + form.get("fk_id"), comments);
                Map<String, Object> body = ApiServer.ok(page(all, form.get("page"), form.get("size")));
                body.put("total", String.valueOf(all.size()));
                return body;
            }
        });
        api.route("user/comment", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                String content = form.get("content");
                if (content == null || content.isEmpty()) {
                    return ApiServer.error("CONTENT_EMPTY", "内容不能为空");
                }
                Map<String, Object> to = null;
                for (Map<String, Object> other : api.users.values()) {
                    if (other.get("id").equals(form.get("to_user_id"))) {
                        to = other;
                    }
                }
                Map<String, Object> comment = new LinkedHashMap<>();
                comment.put("id", String.valueOf(next[1]++));
                comment.put("content", content);
                comment.put("user_id", user.get("id"));
                comment.put("nick_name", user.get("nick_name"));
                comment.put("snap", user.get("snap"));
                comment.put("created", System.currentTimeMillis() / 1000);
                comment.put("to_user_id", to == null ? "" : to.get("id"));
                comment.put("to_nick_name", to == null ? "" : to.get("nick_name"));
                comments(form.get("type") + ":" + form.get("fk_id"), comments).add(0, comment);
                return ApiServer.ok(null);
            }
        });
    }

    private static Map<String, Object> noVideo() {
        return ApiServer.error("VIDEO_NOT_EXIST", "该视频不存在");
    }

    private static List<Map<String, Object>> comments(String key, Map<String, List<Map<String, Object>>> comments) {
        if (!comments.containsKey(key)) {
            comments.put(key, new ArrayList<Map<String, Object>>());
        }
        return comments.get(key);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> owner(Map<String, Object> video) {
        return (Map<String, Object>) video.get("owner");
    }

    private static Map<String, Object> find(List<Map<String, Object>> videos, String id) {
        for (Map<String, Object> video : videos) {
            if (video.get("id").equals(id)) {
                return video;
            }
        }
        return null;
    }

    /** The videos with the comma-separated ids, or null if one of them is not there. */
    private static List<Map<String, Object>> findAll(List<Map<String, Object>> videos, String ids) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            Map<String, Object> video = find(videos, id);
            if (video == null) {
                return null;
            }
            found.add(video);
        }
        return found;
    }

    private static List<Map<String, Object>> ownedBy(List<Map<String, Object>> videos, Object userId) {
        List<Map<String, Object>> owned = new ArrayList<>();
        for (Map<String, Object> video : videos) {
            if (owner(video).get("id").equals(userId)) {
                owned.add(video);
            }
        }
        return owned;
    }

    /** One page (from 1) of the list; all of it when page or size is not given. */
    private static <T> List<T> page(List<T> list, String page, String size) {
        if (page == null || page.isEmpty() || size == null || size.isEmpty()) {
            return new ArrayList<>(list);
        }
        int n = Integer.parseInt(size);
        int from = Math.min(list.size(), (Integer.parseInt(page) - 1) * n);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + n)));
    }

    private static Map<String, Object> fields(Map<String, Object> video, String... names) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String name : names) {
            data.put(name, video.get(name));
        }
        return data;
    }

    /** A row of the user's own or collected videos. */
    private static Map<String, Object> myVideo(Map<String, Object> video) {
        Map<String, Object> item = fields(video, "id", "cover_img", "duration", "created");
        item.put("title", video.get("titile"));
        return item;
    }
}
