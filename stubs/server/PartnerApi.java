/*
 * Stand-in for the SDK backend's channel paths (part of a game's server, which is not here; see BackendServer):
 * sdk/partner/verify.php checks a channel sign-in and answers the game's account for it, sdk/partner/init_pay.php
 * makes an order for a signed-in account. Every host the adapters name reaches the same paths.
 * A channel session is accepted when it is nonce "." md5(channel id + nonce), as the vendor stand-ins in stubs/
 * make them; the channel's accounts become the game's accounts here, one per channel id.
 */
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class PartnerApi {

    /** Other channels' answers (e.g. PartnerApi2), tried first: a JSON answer, or null for a request not theirs. */
    static final List<BackendServer.Answer> verifiers = new ArrayList<>();
    static final List<BackendServer.Answer> orderers = new ArrayList<>();
    /** the game's session id per uid, made at verify */
    static final Map<Integer, String> sessions = new HashMap<>();

    /** the parameter pairs (channel id, channel session) the adapters send to verify.php */
    static final String[][] PAIRS = { { "uid", "session" }, { "mid", "token" }, { "Uin", "SessionId" } };

    static void register() {
        BackendServer.path("/sdk/partner/verify.php", PartnerApi::verify);
        BackendServer.path("/sdk/partner/init_pay.php", PartnerApi::initPay);
    }

    static String answer(int code, String msg) {
        return new BackendServer.Json().put("code", code).put("msg", msg).toString();
    }

    // ParamBuilder.addCommonParams signs gameid, deviceno, referer, partner, time.
    static String verify(Map<String, String> p) throws Exception {
        for (BackendServer.Answer other : verifiers) {
            String a = other.answer(p);
            if (a != null) {
                return a;
            }
        }
        if (!BackendServer.signed(p, "gameid", "deviceno", "referer", "partner", "time")) {
            return answer(0, "签名错误");
        }
        for (String[] pair : PAIRS) {
            String id = p.get(pair[0]);
            if (id != null) {
                return accepted(id, p.get(pair[1])) ? account(pair[0] + id) : answer(0, "渠道登录已失效，请重新登录");
            }
        }
        return answer(0, "参数错误");
    }

    static boolean accepted(String id, String session) {
        int dot = session == null ? -1 : session.indexOf('.');
        return dot > 0 && BackendServer.md5(id + session.substring(0, dot)).equals(session.substring(dot + 1));
    }

    /** code 1 with the game's account for a channel account name (made on its first sign-in) and a new session. */
    static String account(String name) {
        BackendServer.User user;
        synchronized (BackendServer.class) {
            user = BackendServer.user(name);
            if (user == null) {
                user = BackendServer.register(name, UUID.randomUUID().toString());
            }
        }
        String sessionid = UUID.randomUUID().toString().replace("-", "");
        synchronized (sessions) {
            sessions.put(user.uid, sessionid);
        }
        long time = System.currentTimeMillis() / 1000;
        return new BackendServer.Json().put("code", 1).put("msg", "登录成功").put("data", new BackendServer.Json()
                .put("uid", user.uid).put("passport", user.name).put("sessionid", sessionid).put("time", time))
                .toString();
    }

    // ParamBuilder.addPayParams signs gameid, dsid, deviceno, referer, partner, uid, money, payway, time; its
    // passport is the session id verify gave.
    static String initPay(Map<String, String> p) throws Exception {
        for (BackendServer.Answer other : orderers) {
            String a = other.answer(p);
            if (a != null) {
                return a;
            }
        }
        if (!BackendServer.signed(p, "gameid", "dsid", "deviceno", "referer", "partner", "uid", "money", "payway",
                "time")) {
            return answer(0, "签名错误");
        }
        int uid = Integer.parseInt(p.getOrDefault("uid", "0"));
        String session;
        synchronized (sessions) {
            session = sessions.get(uid);
        }
        if (session == null || !session.equals(p.get("passport"))) {
            return answer(0, "登录已失效，请重新登录");
        }
        BigDecimal money = new BigDecimal(p.getOrDefault("money", "0"));
        if (money.signum() < 0) {
            return answer(0, "充值金额错误");
        }
        int yuan = money.setScale(0, RoundingMode.DOWN).intValue();
        BackendServer.User user = null;
        synchronized (BackendServer.class) {
            for (BackendServer.User u : BackendServer.users.values()) {
                user = u.uid == uid ? u : user;
            }
        }
        String orderid = BackendServer.orderId();
        return new BackendServer.Json().put("code", 1).put("msg", "下单成功").put("data", new BackendServer.Json()
                .put("orderid", orderid).put("money", yuan).put("serverId", p.getOrDefault("dsid", ""))
                .put("productId", "gold").put("productName", "元宝").put("rate", "10")
                .put("productDescription", yuan == 0 ? "元宝" : yuan * 10 + "元宝")
                .put("notifyUrl", "https://api.gamesdk.example/sdk/partner/notify.php")
                .put("gameName", "游戏" + p.getOrDefault("gameid", "")).put("userid", String.valueOf(uid))
                .put("userName", user == null ? "" : user.name)).toString();
    }
}
