/*
 * Stand-in for the SDK backend's account paths (part of a game's server, which is not here; see BackendServer):
 * sdk/user/login.php and sdk/user/register.php (the login and register dialogs), sdk/ext/enter_server.php (the
 * enter-server report) and sdk/listen/pay.php (the report sent before the pay screens open).
 */
import java.security.SecureRandom;
import java.util.Map;

class LoginApi {

    static final SecureRandom random = new SecureRandom();

    static void register() {
        BackendServer.path("/sdk/user/login.php", LoginApi::login);
        BackendServer.path("/sdk/user/register.php", LoginApi::register);
        BackendServer.path("/sdk/ext/enter_server.php", LoginApi::enterServer);
        BackendServer.path("/sdk/listen/pay.php", LoginApi::pay);
    }

    // The login dialog signs gameid, referer, partner, passport, time.
    static String login(Map<String, String> p) {
        if (!BackendServer.signed(p, "gameid", "referer", "partner", "passport", "time")) {
            return InitApi.answer(-1, "签名错误");
        }
        if (BackendServer.user(p.getOrDefault("passport", "")) == null) {
            return InitApi.answer(10, "帐号不存在");
        }
        BackendServer.User user = BackendServer.login(p.get("passport"), p.getOrDefault("password", ""));
        if (user == null) {
            return InitApi.answer(17, "密码错误");
        }
        return session(user, "登录成功");
    }

    // The register dialog signs gameid, deviceno, referer, partner, passport, time.
    static String register(Map<String, String> p) {
        if (!BackendServer.signed(p, "gameid", "deviceno", "referer", "partner", "passport", "time")) {
            return InitApi.answer(-1, "签名错误");
        }
        String name = p.getOrDefault("passport", "");
        String password = p.getOrDefault("password", "");
        if (!name.matches("[A-Za-z0-9_]{4,20}")) {
            return InitApi.answer(9, "帐号须为4-20位字母、数字或下划线");
        }
        if (password.length() < 6 || password.length() > 20) {
            return InitApi.answer(16, "密码须为6-20位");
        }
        BackendServer.User user = BackendServer.register(name, password);
        if (user == null) {
            return InitApi.answer(18, "该帐号已被注册");
        }
        return session(user, "注册成功");
    }

    /** code 1 with a new session, signed as LoginCallback and RegisterCallback check it: md5(sessionid uid time appkey). */
    static String session(BackendServer.User user, String msg) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String sessionid = BackendServer.hex(bytes);
        long time = System.currentTimeMillis() / 1000;
        String sign = BackendServer.md5(sessionid + user.uid + time + BackendServer.APPKEY);
        return new BackendServer.Json().put("code", 1).put("msg", msg).put("data", new BackendServer.Json()
                .put("uid", user.uid).put("sessionid", sessionid).put("time", time).put("sign", sign)).toString();
    }

    // _37WanPayManager.sendServerStatics signs gameid, deviceno, referer, partner, uid, passport, dsid, time.
    static String enterServer(Map<String, String> p) {
        if (!BackendServer.signed(p, "gameid", "deviceno", "referer", "partner", "uid", "passport", "dsid", "time")) {
            return InitApi.answer(-1, "签名错误");
        }
        BackendServer.User user = BackendServer.user(p.getOrDefault("passport", ""));
        if (user == null || !String.valueOf(user.uid).equals(p.get("uid"))) {
            return InitApi.answer(10, "帐号不存在");
        }
        return InitApi.answer(1, user.name + "进入服务器" + p.getOrDefault("dsid", ""));
    }

    // _37WanPayManager.sendPayRequest signs gameid, deviceno, referer, partner, uid, action, dsid, time.
    static String pay(Map<String, String> p) {
        if (!BackendServer.signed(p, "gameid", "deviceno", "referer", "partner", "uid", "action", "dsid", "time")) {
            return InitApi.answer(-1, "签名错误");
        }
        BackendServer.User user = BackendServer.user(p.getOrDefault("passport", ""));
        if (user == null) {
            return InitApi.answer(10, "帐号不存在");
        }
        return InitApi.answer(1, user.name + "在服务器" + p.getOrDefault("dsid", "") + "的" + p.getOrDefault("action", "") + "已记录");
    }
}
