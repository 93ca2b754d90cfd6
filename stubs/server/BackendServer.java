/*
 * Stand-in for the SDK's backend, a game's server, which is not here. It runs with the JDK alone and serves HTTP on
 * 127.0.0.1:80 and HTTPS on 127.0.0.1:443. stubs/hosts points every host the SDK names at 127.0.0.1, and the JVM
 * trusts the build's certificate (one SAN per host). Answers are computed from the requests: signs are checked with
 * the game's appkey (system property backend.appkey), registered accounts are the ones that log in, order ids are
 * made per request, and balances are kept in memory.
 * This file holds the shared helpers. Each area's paths live in <Area>Api.java beside it, each with a static
 * register() that main calls on one line.
 * Several builds can run at once: when another instance of the same code already holds the ports, this one uses
 * it, keeps it alive while its own build runs, and takes the ports over if they come free.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class BackendServer {

    /** Answers one request, from its query and form parameters, with a JSON body. */
    interface Answer {
        String answer(Map<String, String> p) throws Exception;
    }

    static final String APPKEY = System.getProperty("backend.appkey", "");
    static final char[] STOREPASS = System.getProperty("backend.storepass", "").toCharArray();
    static final Map<String, HttpHandler> handlers = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        InitApi.register();
        DownloadApi.register();
        PayApi.register();
        PersonApi.register();
        LoginApi.register();
        PartnerApi.register();
        PartnerApi2.register();
        handle("/stub/health", ex -> reply(ex, 200, "text/plain", CODE));
        handle("/stub/hold", ex -> {
            holdUntil = System.currentTimeMillis() + 3000;
            reply(ex, 200, "text/plain", CODE);
        });
        run();
    }

    // ---- paths, parameters and answers

    static void handle(String path, HttpHandler handler) {
        handlers.put(path, handler);
    }

    /** A JSON path; a request it cannot read gets code -1. */
    static void path(String path, Answer answer) {
        handle(path, ex -> {
            String body;
            try {
                body = answer.answer(params(ex));
            } catch (Exception e) {
                body = new Json().put("code", -1).put("msg", "请求格式错误").toString();
            }
            reply(ex, 200, "application/json; charset=utf-8", body);
        });
    }

    /** Query and form (POST body) parameters, UTF-8. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        return p;
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A tiny JSON object builder: strings are quoted; numbers, booleans, nested Json and lists are written as they are. */
    static class Json {
        private final StringBuilder sb = new StringBuilder();

        Json put(String key, Object value) {
            sb.append(sb.length() == 0 ? "" : ",").append(quote(key)).append(':').append(value(value));
            return this;
        }

        static String value(Object v) {
            if (v == null || v instanceof Number || v instanceof Boolean || v instanceof Json) {
                return String.valueOf(v);
            }
            if (v instanceof Collection) {
                return ((Collection<?>) v).stream().map(Json::value).collect(Collectors.joining(",", "[", "]"));
            }
            return quote(v.toString());
        }

        static String quote(String s) {
            StringBuilder q = new StringBuilder("\"");
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') {
                    q.append('\\').append(c);
                } else if (c < 0x20) {
                    q.append(String.format("\\u%04x", (int) c));
                } else {
                    q.append(c);
                }
            }
            return q.append('"').toString();
        }

        @Override
        public String toString() {
            return "{" + sb + "}";
        }
    }

    // ---- signs

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Whether p's sign is md5 of the values of keys, in that order, followed by the appkey, as the SDK signs. */
    static boolean signed(Map<String, String> p, String... keys) {
        StringBuilder s = new StringBuilder();
        for (String key : keys) {
            s.append(p.getOrDefault(key, ""));
        }
        return md5(s.append(APPKEY).toString()).equalsIgnoreCase(p.getOrDefault("sign", ""));
    }

    // ---- accounts, balances and orders, in memory

    static class User {
        final int uid;
        final String name;
        String password;
        /** in yuan */
        BigDecimal balance = BigDecimal.ZERO;

        User(int uid, String name, String password) {
            this.uid = uid;
            this.name = name;
            this.password = password;
        }
    }

    static final Map<String, User> users = new HashMap<>();
    static final AtomicInteger orders = new AtomicInteger();

    /** The new account, or null when the name is taken. */
    static synchronized User register(String name, String password) {
        if (users.containsKey(name)) {
            return null;
        }
        User user = new User(100001 + users.size(), name, password);
        users.put(name, user);
        return user;
    }

    /** The account when name and password match, else null. */
    static synchronized User login(String name, String password) {
        User user = users.get(name);
        return user != null && user.password.equals(password) ? user : null;
    }

    static synchronized User user(String name) {
        return users.get(name);
    }

    static String orderId() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", orders.incrementAndGet());
    }

    // ---- start, share and stop

    static final String CODE = fingerprint();
    static final ProcessHandle PARENT = ProcessHandle.current().parent().orElse(null);
    /** Another build that uses this instance keeps it serving until then. */
    static volatile long holdUntil;

    static void run() throws Exception {
        boolean ready = false;
        long otherCodeDeadline = System.currentTimeMillis() + 90_000;
        while (PARENT == null || PARENT.isAlive()) {
            HttpServer[] servers = bind();
            if (servers != null) {
                serve(servers);
                return;
            }
            String code = get("/stub/health");
            // An instance of other code is waited for a while (its build may end), then used.
            if (code != null && (code.equals(CODE) || System.currentTimeMillis() > otherCodeDeadline)) {
                get("/stub/hold");
                if (!ready) {
                    trustServing();
                    ready();
                    System.out.println("backend stand-in: using the instance already on 127.0.0.1:80/443");
                    ready = true;
                }
                Thread.sleep(1000);
            } else {
                Thread.sleep(200);
            }
        }
    }

    /** Both ports or neither. */
    static HttpServer[] bind() throws Exception {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        } catch (BindException e) {
            return null;
        }
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("backend.keystore")))) {
                ks.load(in, STOREPASS);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STOREPASS);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(ctx));
            return new HttpServer[] { http, https };
        } catch (BindException e) {
            http.stop(0);
            return null;
        }
    }

    static void serve(HttpServer[] servers) throws Exception {
        for (HttpServer server : servers) {
            handlers.forEach(server::createContext);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            awaitHolders();
            for (HttpServer server : servers) {
                server.stop(0);
            }
        }));
        ready();
        System.out.println("backend stand-in: serving http://127.0.0.1:80 and https://127.0.0.1:443");
        // Started by a build, it ends with that build (also when the build is killed) once no other build uses it.
        while (PARENT == null || PARENT.isAlive()) {
            Thread.sleep(1000);
        }
        System.exit(0);
    }

    static void awaitHolders() {
        while (System.currentTimeMillis() < holdUntil) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static void ready() throws IOException {
        String marker = System.getProperty("backend.ready");
        if (marker != null) {
            Files.write(Paths.get(marker), CODE.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The text of a stub path on the running instance, or null when nothing answers. */
    static String get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:80" + path).openConnection();
            c.setConnectTimeout(1000);
            c.setReadTimeout(2000);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Adds the running instance's certificate to this build's truststore, so its tests trust it too. */
    static void trustServing() throws Exception {
        String truststore = System.getProperty("backend.truststore");
        if (truststore == null) {
            return;
        }
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, new TrustManager[] { new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        } }, null);
        Certificate cert;
        try (SSLSocket socket = (SSLSocket) ctx.getSocketFactory().createSocket("127.0.0.1", 443)) {
            cert = socket.getSession().getPeerCertificates()[0];
        }
        Path file = Paths.get(truststore);
        KeyStore ts = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            ts.load(in, STOREPASS);
        }
        ts.setCertificateEntry("serving", cert);
        try (OutputStream out = Files.newOutputStream(file)) {
            ts.store(out, STOREPASS);
        }
    }

    /** md5 of this server's classes (instances of the same code share); loads them all, as the files may go first. */
    static String fingerprint() {
        try {
            Path dir = Paths.get(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            MessageDigest md = MessageDigest.getInstance("MD5");
            try (Stream<Path> files = Files.list(dir)) {
                for (Path f : files.filter(f -> f.toString().endsWith(".class")).sorted().collect(Collectors.toList())) {
                    md.update(Files.readAllBytes(f));
                    Class.forName(f.getFileName().toString().replace(".class", ""));
                }
            }
            return hex(md.digest());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
