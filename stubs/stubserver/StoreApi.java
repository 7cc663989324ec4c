/*
 * Stand-in API server: the store endpoints. Products and the region tree come from
 * seed.json ("products", "regions"); receipt addresses and orders are kept in api.seed ("addresses",
 * "orders", where the wallet's pay calls find the orders), each with its user's id. An order's
 * total is worked out here from the products' prices and the amounts posted. An order counts as paid only
 * once product/pay_finish follows a pay attempt (pay_way or wxpay/prepay) that the pay side (the
 * Alipay or WeChat stand-in) reports paid, which it never does.
 */
package stubserver;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class StoreApi {
    private StoreApi() {
    }

    static void install(final ApiServer api) {
        final List<Map<String, Object>> products = api.seed.get("products");
        final List<Map<String, Object>> addresses = new CopyOnWriteArrayList<>();
        final List<Map<String, Object>> orders = new CopyOnWriteArrayList<>();
        api.seed.put("addresses", addresses);
        api.seed.put("orders", orders);
        final int[] next = {1};

        api.route("product/index", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                List<Map<String, Object>> page = new ArrayList<>();
                for (Map<String, Object> p : page(products, form)) {
                    page.add(pick(p, "id", "name", "price", "pic1"));
                }
                Map<String, Object> body = ApiServer.ok(page);
                body.put("total", String.valueOf(products.size()));
                return body;
            }
        });
        api.route("product/detail", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> p = byId(products, form.get("id"));
                return p == null ? ApiServer.error("PRODUCT_NOT_EXIST", "商品不存在") : ApiServer.ok(p);
            }
        });
        // The cart's products in the order of the ids asked for (the cart matches them by position).
        api.route("product/get_product", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String id : ids(form.get("id"))) {
                    Map<String, Object> p = byId(products, id);
                    if (p != null) {
                        list.add(pick(p, "id", "name", "price", "pic1"));
                    }
                }
                return ApiServer.ok(list);
            }
        });
        api.route("common/get_city", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                return ApiServer.ok(api.seed.get("regions"));
            }
        });

        // Receipt addresses: the default one first.
        api.route("user/addressList", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> a : addresses) {
                    if (a.get("user_id").equals(user.get("id"))) {
                        mine.add("1".equals(a.get("is_default")) ? 0 : mine.size(), a);
                    }
                }
                return ApiServer.ok(page(mine, form));
            }
        });
        api.route("user/editAddress", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                if (empty(form.get("linkman")) || empty(form.get("tel")) || empty(form.get("address"))) {
                    return ApiServer.error("ADDRESS_INCOMPLETE", "请填写完整的收货地址");
                }
                Map<String, Object> a;
                if (empty(form.get("id"))) {
                    a = new LinkedHashMap<>();
                    a.put("id", String.valueOf(next[0]++));
                    a.put("user_id", user.get("id"));
                    a.put("is_default", "0");
                    addresses.add(a);
                } else {
                    a = owned(addresses, form.get("id"), user);
                    if (a == null) {
                        return ApiServer.error("ADDRESS_NOT_EXIST", "地址不存在");
                    }
                }
                for (String key : new String[]{"linkman", "tel", "zip_code", "province_id", "province_name",
                        "city_id", "city_name", "region_id", "region_name", "address"}) {
                    a.put(key, form.get(key) == null ? "" : form.get(key));
                }
                if ("1".equals(form.get("is_default")) || defaultOf(addresses, user) == null) {
                    makeDefault(addresses, a);
                }
                return ApiServer.ok(pick(a, "id"));
            }
        });
        api.route("user/check_default_address", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                Map<String, Object> a = owned(addresses, form.get("id"), user);
                if (a == null) {
                    return ApiServer.error("ADDRESS_NOT_EXIST", "地址不存在");
                }
                makeDefault(addresses, a);
                return ApiServer.ok(pick(a, "id"));
            }
        });
        api.route("user/delAddress", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                Map<String, Object> a = owned(addresses, form.get("id"), user);
                if (a == null) {
                    return ApiServer.error("ADDRESS_NOT_EXIST", "地址不存在");
                }
                addresses.remove(a);
                if ("1".equals(a.get("is_default"))) {
                    for (Map<String, Object> other : addresses) {
                        if (other.get("user_id").equals(user.get("id"))) {
                            makeDefault(addresses, other);
                            break;
                        }
                    }
                }
                return ApiServer.ok(null);
            }
        });

        // Orders: status "1" unpaid, "2" paid, "4" shipped, "5" received.
        api.route("product/order", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                if (empty(form.get("link_man")) || empty(form.get("tel")) || empty(form.get("address"))) {
                    return ApiServer.error("NO_ADDRESS", "请添加收货地址");
                }
                List<String> ids = ids(form.get("id"));
                List<String> amounts = ids(form.get("amount"));
                if (ids.isEmpty() || ids.size() != amounts.size()) {
                    return ApiServer.error("NO_PRODUCT", "请至少选择一件商品");
                }
                List<Map<String, Object>> lines = new ArrayList<>();
                BigDecimal total = BigDecimal.ZERO;
                for (int i = 0; i < ids.size(); i++) {
                    Map<String, Object> p = byId(products, ids.get(i));
                    int amount = number(amounts.get(i));
                    if (p == null || amount < 1) {
                        return ApiServer.error("NO_PRODUCT", "商品不存在");
                    }
                    Map<String, Object> line = pick(p, "id", "name", "pic1", "price");
                    line.put("amount", String.valueOf(amount));
                    lines.add(line);
                    total = total.add(new BigDecimal((String) p.get("price")).multiply(BigDecimal.valueOf(amount)));
                }
                Map<String, Object> order = new LinkedHashMap<>();
                String id = String.valueOf(next[0]++);
                order.put("id", id);
                order.put("user_id", user.get("id"));
                order.put("order_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
                order.put("status", "1");
                order.put("pl_status", "0");
                order.put("link_man", form.get("link_man"));
                order.put("tel", form.get("tel"));
                order.put("address", form.get("address"));
                order.put("user_remark", form.get("user_remark"));
                order.put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                order.put("delivery_price", "0.00");
                order.put("total_fee", total.setScale(2).toPlainString());
                order.put("product", lines);
                orders.add(0, order);
                Map<String, Object> data = pick(order, "id", "order_no");
                data.put("price", order.get("total_fee"));
                return ApiServer.ok(data);
            }
        });
        api.route("product/pay_way", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                return payAttempt(api, orders, form, "1");
            }
        });
        api.route("product/pay_finish", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                Map<String, Object> order = owned(orders, form.get("id"), user);
                if (order == null || !"1".equals(order.get("status")) || !reportedPaid(order.get("pay_way"), order.get("order_no"))) {
                    return ApiServer.error("NOT_PAID", "订单未支付");
                }
                order.put("status", "2");
                order.put("trade_no", "T" + order.get("order_no"));
                return ApiServer.ok(null);
            }
        });
        api.route("user/user_order", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> o : orders) {
                    if (o.get("user_id").equals(user.get("id"))) {
                        mine.add(o);
                    }
                }
                return ApiServer.ok(page(mine, form));
            }
        });
        api.route("user/user_order_detail", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                Map<String, Object> order = owned(orders, form.get("id"), user);
                return order == null ? ApiServer.error("ORDER_NOT_EXIST", "订单不存在") : ApiServer.ok(order);
            }
        });
        api.route("user/del_user_order", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                Map<String, Object> order = owned(orders, form.get("id"), user);
                if (order == null) {
                    return ApiServer.error("ORDER_NOT_EXIST", "订单不存在");
                }
                orders.remove(order);
                return ApiServer.ok(null);
            }
        });
        // A received order ("5") may be reviewed once; content is the JSON list of {id, content}.
        api.route("user/order_comment", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                Map<String, Object> order = owned(orders, form.get("id"), user);
                if (order == null || !"5".equals(order.get("status")) || !"1".equals(order.get("pl_status"))) {
                    return ApiServer.error("CANNOT_COMMENT", "该订单不能评价");
                }
                List<Map<String, Object>> reviews = new ArrayList<>();
                try {
                    for (Map<String, Object> r : new Gson().fromJson(form.get("content"), Map[].class)) {
                        if (r != null && r.get("content") != null && !empty(r.get("content").toString())) {
                            reviews.add(r);
                        }
                    }
                } catch (RuntimeException e) {
                    reviews.clear();
                }
                if (reviews.isEmpty()) {
                    return ApiServer.error("NO_CONTENT", "请填写内容！");
                }
                order.put("comment", reviews);
                order.put("pl_status", "2");
                return ApiServer.ok(null);
            }
        });
    }

    /** Records how the user means to pay the order; product/pay_finish only completes such an order. */
    static Map<String, Object> payAttempt(ApiServer api, List<Map<String, Object>> orders, Map<String, String> form,
                                          String payWay) {
        Map<String, Object> user = api.userOf(form);
        if (user == null) {
            return ApiServer.tokenInvalid();
        }
        Map<String, Object> order = owned(orders, form.get("id"), user);
        if (order == null) {
            return ApiServer.error("ORDER_NOT_EXIST", "订单不存在");
        }
        if (!"1".equals(order.get("status"))) {
            return ApiServer.error("ORDER_PAID", "订单已支付");
        }
        order.put("pay_way", payWay);
        return ApiServer.ok(null);
    }

    /** Whether the pay side of the pay way ("1" Alipay, "2" WeChat) reports the trade paid. */
    static boolean reportedPaid(Object payWay, Object tradeNo) {
        return "1".equals(payWay) ? PayTask.paid((String) tradeNo) : "2".equals(payWay) && WXAPIFactory.paid((String) tradeNo);
    }

    static Map<String, Object> owned(List<Map<String, Object>> list, String id, Map<String, Object> user) {
        Map<String, Object> item = byId(list, id);
        return item != null && user.get("id").equals(item.get("user_id")) ? item : null;
    }

    static Map<String, Object> byId(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> item : list) {
            if (item.get("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static Map<String, Object> defaultOf(List<Map<String, Object>> addresses, Map<String, Object> user) {
        for (Map<String, Object> a : addresses) {
            if (a.get("user_id").equals(user.get("id")) && "1".equals(a.get("is_default"))) {
                return a;
            }
        }
        return null;
    }

    private static void makeDefault(List<Map<String, Object>> addresses, Map<String, Object> chosen) {
        for (Map<String, Object> a : addresses) {
            if (a.get("user_id").equals(chosen.get("user_id"))) {
                a.put("is_default", a == chosen ? "1" : "0");
            }
        }
    }

    /** The page (1-based "page", "size") of the list. */
    static List<Map<String, Object>> page(List<Map<String, Object>> list, Map<String, String> form) {
        int size = Math.max(1, number(form.get("size")));
        int from = (Math.max(1, number(form.get("page"))) - 1) * size;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : keys) {
            out.put(key, from.get(key));
        }
        return out;
    }

    /** The non-empty items of a comma list ("3,7," gives 3 and 7). */
    private static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String id : (list == null ? "" : list).split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
