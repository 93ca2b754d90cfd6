/*
 * Stand-in for the backend's update paths (part of the backend stand-in, see BackendServer): the update check that
 * DownLoadManager posts to, the operator's side that publishes a game's release (the tests use it), and the download
 * of the release's APK-shaped file (a zip with a manifest and a dex entry), made from the release it stands for.
 */
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class DownloadApi {
    static final String DOWN = "/sdk/down/";
    /** gameid -> the published release's fields */
    static final Map<String, Map<String, String>> releases = new ConcurrentHashMap<>();

    /** Puts the update fields of the release published for the game into data, or "no update" when there is none. */
    static BackendServer.Json update(BackendServer.Json data, String gameid) {
        Map<String, String> r = releases.get(gameid);
        if (r == null) {
            return data.put("updatetype", 0).put("gamever", "").put("sdkver", "").put("updatecontent", "").put("updateurl", "");
        }
        return data.put("updatetype", Integer.parseInt(r.get("updatetype"))).put("gamever", r.get("gamever"))
                .put("sdkver", r.getOrDefault("sdkver", "")).put("updatecontent", r.getOrDefault("updatecontent", ""))
                .put("updateurl", "http://sdk-api.example" + DOWN + r.get("gameid") + "_" + r.get("gamever") + ".apk");
    }

    static void register() {
        BackendServer.path("/stub/version/publish", p -> {
            releases.put(p.get("gameid"), p);
            return new BackendServer.Json().put("code", 1).put("msg", "ok").toString();
        });
        BackendServer.path("/sdk/active/version_update.php", p -> new BackendServer.Json().put("code", 1)
                .put("data", update(new BackendServer.Json(), p.getOrDefault("gameid", ""))).toString());
        BackendServer.handle(DOWN, ex -> {
            String name = ex.getRequestURI().getPath().substring(DOWN.length());
            int i = name.indexOf('_');
            Map<String, String> r = i < 0 ? null : releases.get(name.substring(0, i));
            if (r == null || !name.equals(r.get("gameid") + "_" + r.get("gamever") + ".apk")) {
                BackendServer.reply(ex, 404, "text/plain", "not found");
                return;
            }
            byte[] apk = apk(r);
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream out = ex.getResponseBody()) {
                // at a phone network's pace, 8 KB every 40 ms, so a download takes a while and shows its progress
                for (int off = 0; off < apk.length; off += 8192) {
                    out.write(apk, off, Math.min(8192, apk.length - off));
                    out.flush();
                    Thread.sleep(40);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
    }

    /** The release's package: a manifest naming its version and a 64 KB dex entry drawn from the release's name. */
    static byte[] apk(Map<String, String> r) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest versionName=\"" + r.get("gamever") + "\" gameid=\"" + r.get("gameid") + "\"/>")
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            byte[] dex = new byte[64 * 1024];
            new Random((r.get("gameid") + "_" + r.get("gamever")).hashCode()).nextBytes(dex);
            System.arraycopy("dex\n035\0".getBytes(StandardCharsets.ISO_8859_1), 0, dex, 0, 8);
            zip.write(dex);
        }
        return bytes.toByteArray();
    }
}
