/*
 * Stand-in for the SDK backend's channel paths that PartnerApi does not answer (part of a game's server, which is
 * not here; see BackendServer): the sign-ins and orders of the Gfan (uid, token), Qihoo (code, refresh_token) and
 * UC (sid) adapters. Sessions, codes and sids are accepted as PartnerApi accepts a channel session; a Qihoo code and
 * a UC sid carry their channel id in front: id "." nonce "." md5(id + nonce).
 * UC's pay asks verify.php for its order with sid = the game's server and reads state / MSG, not code / msg.
 */
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class PartnerApi2 {

    /** the Qihoo refresh token per game uid, made at verify and renewed with each order */
    static final Map<Integer, String> refreshTokens = new HashMap<>();

    static void register() {
        PartnerApi.verifiers.add(PartnerApi2::verify);
        PartnerApi.orderers.add(PartnerApi2::qihooOrder);
    }

    static boolean signed(Map<String, String> p) {
        return BackendServer.signed(p, "gameid", "deviceno", "referer", "partner", "time");
    }

    /** A channel id in front of its session (id "." nonce "." md5), or null. */
    static String idOf(String idSession) {
        int dot = idSession.indexOf('.');
        return dot > 0 && PartnerApi.accepted(idSession.substring(0, dot), idSession.substring(dot + 1))
                ? idSession.substring(0, dot) : null;
    }

    static String verify(Map<String, String> p) throws Exception {
        if (p.containsKey("token") && p.containsKey("uid") && !p.containsKey("session")) {
            // Gfan
            if (!signed(p)) {
                return PartnerApi.answer(0, "签名错误");
            }
            return PartnerApi.accepted(p.get("uid"), p.get("token")) ? PartnerApi.account("gfan" + p.get("uid"))
                    : PartnerApi.answer(0, "渠道登录已失效，请重新登录");
        }
        if (p.containsKey("code")) {
            // Qihoo: the account also carries a refresh token for its orders
            String id = idOf(p.get("code"));
            if (!signed(p) || id == null) {
                return PartnerApi.answer(0, signed(p) ? "授权码无效" : "签名错误");
            }
            String account = PartnerApi.account("qihoo" + id);
            int uid = BackendServer.user("qihoo" + id).uid;
            return account.substring(0, account.length() - 2) + ",\"refresh_token\":"
                    + BackendServer.Json.quote(newRefreshToken(uid)) + "}}";
        }
        if (p.containsKey("sid")) {
            // UC: a signed-in sid is a sign-in; any other sid names the game's server an order is asked for
            String id = idOf(p.get("sid"));
            if (id != null) {
                return signed(p) ? PartnerApi.account("uc" + id) : PartnerApi.answer(0, "签名错误");
            }
            if (!signed(p)) {
                return new BackendServer.Json().put("state", 0).put("MSG", "签名错误").toString();
            }
            return new BackendServer.Json().put("state", 1).put("MSG", "下单成功").put("data", new BackendServer.Json()
                    .put("orderid", BackendServer.orderId()).put("serverId", p.get("sid")).put("money", 0)).toString();
        }
        return null;
    }

    /** Qihoo's orders carry the refresh token verify gave: the order answer then carries a new one and an access token. */
    static String qihooOrder(Map<String, String> p) throws Exception {
        if (!p.containsKey("refresh_token")) {
            return null;
        }
        Map<String, String> rest = new LinkedHashMap<>(p);
        String token = rest.remove("refresh_token");
        int uid = Integer.parseInt(p.getOrDefault("uid", "0"));
        synchronized (refreshTokens) {
            if (!token.equals(refreshTokens.get(uid))) {
                return PartnerApi.answer(0, "授权已失效，请重新登录");
            }
        }
        String order = PartnerApi.initPay(rest);
        if (!order.startsWith("{\"code\":1")) {
            return order;
        }
        return order.substring(0, order.length() - 2) + ",\"access_token\":"
                + BackendServer.Json.quote(UUID.randomUUID().toString().replace("-", "")) + ",\"refresh_token\":"
                + BackendServer.Json.quote(newRefreshToken(uid)) + "}}";
    }

    static String newRefreshToken(int uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (refreshTokens) {
            refreshTokens.put(uid, token);
        }
        return token;
    }
}
