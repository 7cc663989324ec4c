/*
 * Stand-in API server: the riding endpoints. Each user's finished rides are kept in the
 * user map under "rides" (newest last); the dashboard totals, the ride history and the experience
 * after a ride are computed from them. Riders are found by the "lat"/"lng" of their user maps.
 * Gyms come from seed.json ("gyms"); their image names are served under files/.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class RidingApi {
    /** Experience per kilometre ridden, and per level. */
    private static final int EXP_PER_KM = 10;
    private static final int EXP_PER_LEVEL = 100;
    /** A 1x1 picture served for the gyms' and coaches' image names and the level badge. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private RidingApi() {
    }

    static void install(final ApiServer api) {
        api.files.put("level.png", PICTURE);
        api.route("ride/index", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                double distance = 0, time = 0, calorie = 0;
                for (Map<String, Object> ride : rides(user)) {
                    distance += number(ride.get("distance"));
                    time += number(ride.get("ride_time"));
                    calorie += number(ride.get("calorie"));
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("total_distance", format(distance));
                data.put("total_time", format(time / 3600));
                data.put("total_calorie", format(calorie));
                data.put("body_weight", user.containsKey("body_weight") ? user.get("body_weight") : "0.00");
                data.put("sex", user.containsKey("sex") ? user.get("sex") : "0");
                return ApiServer.ok(data);
            }
        });
        api.route("ride/rideend", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                Map<String, Object> ride = new LinkedHashMap<>();
                for (String key : new String[]{"type", "ride_time", "distance", "calorie", "speed", "locus", "heart_rate"}) {
                    ride.put(key, form.containsKey(key) ? form.get(key) : "");
                }
                try {
                    ride.put("ride_time", String.valueOf(Long.parseLong(form.get("ride_time"))));
                    ride.put("distance", format(Double.parseDouble(form.get("distance"))));
                    ride.put("calorie", format(Double.parseDouble(form.get("calorie"))));
                } catch (RuntimeException e) {
                    return ApiServer.error("PARAM_ERROR", "骑行数据有误");
                }
                ride.put("created", System.currentTimeMillis() / 1000);
                double total = 0;
                synchronized (user) {
                    rides(user).add(ride);
                    for (Map<String, Object> r : rides(user)) {
                        total += number(r.get("distance"));
                    }
                }
                int exp = (int) Math.round(total * EXP_PER_KM);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("total", format(total));
                data.put("upgrade_experience", String.valueOf(EXP_PER_LEVEL - exp % EXP_PER_LEVEL));
                data.put("next_level", api.url() + "files/level.png");
                data.put("experience_percentage", String.valueOf(exp % EXP_PER_LEVEL * 100 / EXP_PER_LEVEL));
                return ApiServer.ok(data);
            }
        });
        api.route("ride/recordlist", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                List<Map<String, Object>> all = new ArrayList<>(rides(user));
                int size = Integer.parseInt(form.get("size"));
                int from = (Integer.parseInt(form.get("page")) - 1) * size;
                List<Map<String, Object>> page = new ArrayList<>();
                for (int i = all.size() - 1 - from; i >= 0 && page.size() < size; i--) {
                    page.add(all.get(i));
                }
                return ApiServer.ok(page);
            }
        });
        api.route("nearby/riders", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> me) {
                String sex = form.get("sex");
                List<Map<String, Object>> riders = new ArrayList<>();
                for (Map<String, Object> user : api.users.values()) {
                    if (user == me || user.get("lat") == null || user.get("lng") == null
                            || sex != null && !sex.isEmpty() && !"0".equals(sex) && !sex.equals(String.valueOf(user.get("sex")))) {
                        continue;
                    }
                    double lat = number(user.get("lat"));
                    double lng = number(user.get("lng"));
                    if (lat >= number(form.get("min_lat")) && lat <= number(form.get("max_lat"))
                            && lng >= number(form.get("min_lng")) && lng <= number(form.get("max_lng"))) {
                        Map<String, Object> rider = new LinkedHashMap<>();
                        rider.put("id", user.get("id"));
                        rider.put("snap", user.get("snap"));
                        rider.put("lat", String.valueOf(user.get("lat")));
                        rider.put("lng", String.valueOf(user.get("lng")));
                        riders.add(rider);
                    }
                }
                return ApiServer.ok(riders);
            }
        });
        api.route("gym/detail", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                for (Map<String, Object> gym : api.seed.get("gyms")) {
                    if (gym.get("id").equals(form.get("id"))) {
                        Map<String, Object> data = new LinkedHashMap<>(gym);
                        List<String> images = new ArrayList<>();
                        for (Object name : (List<?>) gym.get("images")) {
                            images.add(picture(api, (String) name));
                        }
                        data.put("images", images);
                        List<Map<String, Object>> coaches = new ArrayList<>();
                        for (Object c : (List<?>) gym.get("coach_list")) {
                            Map<String, Object> coach = new LinkedHashMap<>((Map<String, Object>) c);
                            coach.put("snap", picture(api, (String) coach.get("snap")));
                            coaches.add(coach);
                        }
                        data.put("coach_list", coaches);
                        data.put("coach_count", String.valueOf(coaches.size()));
                        return ApiServer.ok(data);
                    }
                }
                return ApiServer.error("GYM_NOT_EXIST", "健身房不存在");
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rides(Map<String, Object> user) {
        Object rides = user.get("rides");
        if (rides == null) {
            rides = new java.util.concurrent.CopyOnWriteArrayList<Map<String, Object>>();
            user.put("rides", rides);
        }
        return (List<Map<String, Object>>) rides;
    }

    /** The URL of a seeded picture name, served as the placeholder picture. */
    private static String picture(ApiServer api, String name) {
        api.files.put(name, PICTURE);
        return api.url() + "files/" + name;
    }

    private static double number(Object value) {
        return value == null ? 0 : Double.parseDouble(String.valueOf(value));
    }

    private static String format(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
