/*
 * Stand-in API server: the garage endpoints. The cars on sale come from seed.json. A
 * car is bought or renewed a month at a time for its price in star diamonds (`balance`); the
 * user's cars are kept under "cars" (car id -> start and end time) and the car driven under
 * "car_id".
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GarageApi {
    private static final long MONTH = 30L * 24 * 3600 * 1000;

    private GarageApi() {
    }

    static void install(final ApiServer api) {
        api.route("user/user_car", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> user = api.userOf(form);
                return user == null ? ApiServer.tokenInvalid() : ApiServer.ok(myCars(api, user));
            }
        });
        api.route("live/check_default_car", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                long[] time = cars(user).get(form.get("id"));
                if (time == null) {
                    return ApiServer.error("CAR_NOT_OWNED", "您还没有这个座驾");
                }
                if (time[1] < System.currentTimeMillis()) {
                    return ApiServer.error("CAR_EXPIRED", "座驾已过期，请先续费");
                }
                user.put("car_id", form.get("id"));
                return ApiServer.ok(myCars(api, user));
            }
        });
        api.route("live/get_car_list", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> user = api.userOf(form);
                return user == null ? ApiServer.tokenInvalid() : ApiServer.ok(shop(api, user));
            }
        });
        api.route("live/buy_car", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                return buy(api, form);
            }
        });
    }

    /** The user's cars: car id -> {start, end} in milliseconds. */
    @SuppressWarnings("unchecked")
    private static Map<String, long[]> cars(Map<String, Object> user) {
        Map<String, long[]> cars = (Map<String, long[]>) user.get("cars");
        if (cars == null) {
            cars = new LinkedHashMap<>();
            user.put("cars", cars);
        }
        return cars;
    }

    private static Map<String, Object> car(ApiServer api, String id) {
        for (Map<String, Object> car : api.seed.get("cars")) {
            if (car.get("id").equals(id)) {
                return car;
            }
        }
        return null;
    }

    private static String img(ApiServer api, Map<String, Object> car) {
        return api.url() + "files/" + car.get("img");
    }

    /** The car the user drives ({img, name}) while it runs, else null. Read by the live rooms. */
    static Map<String, Object> drivenCar(ApiServer api, Map<String, Object> user) {
        String id = (String) user.get("car_id");
        long[] time = id == null ? null : cars(user).get(id);
        if (time == null || time[1] < System.currentTimeMillis()) {
            return null;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("img", img(api, car(api, id)));
        data.put("name", car(api, id).get("name"));
        return data;
    }

    /** Puts the entry into the group of its car type, the groups in seed order. */
    @SuppressWarnings("unchecked")
    private static void group(Map<String, Map<String, Object>> groups, Map<String, Object> car, Map<String, Object> entry) {
        Map<String, Object> group = groups.get(car.get("type"));
        if (group == null) {
            group = new LinkedHashMap<>();
            group.put("type", car.get("type"));
            group.put("car_data", new ArrayList<Map<String, Object>>());
            groups.put((String) car.get("type"), group);
        }
        ((List<Map<String, Object>>) group.get("car_data")).add(entry);
    }

    private static Map<String, Object> myCars(ApiServer api, Map<String, Object> user) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        List<Map<String, Object>> recommend = new ArrayList<>();
        for (Map<String, Object> car : api.seed.get("cars")) {
            long[] time = cars(user).get(car.get("id"));
            if (time != null) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("id", car.get("id"));
                entry.put("name", car.get("name"));
                entry.put("img", img(api, car));
                entry.put("start_time", day.format(new Date(time[0])));
                entry.put("end_time", day.format(new Date(time[1])));
                entry.put("status", car.get("id").equals(user.get("car_id")) ? "1" : "0");
                group(groups, car, entry);
            }
            Map<String, Object> offer = new LinkedHashMap<>();
            offer.put("img", img(api, car));
            offer.put("price", car.get("price"));
            recommend.add(offer);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_car", new ArrayList<>(groups.values()));
        data.put("recommend_car", recommend);
        return data;
    }

    private static Map<String, Object> shop(ApiServer api, Map<String, Object> user) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> car : api.seed.get("cars")) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", car.get("id"));
            entry.put("name", car.get("name"));
            entry.put("img", img(api, car));
            entry.put("price", car.get("price"));
            entry.put("status", cars(user).containsKey(car.get("id")) ? "1" : "0");
            group(groups, car, entry);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("star_diamond", LiveApi.balance(user));
        data.put("car_shop", new ArrayList<>(groups.values()));
        return data;
    }

    /** Buys a month of the car, or adds a month to one the user has. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> buy(ApiServer api, Map<String, String> form) {
        Map<String, Object> user = api.userOf(form);
        if (user == null) {
            return ApiServer.tokenInvalid();
        }
        Map<String, Object> car = car(api, form.get("id"));
        if (car == null) {
            return ApiServer.error("CAR_NOT_EXIST", "座驾不存在");
        }
        synchronized (api) {
            double balance = Double.parseDouble(LiveApi.balance(user));
            long price = Long.parseLong((String) car.get("price"));
            if (balance < price) {
                Map<String, Object> error = ApiServer.error("BALANCE_NOT_ENOUGH", "您的星钻余额不足，请先充值");
                ((Map<String, Object>) error.get("error")).put("code", "1046");
                return error;
            }
            user.put("balance", String.format(java.util.Locale.ROOT, "%.2f", balance - price));
            long now = System.currentTimeMillis();
            long[] time = cars(user).get(car.get("id"));
            if (time == null) {
                cars(user).put((String) car.get("id"), new long[]{now, now + MONTH});
            } else {
                time[1] = Math.max(time[1], now) + MONTH;
            }
        }
        return ApiServer.ok(shop(api, user));
    }
}
