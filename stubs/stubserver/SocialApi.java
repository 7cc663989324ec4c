/*
 * Stand-in API server: the profile and social endpoints. Kept in each user's map:
 * "follows" (ids the user follows) and "reports" (reports sent); read: "rides" (created, distance),
 * "friends" (ids), and the live rooms of the seed ("anchor": the anchor's user map, "given": star
 * diamonds given in the room by viewer id).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SocialApi {
    /** The profile fields user/update may change. */
    private static final List<String> FIELDS = Arrays.asList("nick_name", "signature", "sex", "birthday",
            "body_weight", "snap");

    private SocialApi() {
    }

    static void install(final ApiServer api) {
        api.route("live/homepage", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                Map<String, Object> user = byId(api, form.get("id"));
                return user == null ? noUser() : ApiServer.ok(homepage(api, me, user));
            }
        });
        api.route("live/follow", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                Map<String, Object> user = byId(api, form.get("id"));
                if (user == null) {
                    return noUser();
                }
                if (user == me) {
                    return ApiServer.error("FOLLOW_SELF", "不能关注自己");
                }
                List<String> follows = follows(me);
                follows.remove(user.get("id"));
                if ("1".equals(form.get("type"))) {
                    follows.add((String) user.get("id"));
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("follow_status", follows.contains(user.get("id")) ? "1" : "0");
                return ApiServer.ok(data);
            }
        });
        api.route("live/get_fans", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                return list(api, form, true);
            }
        });
        api.route("live/get_follows", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                return list(api, form, false);
            }
        });
        api.route("live/guard_list", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                Map<String, Object> user = byId(api, form.get("id"));
                if (user == null) {
                    return noUser();
                }
                List<Map<String, Object>> data = new ArrayList<>();
                Map<String, Double> given = contributions(api, user);
                for (Map<String, Object> giver : guards(api, user)) {
                    Map<String, Object> row = row(api, me, giver);
                    row.put("contributions_num", number(given.get(giver.get("id"))));
                    data.add(row);
                }
                return listAnswer(data);
            }
        });
        api.route("user/update", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                String field = form.get("field");
                String value = form.get("value");
                if (!FIELDS.contains(field) || value == null) {
                    return ApiServer.error("PARAM_ERROR", "参数错误");
                }
                if ("nick_name".equals(field) && value.trim().isEmpty()) {
                    return ApiServer.error("NICK_EMPTY", "昵称不能为空");
                }
                me.put(field, "snap".equals(field) && !value.startsWith("http") ? api.url() + value : value);
                return ApiServer.ok(null);
            }
        });
        api.route("user/user_achievement", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                List<Map<String, Object>> data = new ArrayList<>();
                data.add(achievement("1", "运动等级", km(totalDistance(me)), totalDistance(me) * 10));
                double consumption = consumption(api, me);
                data.add(achievement("2", "财富等级", number(consumption), consumption));
                double received = sum(contributions(api, me).values());
                data.add(achievement("3", "主播等级", number(received), received));
                return ApiServer.ok(data);
            }
        });
        api.route("user/user_report", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                if (isEmpty(form.get("fk_id")) || isEmpty(form.get("content"))) {
                    return ApiServer.error("PARAM_ERROR", "请选择举报内容");
                }
                Map<String, Object> report = new LinkedHashMap<>();
                report.put("fk_id", form.get("fk_id"));
                report.put("type", form.get("type"));
                report.put("content", form.get("content"));
                reports(me).add(report);
                return ApiServer.ok(null);
            }
        });
    }

    private static Map<String, Object> noUser() {
        return ApiServer.error("USER_NOT_EXIST", "用户不存在");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static Map<String, Object> byId(ApiServer api, String id) {
        for (Map<String, Object> user : api.users.values()) {
            if (user.get("id").equals(id)) {
                return user;
            }
        }
        return null;
    }

    private static String text(Map<String, Object> user, String key) {
        Object value = user.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static List<String> follows(Map<String, Object> user) {
        return ids(user, "follows");
    }

    @SuppressWarnings("unchecked")
    private static List<String> ids(Map<String, Object> user, String key) {
        if (!(user.get(key) instanceof List)) {
            user.put(key, new ArrayList<String>());
        }
        return (List<String>) user.get(key);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> reports(Map<String, Object> user) {
        if (!(user.get("reports") instanceof List)) {
            user.put("reports", new ArrayList<Map<String, Object>>());
        }
        return (List<Map<String, Object>>) user.get("reports");
    }

    /** The live rooms of the seed, none if it has none. */
    private static List<Map<String, Object>> rooms(ApiServer api) {
        List<Map<String, Object>> rooms = api.seed.get("rooms");
        return rooms == null ? new ArrayList<Map<String, Object>>() : rooms;
    }

    /** Star diamonds given to the user in the user's rooms, by giver id. */
    private static Map<String, Double> contributions(ApiServer api, Map<String, Object> user) {
        Map<String, Double> given = new LinkedHashMap<>();
        for (Map<String, Object> room : rooms(api)) {
            if (room.get("anchor") == user && room.get("given") instanceof Map) {
                for (Map.Entry<?, ?> gift : ((Map<?, ?>) room.get("given")).entrySet()) {
                    Double before = given.get(String.valueOf(gift.getKey()));
                    given.put(String.valueOf(gift.getKey()), (before == null ? 0 : before)
                            + Double.parseDouble(String.valueOf(gift.getValue())));
                }
            }
        }
        return given;
    }

    private static double sum(Iterable<?> values) {
        double total = 0;
        for (Object value : values) {
            total += Double.parseDouble(String.valueOf(value));
        }
        return total;
    }

    private static List<Map<String, Object>> fansOf(ApiServer api, Map<String, Object> user) {
        List<Map<String, Object>> fans = new ArrayList<>();
        for (Map<String, Object> other : api.users.values()) {
            if (follows(other).contains(user.get("id"))) {
                fans.add(other);
            }
        }
        return fans;
    }

    /** The users who gave to this one, the biggest giver first. */
    private static List<Map<String, Object>> guards(ApiServer api, Map<String, Object> user) {
        final Map<String, Double> given = contributions(api, user);
        List<Map<String, Object>> guards = new ArrayList<>();
        for (String id : given.keySet()) {
            Map<String, Object> giver = byId(api, id);
            if (giver != null) {
                guards.add(giver);
            }
        }
        Collections.sort(guards, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return given.get(b.get("id")).compareTo(given.get(a.get("id")));
            }
        });
        return guards;
    }

    /** Star diamonds the user gave to others. */
    private static double consumption(ApiServer api, Map<String, Object> user) {
        double total = 0;
        for (Map<String, Object> other : api.users.values()) {
            Double given = contributions(api, other).get(user.get("id"));
            total += given == null ? 0 : given;
        }
        return total;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rides(Map<String, Object> user) {
        return user.get("rides") instanceof List ? (List<Map<String, Object>>) user.get("rides")
                : new ArrayList<Map<String, Object>>();
    }

    private static double totalDistance(Map<String, Object> user) {
        double total = 0;
        for (Map<String, Object> record : rides(user)) {
            total += Double.parseDouble(String.valueOf(record.get("distance")));
        }
        return total;
    }

    /** Kilometres ridden in the day that starts at the given second. */
    private static double distanceOn(Map<String, Object> user, long day) {
        double total = 0;
        for (Map<String, Object> record : rides(user)) {
            long created = (long) Double.parseDouble(String.valueOf(record.get("created")));
            if (created >= day && created < day + 86400) {
                total += Double.parseDouble(String.valueOf(record.get("distance")));
            }
        }
        return total;
    }

    private static String km(double value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }

    private static String number(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static Map<String, Object> homepage(ApiServer api, Map<String, Object> me, Map<String, Object> user) {
        Map<String, Object> data = row(api, me, user);
        data.put("relationship", user == me ? "1" : ids(me, "friends").contains(user.get("id")) ? "2" : "3");
        data.put("follow_number", String.valueOf(follows(user).size()));
        data.put("consumption", number(consumption(api, user)));
        data.put("yue_votes_total", number(sum(contributions(api, user).values())));
        List<String> guardList = new ArrayList<>();
        for (Map<String, Object> guard : guards(api, user)) {
            guardList.add(text(guard, "snap"));
        }
        data.put("guard_list", guardList);
        for (Map<String, Object> room : rooms(api)) {
            if (room.get("anchor") == user && "1".equals(room.get("status"))) {
                Map<String, Object> live = new LinkedHashMap<>();
                for (String key : Arrays.asList("id", "status", "cover", "type", "viewers_number", "title")) {
                    live.put(key, text(room, key));
                }
                Map<String, Object> anchor = new LinkedHashMap<>();
                anchor.put("nickname", text(user, "nick_name"));
                anchor.put("signature", text(user, "signature"));
                anchor.put("snap", text(user, "snap"));
                live.put("anchor", anchor);
                data.put("room", live);
                data.put("live_id", room.get("id"));
            }
        }
        data.put("hx_account", text(user, "hx_account"));
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        data.put("today_distance", km(distanceOn(user, day.getTimeInMillis() / 1000)));
        List<Map<String, Object>> history = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("day", day.getTimeInMillis() / 1000);
            record.put("distance", km(distanceOn(user, day.getTimeInMillis() / 1000)));
            history.add(record);
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        data.put("history_record", history);
        int ranking = 0;
        if (totalDistance(user) > 0) {
            ranking = 1;
            for (Map<String, Object> other : api.users.values()) {
                if (totalDistance(other) > totalDistance(user)) {
                    ranking++;
                }
            }
        }
        data.put("total_ranking", ranking);
        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : Arrays.asList("snap", "nick_name", "sex", "birthday", "signature", "heart_rate",
                "body_weight")) {
            info.put(key, text(user, key));
        }
        data.put("userinfo", info);
        return data;
    }

    /** A user as the lists show one, seen by me. */
    private static Map<String, Object> row(ApiServer api, Map<String, Object> me, Map<String, Object> user) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", user.get("id"));
        row.put("type", text(user, "type"));
        row.put("live_id", "");
        row.put("nickname", text(user, "nick_name"));
        row.put("signature", text(user, "signature"));
        row.put("snap", text(user, "snap"));
        row.put("sport_level", "");
        row.put("anchor_level", "");
        row.put("wealth_level", "");
        row.put("fans_number", String.valueOf(fansOf(api, user).size()));
        row.put("follow_status", follows(me).contains(user.get("id")) ? "1" : "0");
        row.put("yue_votes", user.containsKey("yue_votes") ? text(user, "yue_votes") : "0");
        return row;
    }

    private static Map<String, Object> list(ApiServer api, Map<String, String> form, boolean fans) {
        Map<String, Object> me = api.userOf(form);
        if (me == null) {
            return ApiServer.tokenInvalid();
        }
        Map<String, Object> user = isEmpty(form.get("id")) ? me : byId(api, form.get("id"));
        if (user == null) {
            return noUser();
        }
        List<Map<String, Object>> data = new ArrayList<>();
        if (fans) {
            for (Map<String, Object> fan : fansOf(api, user)) {
                data.add(row(api, me, fan));
            }
        } else {
            for (String id : follows(user)) {
                Map<String, Object> followed = byId(api, id);
                if (followed != null) {
                    data.add(row(api, me, followed));
                }
            }
        }
        return listAnswer(data);
    }

    private static Map<String, Object> listAnswer(List<Map<String, Object>> data) {
        Map<String, Object> body = ApiServer.ok(data);
        body.put("total", String.valueOf(data.size()));
        return body;
    }

    /** One achievement row: the level grows by one every 100 experience points. */
    private static Map<String, Object> achievement(String type, String title, String total, double experience) {
        int points = (int) Math.round(experience);
        int level = points / 100;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", type);
        row.put("title", title + " LV" + level);
        row.put("total", total);
        row.put("color", "");
        row.put("current_level", "");
        row.put("next_level", "");
        row.put("upgrade_experience", 100 - points % 100);
        row.put("experience_percentage", points % 100 / 100.0);
        return row;
    }
}
