/*
 * Stand-in API server: the live room endpoints. The rooms come from seed.json; each
 * room's anchor is a user of the server. A gift costs the sender star diamonds (`balance`) and
 * adds as many tickets (`yue_votes`) to the anchor.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class LiveApi {
    private static final String LEVELS = "https://cdn.example/files/image/app/";

    private LiveApi() {
    }

    static void install(final ApiServer api) {
        for (Map<String, Object> room : api.seed.get("rooms")) {
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("nick_name", room.get("nick_name"));
            profile.put("snap", "");
            profile.put("yue_votes", room.get("yue_votes"));
            room.put("anchor", api.addUser((String) room.get("anchor"),
                    UUID.randomUUID().toString(), profile));
        }
        api.route("live/index", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                if (api.userOf(form) == null) {
                    return ApiServer.tokenInvalid();
                }
                List<Map<String, Object>> rooms = api.seed.get("rooms");
                int size = Integer.parseInt(form.get("size"));
                int from = Math.min(rooms.size(), (Integer.parseInt(form.get("page")) - 1) * size);
                List<Map<String, Object>> page = new ArrayList<>();
                for (Map<String, Object> room : rooms.subList(from, Math.min(rooms.size(), from + size))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", room.get("id"));
                    item.put("type", room.get("type"));
                    item.put("cover", "");
                    item.put("viewers_number", room.get("viewers_number"));
                    item.put("anchor", anchor(api, null, anchorOf(room)));
                    page.add(item);
                }
                return ApiServer.ok(page);
            }
        });
        api.route("live/room", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                Map<String, Object> room = room(api, form.get("room_id"));
                return room == null ? ApiServer.error("ROOM_NOT_EXIST", "直播间不存在")
                        : ApiServer.ok(roomData(api, room, user));
            }
        });
        api.route("live/send_gift", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                return sendGift(api, form);
            }
        });
        api.route("live/daren_list", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                return anchors(api, form, null);
            }
        });
        api.route("live/search_anchor", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                String keyword = form.get("keyword");
                return anchors(api, form, keyword == null ? "" : keyword.trim());
            }
        });
    }

    private static Map<String, Object> room(ApiServer api, String id) {
        for (Map<String, Object> room : api.seed.get("rooms")) {
            if (room.get("id").equals(id)) {
                return room;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> anchorOf(Map<String, Object> room) {
        return (Map<String, Object>) room.get("anchor");
    }

    /** The anchor as the viewer sees it; a null viewer gets no follow status. */
    private static Map<String, Object> anchor(ApiServer api, Map<String, Object> viewer, Map<String, Object> anchor) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", anchor.get("id"));
        data.put("nickname", anchor.get("nick_name"));
        data.put("snap", anchor.get("snap"));
        if (viewer != null) {
            data.put("fans_number", String.valueOf(fans(api, anchor)));
            data.put("follow_status", follows(viewer, anchor) ? "1" : "0");
            data.put("anchor_points", String.valueOf(votes(anchor)));
        }
        return data;
    }

    /** Whether the user's follow list (key "follows", user ids) holds the other user. */
    private static boolean follows(Map<String, Object> user, Map<String, Object> other) {
        Object follows = user.get("follows");
        return follows instanceof Collection && ((Collection<?>) follows).contains(other.get("id"));
    }

    private static int fans(ApiServer api, Map<String, Object> anchor) {
        int fans = 0;
        for (Map<String, Object> user : api.users.values()) {
            if (follows(user, anchor)) {
                fans++;
            }
        }
        return fans;
    }

    private static long votes(Map<String, Object> user) {
        Object votes = user.get("yue_votes");
        return votes == null ? 0 : Long.parseLong(votes.toString());
    }

    private static String level(Map<String, Object> user, String key, String prefix) {
        Object level = user.get(key);
        return LEVELS + prefix + (level == null ? "1" : level) + ".png";
    }

    /** The room as live_room and send_gift answer it to this viewer. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> roomData(ApiServer api, Map<String, Object> room, Map<String, Object> user) {
        String id = (String) room.get("id");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        data.put("type", room.get("type"));
        data.put("status", room.get("status"));
        data.put("chatroomsid", "chat" + id);
        data.put("rtml", "rtmp://live.bike-app.example/live/" + id);
        data.put("anchor_window_url", "rtmp://live.bike-app.example/live/" + id + "_window");
        data.put("anchor", anchor(api, user, anchorOf(room)));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", user.get("id"));
        info.put("nick_name", user.get("nick_name"));
        info.put("snap", user.get("snap"));
        info.put("wealth_level", level(user, "wealth_level", ""));
        info.put("anchor_level", level(user, "anchor_level", "z"));
        info.put("star_diamond", balance(user));
        info.put("car_data", GarageApi.drivenCar(api, user));
        data.put("userinfo", info);
        // The guards: the viewers who gave the anchor most, best first.
        final Map<String, Long> given = room.containsKey("given")
                ? (Map<String, Long>) room.get("given") : Collections.<String, Long>emptyMap();
        List<String> ids = new ArrayList<>(given.keySet());
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return given.get(b).compareTo(given.get(a));
            }
        });
        List<Map<String, Object>> guards = new ArrayList<>();
        for (String viewerId : ids) {
            for (Map<String, Object> viewer : api.users.values()) {
                if (viewerId.equals(viewer.get("id"))) {
                    Map<String, Object> guard = new LinkedHashMap<>();
                    guard.put("id", viewerId);
                    guard.put("snap", viewer.get("snap"));
                    guards.add(guard);
                }
            }
        }
        data.put("anchor_guard_list", guards);
        return data;
    }

    static String balance(Map<String, Object> user) {
        Object balance = user.get("balance");
        return balance == null ? "0.00" : balance.toString();
    }

    /** Charges the sender price x count, credits the anchor the same tickets. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> sendGift(ApiServer api, Map<String, String> form) {
        Map<String, Object> user = api.userOf(form);
        if (user == null) {
            return ApiServer.tokenInvalid();
        }
        Map<String, Object> room = room(api, form.get("room_id"));
        Map<String, Object> gift = null;
        for (Map<String, Object> g : api.seed.get("gifts")) {
            if (g.get("id").equals(form.get("gid"))) {
                gift = g;
            }
        }
        if (room == null || gift == null || !anchorOf(room).get("id").equals(form.get("ruid"))) {
            return ApiServer.error("GIFT_INVALID", "礼物或直播间不存在");
        }
        int num;
        try {
            num = Integer.parseInt(form.get("num"));
        } catch (NumberFormatException e) {
            num = 0;
        }
        if (num <= 0) {
            return ApiServer.error("GIFT_NUM_INVALID", "礼物数量不正确");
        }
        long cost = Long.parseLong((String) gift.get("price")) * num;
        synchronized (api) {
            double balance = Double.parseDouble(balance(user));
            if (balance < cost) {
                Map<String, Object> error = ApiServer.error("BALANCE_NOT_ENOUGH", "您的星钻余额不足");
                ((Map<String, Object>) error.get("error")).put("code", "1046");
                return error;
            }
            user.put("balance", String.format(java.util.Locale.ROOT, "%.2f", balance - cost));
            Map<String, Object> anchor = anchorOf(room);
            anchor.put("yue_votes", String.valueOf(votes(anchor) + cost));
            Map<String, Long> given = (Map<String, Long>) room.get("given");
            if (given == null) {
                given = new LinkedHashMap<>();
                room.put("given", given);
            }
            Long before = given.get(user.get("id"));
            given.put((String) user.get("id"), (before == null ? 0 : before) + cost);
        }
        return ApiServer.ok(roomData(api, room, user));
    }

    /** The anchors (best by tickets first), those whose name holds the keyword when one is given. */
    private static Map<String, Object> anchors(ApiServer api, Map<String, String> form, String keyword) {
        Map<String, Object> user = api.userOf(form);
        if (user == null) {
            return ApiServer.tokenInvalid();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> room : api.seed.get("rooms")) {
            Map<String, Object> anchor = anchorOf(room);
            if (keyword != null && !((String) anchor.get("nick_name")).contains(keyword)) {
                continue;
            }
            Map<String, Object> item = anchor(api, user, anchor);
            item.put("nickname", anchor.get("nick_name"));
            item.put("wealth_level", level(anchor, "wealth_level", ""));
            item.put("anchor_level", level(anchor, "anchor_level", "z"));
            item.put("sport_level", level(anchor, "sport_level", "s"));
            Map<String, Object> live = new LinkedHashMap<>();
            live.put("id", room.get("id"));
            live.put("type", room.get("type"));
            live.put("status", room.get("status"));
            live.put("cover", "");
            item.put(keyword == null ? "room" : "live_id", keyword == null ? live : room.get("id"));
            list.add(item);
        }
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.valueOf((String) b.get("anchor_points")).compareTo(Long.valueOf((String) a.get("anchor_points")));
            }
        });
        return ApiServer.ok(list);
    }
}
