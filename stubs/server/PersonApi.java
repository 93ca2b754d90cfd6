/*
 * Stand-in for the backend's user-centre paths (part of the backend stand-in, see BackendServer): change password,
 * phone binding (check, send code, verify) and the gift list (the wallet's paths are PayApi's). Stand-in-only
 * paths: the operator's side that publishes a game's gift (the tests use it) and the SMS outbox, where the code sent
 * to a phone can be read.
 */
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

class PersonApi {
    /** account name -> bound phone */
    static final Map<String, String> phones = new ConcurrentHashMap<>();
    /** account name -> {phone, code} sent and not used yet */
    static final Map<String, String[]> pending = new ConcurrentHashMap<>();
    /** phone -> last code texted to it */
    static final Map<String, String> outbox = new ConcurrentHashMap<>();
    /** gameid -> published gifts {id, name, content} */
    static final Map<String, List<String[]>> gifts = new ConcurrentHashMap<>();
    static final Random random = new Random();

    static void register() {
        BackendServer.path("/action/changepasswd.php", PersonApi::changePassword);
        BackendServer.path("/action/bindmobile.php", PersonApi::bindMobile);
        BackendServer.path("/action/gift.php", PersonApi::giftList);
        BackendServer.path("/stub/gift/publish", p -> {
            List<String[]> list = gifts.computeIfAbsent(p.getOrDefault("gameid", ""), k -> new ArrayList<>());
            synchronized (list) {
                list.add(new String[] { String.valueOf(list.size() + 1), p.getOrDefault("name", ""), p.getOrDefault("content", "") });
            }
            return answer(1, "ok");
        });
        BackendServer.path("/stub/sms", p -> answer(outbox.containsKey(p.getOrDefault("phone", "")) ? 1 : 0,
                outbox.getOrDefault(p.getOrDefault("phone", ""), "")));
    }

    static String answer(int code, String msg) {
        return new BackendServer.Json().put("code", code).put("msg", msg).toString();
    }

    /** The account the request speaks for: its uid and passport must name the same account. */
    static BackendServer.User account(Map<String, String> p) {
        BackendServer.User user = BackendServer.user(p.getOrDefault("passport", ""));
        return user != null && String.valueOf(user.uid).equals(p.get("uid")) ? user : null;
    }

    // ChangePasswordView signs gameid, dsid, deviceno, referer, partner, uid, passport, time, old and new password.
    static String changePassword(Map<String, String> p) {
        if (!BackendServer.signed(p, "gameid", "dsid", "deviceno", "referer", "partner", "uid", "passport", "time",
                "oldpwd", "newpwd")) {
            return answer(-1, "签名错误");
        }
        BackendServer.User user = account(p);
        String newpwd = p.getOrDefault("newpwd", "");
        if (user == null) {
            return answer(-2, "帐号不存在");
        }
        if (newpwd.length() < 6 || newpwd.length() > 20) {
            return answer(-3, "新密码应为6~20位");
        }
        synchronized (BackendServer.class) {
            if (!user.password.equals(p.get("oldpwd"))) {
                return answer(-4, "旧密码错误");
            }
            user.password = newpwd;
        }
        return answer(1, "密码修改成功");
    }

    // AccountSecurityView and BindPhoneDialog sign gameid, dsid, deviceno, referer, partner, uid, passport, time, then the
    // phone (getcode) or the code (verifycode).
    static String bindMobile(Map<String, String> p) {
        String action = p.getOrDefault("action", "");
        String extra = "getcode".equals(action) ? "phone" : "verifycode".equals(action) ? "code" : "none";
        if (!BackendServer.signed(p, "gameid", "dsid", "deviceno", "referer", "partner", "uid", "passport", "time", extra)) {
            return answer(-1, "签名错误");
        }
        BackendServer.User user = account(p);
        if (user == null) {
            return answer(-2, "帐号不存在");
        }
        if (phones.containsKey(user.name)) {
            return answer(-3, "已绑定手机" + phones.get(user.name));
        }
        switch (action) {
        case "checkphone":
            return answer(1, "未绑定手机");
        case "getcode":
            String phone = p.getOrDefault("phone", "");
            if (!phone.matches("1\\d{10}")) {
                return answer(-5, "手机号码格式错误");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            pending.put(user.name, new String[] { phone, code });
            outbox.put(phone, code);
            return answer(1, "验证码已发送");
        case "verifycode":
            String[] sent = pending.get(user.name);
            if (sent == null || !sent[1].equals(p.get("code"))) {
                return answer(-4, "验证码错误");
            }
            pending.remove(user.name);
            phones.put(user.name, sent[0]);
            return answer(1, "绑定成功");
        default:
            return answer(-2, "参数错误");
        }
    }

    // GiftAdapter signs gameid, deviceno, referer, partner, uid, passport, time. Each gift's code is the account's own.
    static String giftList(Map<String, String> p) {
        if (!BackendServer.signed(p, "gameid", "deviceno", "referer", "partner", "uid", "passport", "time")) {
            return answer(-1, "签名错误");
        }
        if (account(p) == null) {
            return answer(-2, "帐号不存在");
        }
        List<BackendServer.Json> data = new ArrayList<>();
        List<String[]> list = gifts.getOrDefault(p.getOrDefault("gameid", ""), new ArrayList<>());
        synchronized (list) {
            for (String[] g : list) {
                String code = BackendServer.md5(p.get("gameid") + "|" + g[0] + "|" + p.get("passport")).substring(0, 10)
                        .toUpperCase();
                data.add(new BackendServer.Json().put("id", g[0]).put("name", g[1]).put("content", g[2]).put("code", code));
            }
        }
        return new BackendServer.Json().put("code", 1).put("msg", "ok").put("data", data).toString();
    }
}
