/*
 * Stand-in API server: the wallet endpoints and the pay calls. Per user, in the user
 * map: "balance" star diamonds, "yue_votes" tickets, "month_yue_votes" this month's tickets,
 * "cash" the cash account (withdrawable) and "cash_total" all cash earned. Top-up orders are kept
 * in api.seed under "recharges"; diamonds are credited (1 per yuan) only when
 * stardiamond/pay_finish confirms a recharge that the pay side reported paid. Ten tickets exchange
 * for seven diamonds, as the exchange screen shows.
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

final class WalletApi {
    private WalletApi() {
    }

    static void install(final ApiServer api) {
        final List<Map<String, Object>> recharges = new CopyOnWriteArrayList<>();
        final List<Map<String, Object>> withdrawals = new CopyOnWriteArrayList<>();
        api.seed.put("recharges", recharges);
        final int[] next = {1};

        api.route("live/get_star_diamond", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> user = api.userOf(form);
                return user == null ? ApiServer.tokenInvalid() : ApiServer.ok(money(user, "balance").toPlainString());
            }
        });
        api.route("user/user_wealth", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> user = api.userOf(form);
                return user == null ? ApiServer.tokenInvalid() : ApiServer.ok(wealth(user));
            }
        });
        api.route("user/exchange_star_diamond", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                int votes = StoreApi.number(form.get("yue_votes"));
                int held = StoreApi.number(String.valueOf(user.get("yue_votes")));
                if (votes < 1) {
                    return ApiServer.error("AMOUNT_ERROR", "请输入悦票数量");
                }
                if (votes > held) {
                    return ApiServer.error("BALANCE_NOT_ENOUGH", "余额不足");
                }
                user.put("yue_votes", String.valueOf(held - votes));
                user.put("balance", money(user, "balance").add(BigDecimal.valueOf(votes / 10 * 7)).toPlainString());
                return ApiServer.ok(wealth(user));
            }
        });

        api.route("stardiamond/pay", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                BigDecimal cost = decimal(form.get("cost"));
                if (cost.signum() <= 0 || !("1".equals(form.get("pay_way")) || "2".equals(form.get("pay_way")))) {
                    return ApiServer.error("AMOUNT_ERROR", "请选择充值金额");
                }
                Map<String, Object> recharge = new LinkedHashMap<>();
                String id = String.valueOf(next[0]++);
                recharge.put("id", id);
                recharge.put("user_id", user.get("id"));
                recharge.put("code", "R" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
                recharge.put("cost", cost.setScale(2, RoundingMode.DOWN).toPlainString());
                recharge.put("pay_way", form.get("pay_way"));
                recharge.put("status", "1");
                recharges.add(recharge);
                return ApiServer.ok(recharge);
            }
        });
        api.route("stardiamond/pay_finish", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                Map<String, Object> recharge = StoreApi.owned(recharges, form.get("id"), user);
                if (recharge == null || !"1".equals(recharge.get("status"))
                        || !StoreApi.reportedPaid(recharge.get("pay_way"), recharge.get("code"))) {
                    return ApiServer.error("NOT_PAID", "充值未完成");
                }
                recharge.put("status", "2");
                user.put("balance", money(user, "balance").add(new BigDecimal((String) recharge.get("cost"))).toPlainString());
                return ApiServer.ok(null);
            }
        });
        // WeChat prepay: type "1" a shop order, "3" a star diamond top-up.
        api.route("wxpay/prepay", new ApiServer.Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> answer;
                if ("1".equals(form.get("type"))) {
                    answer = StoreApi.payAttempt(api, api.seed.get("orders"), form, "2");
                } else {
                    Map<String, Object> user = api.userOf(form);
                    Map<String, Object> recharge = user == null ? null : StoreApi.owned(recharges, form.get("id"), user);
                    answer = user == null ? ApiServer.tokenInvalid() : recharge == null || !"1".equals(recharge.get("status"))
                            ? ApiServer.error("ORDER_NOT_EXIST", "订单不存在") : ApiServer.ok(null);
                }
                if (!"ok".equals(answer.get("status"))) {
                    return answer;
                }
                Map<String, Object> req = new LinkedHashMap<>();
                req.put("appid", "wx-bike-app");
                req.put("partnerid", "bike-app");
                // WeChat Pay's unified order API returns the prepay id; this stub makes one up
                // from a random UUID.
                req.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
                req.put("package", "Sign=WXPay");
                req.put("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
                req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // WeChat Pay signs these fields with an MD5 or HMAC-SHA256 digest of the sorted
                // key=value pairs plus the merchant key, while this stub uses only the uppercase
                // hex hash code of the map's text.
                req.put("sign", Integer.toHexString(req.toString().hashCode()).toUpperCase());
                return ApiServer.ok(req);
            }
        });

        // Withdrawal of cash to Alipay, checked against the SMS code last sent to the user's phone.
        api.route("live/withdraw_application", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                String sent = AccountApi.sms(api, (String) user.get("mobile"));
                if (sent == null || !sent.equals(form.get("code"))) {
                    return ApiServer.error("CODE_ERROR", "验证码错误");
                }
                BigDecimal cash = decimal(form.get("cash"));
                if (cash.signum() <= 0) {
                    return ApiServer.error("AMOUNT_ERROR", "请输入提现金额");
                }
                if (cash.compareTo(money(user, "cash")) > 0) {
                    return ApiServer.error("BALANCE_NOT_ENOUGH", "现金余额不足");
                }
                user.put("cash", money(user, "cash").subtract(cash).toPlainString());
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("user_id", user.get("id"));
                record.put("cash", cash.setScale(2, RoundingMode.DOWN).toPlainString());
                record.put("type", "支付宝 " + form.get("alipay_account"));
                record.put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                record.put("status", "0");
                withdrawals.add(0, record);
                return ApiServer.ok(new ArrayList<>());
            }
        });
        api.route("user/user_withdrawal_list", new ApiServer.UserEndpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form, Map<String, Object> user) {
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> w : withdrawals) {
                    if (w.get("user_id").equals(user.get("id"))) {
                        mine.add(w);
                    }
                }
                return ApiServer.ok(StoreApi.page(mine, form));
            }
        });
    }

    private static Map<String, Object> wealth(Map<String, Object> user) {
        int votes = StoreApi.number(String.valueOf(user.get("yue_votes")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("star_diamond", money(user, "balance").toPlainString());
        data.put("yue_votes", String.valueOf(votes));
        data.put("month_yue_votes", String.valueOf(StoreApi.number(String.valueOf(user.get("month_yue_votes")))));
        data.put("exchange_star_diamond", String.valueOf(votes / 10 * 7));
        data.put("balance", money(user, "cash").toPlainString());
        data.put("balance_total", money(user, "cash_total").toPlainString());
        return data;
    }

    /** A money value of the user map, 0.00 when unset. */
    private static BigDecimal money(Map<String, Object> user, String key) {
        return decimal(user.get(key) == null ? null : String.valueOf(user.get(key))).setScale(2, RoundingMode.DOWN);
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }
}
