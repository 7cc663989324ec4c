/*
 * Stand-in API server: the chat endpoints. Each user's friends, friend requests
 * received, blacklist and chat backgrounds are kept in his user map ("friends",
 * "friend_requests", "blacklist": user ids; "chat_background": friend id -> image uri). A granted
 * friendship is made and a deleted one ended on the chat server (the Hyphenate stand-in) too.
 */
package stubserver;

import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatApi {
    private ChatApi() {
    }

    /**
     * Friendships, requests, blacklists and chat backgrounds live only in the user maps held by
     * this process. Unlike a real backend, they are lost when the server stops and start again
     * from seed.json.
     */
    static void install(final ApiServer api) {
        // 环信账号 of a user by his id (the add-friend button asks before sending a request)
        api.route("chat/get_hx", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> user = byKey(api, "id", form.get("id"));
                if (user == null) {
                    return ApiServer.error("USER_NOT_EXIST", "用户不存在");
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("hx_account", user.get("hx_account"));
                List<Object> data = new ArrayList<>();
                data.add(item);
                return ApiServer.ok(data);
            }
        });
        // riders whose nick holds the keyword, or whose phone is the keyword
        api.route("chat/search", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                String keyword = form.get("keyword") == null ? "" : form.get("keyword").trim();
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> user : api.users.values()) {
                    if (keyword.length() > 0 && (String.valueOf(user.get("nick_name")).contains(keyword)
                            || keyword.equals(user.get("mobile")))) {
                        data.add(brief(user, null));
                    }
                }
                return ApiServer.ok(data);
            }
        });
        // my friends whose nick holds the keyword (all of them for an empty one)
        api.route("user/user_friend", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                String keyword = form.get("keyword") == null ? "" : form.get("keyword");
                List<Object> data = new ArrayList<>();
                synchronized (api) {
                    for (String id : list(me, "friends")) {
                        Map<String, Object> friend = byKey(api, "id", id);
                        if (friend != null && String.valueOf(friend.get("nick_name")).contains(keyword)) {
                            data.add(brief(friend, null));
                        }
                    }
                }
                return ApiServer.ok(data);
            }
        });
        // "1": a new request (or one answering his own), passed on over the chat; "2": already asked
        api.route("chat/add_friend", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                Map<String, Object> friend = byKey(api, "id", form.get("friend_id"));
                if (friend == null || friend == me) {
                    return ApiServer.error("USER_NOT_EXIST", "用户不存在");
                }
                synchronized (api) {
                    String myId = (String) me.get("id");
                    if (list(me, "friend_requests").contains(friend.get("id"))) {
                        befriend(me, friend);
                        return ApiServer.ok("1");
                    }
                    if (list(me, "friends").contains(friend.get("id")) || list(friend, "friend_requests").contains(myId)) {
                        return ApiServer.ok("2");
                    }
                    list(friend, "friend_requests").add(myId);
                    return ApiServer.ok("1");
                }
            }
        });
        // the request of the user with that 环信账号 is granted
        api.route("chat/allow_friend", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                Map<String, Object> friend = byKey(api, "hx_account", form.get("friend_hx_account"));
                synchronized (api) {
                    if (friend == null || !list(me, "friend_requests").contains(friend.get("id"))) {
                        return ApiServer.error("NO_REQUEST", "没有该好友申请");
                    }
                    befriend(me, friend);
                }
                return ApiServer.ok(null);
            }
        });
        api.route("chat/delete_friend", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                Map<String, Object> friend = byKey(api, "id", form.get("friend_id"));
                synchronized (api) {
                    if (friend == null || !list(me, "friends").remove(friend.get("id"))) {
                        return ApiServer.error("NOT_FRIEND", "对方不是你的好友");
                    }
                    list(friend, "friends").remove(me.get("id"));
                }
                // the chat server is told too
                EMClient.getInstance().contactManager().removeContacts((String) me.get("hx_account"), (String) friend.get("hx_account"));
                return ApiServer.ok(null);
            }
        });
        // nick, avatar and user id of each 环信账号 of the comma-separated list, with what he is to me
        api.route("chat/getUserInfo", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                List<Object> data = new ArrayList<>();
                synchronized (api) {
                    for (String account : String.valueOf(form.get("hx_account")).split(",")) {
                        Map<String, Object> user = byKey(api, "hx_account", account);
                        if (user != null) {
                            data.add(brief(user, me));
                        }
                    }
                }
                return ApiServer.ok(data);
            }
        });
        // type "1" blocks the user, "2" unblocks him; answers the blacklist as it is then
        api.route("chat/edit_blacklist", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                Map<String, Object> user = byKey(api, "id", form.get("user_friend"));
                String type = form.get("type");
                if (user == null || !("1".equals(type) || "2".equals(type))) {
                    return ApiServer.error("PARAM_ERROR", "参数错误");
                }
                synchronized (api) {
                    List<String> blacklist = list(me, "blacklist");
                    blacklist.remove(user.get("id"));
                    if ("1".equals(type)) {
                        blacklist.add((String) user.get("id"));
                    }
                    return blacklist(api, me);
                }
            }
        });
        api.route("chat/blacklist", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                synchronized (api) {
                    return blacklist(api, me);
                }
            }
        });
        api.route("chat/save_chat_background", new ApiServer.Endpoint() {
            @Override
            @SuppressWarnings("unchecked")
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> me = api.userOf(form);
                if (me == null) {
                    return ApiServer.tokenInvalid();
                }
                String image = form.get("chat_background");
                if (byKey(api, "id", form.get("friend_id")) == null || image == null || image.isEmpty()) {
                    return ApiServer.error("PARAM_ERROR", "参数错误");
                }
                synchronized (api) {
                    if (!me.containsKey("chat_background")) {
                        me.put("chat_background", new LinkedHashMap<String, String>());
                    }
                    ((Map<String, String>) me.get("chat_background")).put(form.get("friend_id"), image);
                }
                return ApiServer.ok(null);
            }
        });
        // the full address of the background chosen for the chat with that friend, none if none
        api.route("chat/get_chat_background", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                Object backgrounds = me.get("chat_background");
                Object image = backgrounds == null ? null : ((Map<?, ?>) backgrounds).get(form.get("friend_id"));
                return ApiServer.ok(image == null || String.valueOf(image).startsWith("http") ? image : api.url() + image);
            }
        });
    }

    private static Map<String, Object> byKey(ApiServer api, String key, String value) {
        for (Map<String, Object> user : api.users.values()) {
            if (value != null && value.equals(user.get(key))) {
                return user;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<String> list(Map<String, Object> user, String key) {
        if (!user.containsKey(key)) {
            user.put(key, new ArrayList<String>());
        }
        return (List<String>) user.get(key);
    }

    private static void befriend(Map<String, Object> a, Map<String, Object> b) {
        list(a, "friend_requests").remove(b.get("id"));
        list(b, "friend_requests").remove(a.get("id"));
        if (!list(a, "friends").contains(b.get("id"))) {
            list(a, "friends").add((String) b.get("id"));
            list(b, "friends").add((String) a.get("id"));
        }
        // the chat server is told too
        EMClient.getInstance().contactManager().addContacts((String) a.get("hx_account"), (String) b.get("hx_account"));
    }

    /**
     * id, 环信账号, nick and avatar of a user; seen by me, also friend_status: "1" my friend, "2" he
     * asks to be, "0" neither.
     */
    private static Map<String, Object> brief(Map<String, Object> user, Map<String, Object> me) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", user.get("id"));
        item.put("hx_account", user.get("hx_account"));
        item.put("nick_name", user.get("nick_name"));
        item.put("snap", user.get("snap") == null ? "" : user.get("snap"));
        if (me != null) {
            item.put("friend_status", list(me, "friends").contains(user.get("id")) ? "1"
                    : list(me, "friend_requests").contains(user.get("id")) ? "2" : "0");
        }
        return item;
    }

    private static Map<String, Object> blacklist(ApiServer api, Map<String, Object> me) {
        List<Object> data = new ArrayList<>();
        for (String id : list(me, "blacklist")) {
            Map<String, Object> user = byKey(api, "id", id);
            if (user != null) {
                data.add(brief(user, null));
            }
        }
        return ApiServer.ok(data);
    }
}
