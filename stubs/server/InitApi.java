/*
 * Stand-in for the SDK backend's init paths (part of a game's server, which is not here; see BackendServer):
 * sdk/active/active.php activates a device, sdk/ext/get_device_app.php takes the device's report and
 * sdk/ext/push.php hands an activated device its notice.
 */
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

class InitApi {

    /** device number per device (gameid, mac, imei) */
    static final Map<String, String> devices = new HashMap<>();
    /** the notice per device number, made when the device is first activated */
    static final Map<String, String> notices = new HashMap<>();
    static final Random random = new Random();

    static void register() {
        BackendServer.path("/sdk/active/active.php", InitApi::active);
        BackendServer.path("/sdk/ext/get_device_app.php", InitApi::deviceApp);
        BackendServer.path("/sdk/ext/push.php", InitApi::push);
    }

    static String answer(int code, String msg) {
        return new BackendServer.Json().put("code", code).put("msg", msg).toString();
    }

    // ParamBuilder.reportActivation signs gameid, referer, partner, mac, time; _37WanPayManager.sendActiveRequest
    // signs the same with its device id in the mac slot.
    static String active(Map<String, String> p) {
        if (!p.containsKey("gameid") || !p.containsKey("mac") || !p.containsKey("time")) {
            return answer(-2, "参数错误");
        }
        if (!BackendServer.signed(p, "gameid", "referer", "partner", "mac", "time")) {
            return answer(-1, "签名错误");
        }
        String device = p.get("gameid") + "|" + p.get("mac") + "|" + p.getOrDefault("imei", "");
        boolean known;
        String deviceno;
        String notice;
        synchronized (devices) {
            known = devices.containsKey(device);
            if (!known) {
                deviceno = String.valueOf(10000000 + devices.size() + 1);
                devices.put(device, deviceno);
                notices.put(deviceno, "欢迎来到游戏" + p.get("gameid") + "，您的设备号是" + deviceno);
            }
            deviceno = devices.get(device);
            notice = notices.get(deviceno);
        }
        // a name no account has yet, for one-key register
        String passport;
        synchronized (BackendServer.class) {
            do {
                passport = "sq" + (100000 + random.nextInt(900000));
            } while (BackendServer.users.containsKey(passport));
        }
        // the update fields are those of the release published for the game (DownloadApi), if any
        return new BackendServer.Json().put("code", 1).put("msg", "激活成功").put("data", DownloadApi.update(new BackendServer.Json()
                .put("deviceno", deviceno).put("passport", passport).put("relationships", known ? "1" : "0")
                .put("notice", notice), p.getOrDefault("gameid", ""))).toString();
    }

    // GetDeviceAppHandler signs gameid, referer, partner, its os info (mac slot) and a timestamp (time slot).
    static String deviceApp(Map<String, String> p) {
        if (!BackendServer.signed(p, "gameid", "referer", "partner", "mac", "time")) {
            return answer(-1, "签名错误");
        }
        String data = p.getOrDefault("data", "");
        if ("base64".equals(p.get("sign_type"))) {
            data = new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
        }
        return answer(1, "已收到设备" + p.getOrDefault("deviceno", "") + "的信息，共" + data.length() + "字");
    }

    // NewMessageNotification signs gameid, referer, partner, os, time.
    static String push(Map<String, String> p) {
        if (!p.containsKey("gameid") || !p.containsKey("time")) {
            return answer(-2, "参数错误");
        }
        if (!BackendServer.signed(p, "gameid", "referer", "partner", "os", "time")) {
            return answer(-1, "签名错误");
        }
        String notice;
        synchronized (devices) {
            notice = notices.get(p.getOrDefault("deviceno", ""));
        }
        if (notice == null) {
            return answer(44, "没有新消息");
        }
        return new BackendServer.Json().put("code", 1).put("msg", "有新消息").put("data", new BackendServer.Json()
                .put("title", "新消息").put("desc", notice)
                .put("content", "https://www.sdk-portal.example/perCenter/service.html")).toString();
    }
}
