/*
 * Stand-in for the SDK backend's pay paths (part of a game's server, which is not here; see BackendServer):
 * sdk/ext/pay_way_ratio.php (exchange ratio of a pay way), sdk/pay/ and sdk/pay/index.php (orders: Alipay orders,
 * phone-card charges, wallet debits), sdk/ext/sy_order_query.php (an order's state), sdk/ext/get_user_money.php
 * (wallet balance). Orders are kept in memory and stay unpaid until a test's own call to /stub/order/pay pays
 * the account's orders; an order for the wallet (dsid sy_wallet_...) credits the wallet when paid.
 */
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

class PayApi {

    static class Order {
        final String id;
        final int uid;
        final BigDecimal money;
        final String dsid;
        boolean paid;
        boolean sent;

        Order(String id, int uid, BigDecimal money, String dsid) {
            this.id = id;
            this.uid = uid;
            this.money = money;
            this.dsid = dsid;
        }
    }

    static final Map<String, Order> orders = new HashMap<>();
    /** the salt RechargeByQuotaActivity.requestPayRatio signs with, in place of the appkey */
    static final String RATIO_SALT = "YOUR_SIGN_SALT";

    static void register() {
        BackendServer.path("/sdk/ext/pay_way_ratio.php", PayApi::ratio);
        BackendServer.path("/sdk/pay/", PayApi::pay);
        BackendServer.path("/sdk/pay/index.php", PayApi::pay);
        BackendServer.path("/sdk/ext/sy_order_query.php", PayApi::query);
        BackendServer.path("/sdk/ext/get_user_money.php", PayApi::money);
        // the card operator's or Alipay's side, for the tests: pays the account's unpaid orders
        BackendServer.path("/stub/order/pay", p -> {
            synchronized (BackendServer.class) {
                for (Order order : orders.values()) {
                    if (!order.paid && String.valueOf(order.uid).equals(p.get("uid"))) {
                        paid(order, user(p.get("uid")));
                    }
                }
            }
            return answer(1, "ok");
        });
    }

    static String answer(int code, String msg) {
        return new BackendServer.Json().put("code", code).put("msg", msg).toString();
    }

    static BackendServer.User user(String uid) {
        synchronized (BackendServer.class) {
            for (BackendServer.User u : BackendServer.users.values()) {
                if (String.valueOf(u.uid).equals(uid)) {
                    return u;
                }
            }
        }
        return null;
    }

    static String ratio(Map<String, String> p) {
        String s = p.getOrDefault("gameid", "") + p.getOrDefault("payway", "") + p.getOrDefault("time", "") + RATIO_SALT;
        if (!BackendServer.md5(s).equalsIgnoreCase(p.getOrDefault("sign", ""))) {
            return answer(-1, "签名错误");
        }
        // phone cards exchange at 9 coins a yuan, the other ways at 10
        String way = p.getOrDefault("payway", "");
        int ratio = way.equals("szx") || way.equals("unicom") || way.equals("sndacard") ? 9 : 10;
        return new BackendServer.Json().put("code", 1).put("msg", "成功")
                .put("data", new BackendServer.Json().put("coin_name", "元宝").put("ratio", ratio)).toString();
    }

    // PayParams: the sign is gameid, dsid, deviceno, referer, partner, uid, money, payway, time, then the appkey.
    static String pay(Map<String, String> p) {
        if (!BackendServer.signed(p, "gameid", "dsid", "deviceno", "referer", "partner", "uid", "money", "payway", "time")) {
            return answer(-1, "签名错误");
        }
        BackendServer.User user = user(p.get("uid"));
        if (user == null || !user.name.equals(p.get("passport"))) {
            return answer(-3, "用户不存在");
        }
        BigDecimal money = new BigDecimal(p.get("money"));
        if (money.signum() <= 0) {
            return answer(-2, "金额错误");
        }
        String way = p.getOrDefault("payway", "");
        Order order = new Order(BackendServer.orderId(), user.uid, money, p.getOrDefault("dsid", ""));
        String orderinfo = "";
        synchronized (BackendServer.class) {
            if (way.equals("sy_balance")) {
                if (user.balance.compareTo(money) < 0) {
                    return answer(41, "钱包余额不足，当前余额" + user.balance.toPlainString() + "元");
                }
                user.balance = user.balance.subtract(money);
                order.paid = true;
                order.sent = true;
            } else if (way.equals("szx") || way.equals("unicom") || way.equals("sndacard")) {
                if (p.getOrDefault("cardnumber", "").isEmpty() || p.getOrDefault("cardpwd", "").isEmpty()) {
                    return answer(-2, "卡号或密码为空");
                }
                if (new BigDecimal(p.getOrDefault("cardamt", "0")).compareTo(money) != 0) {
                    return answer(-2, "卡面额与充值金额不符");
                }
            } else if (way.equals("alipay")) {
                orderinfo = "out_trade_no=\"" + order.id + "\"&subject=\"充值" + money.toPlainString()
                        + "元\"&total_fee=\"" + money.toPlainString() + "\"";
            } else {
                return answer(-2, "不支持的充值方式");
            }
            orders.put(order.id, order);
        }
        int time = (int) (System.currentTimeMillis() / 1000);
        return new BackendServer.Json().put("code", 1).put("msg", "下单成功").put("data", new BackendServer.Json()
                .put("orderid", order.id).put("time", time).put("orderinfo", orderinfo)
                .put("sign", BackendServer.md5(order.id + time + BackendServer.APPKEY))).toString();
    }

    /** A paid order for the wallet credits it; any other is sent to the game. */
    static void paid(Order order, BackendServer.User user) {
        order.paid = true;
        if (order.dsid.startsWith("sy_wallet")) {
            user.balance = user.balance.add(order.money);
        } else {
            order.sent = true;
        }
    }

    // RechargeByQuotaActivity signs gameid, deviceno, referer, partner, uid, passport, order_id, time; WalletView
    // signs the same without the order id.
    static String query(Map<String, String> p) {
        if (!BackendServer.signed(p, "gameid", "deviceno", "referer", "partner", "uid", "passport", "order_id", "time")
                && !BackendServer.signed(p, "gameid", "deviceno", "referer", "partner", "uid", "passport", "time")) {
            return answer(-1, "签名错误");
        }
        BackendServer.User user = user(p.get("uid"));
        Order order;
        synchronized (BackendServer.class) {
            order = orders.get(p.getOrDefault("order_id", ""));
        }
        if (user == null || order == null || order.uid != user.uid) {
            return answer(0, "订单不存在");
        }
        return new BackendServer.Json().put("code", 1).put("msg", "查询成功").put("data", new BackendServer.Json()
                .put("balance", user.balance.toPlainString()).put("total_fee", order.money.toPlainString())
                .put("pay_status", order.paid ? "1" : "0").put("send_status", order.sent ? "1" : "0")).toString();
    }

    // gameid, deviceno, referer, partner, uid, passport, time (RechargeByQuotaActivity and WalletView alike)
    static String money(Map<String, String> p) {
        if (!BackendServer.signed(p, "gameid", "deviceno", "referer", "partner", "uid", "passport", "time")) {
            return answer(-1, "签名错误");
        }
        BackendServer.User user = user(p.get("uid"));
        if (user == null) {
            return answer(-3, "用户不存在");
        }
        return new BackendServer.Json().put("code", 1).put("msg", "查询成功")
                .put("data", new BackendServer.Json().put("money", user.balance.toPlainString())).toString();
    }
}
