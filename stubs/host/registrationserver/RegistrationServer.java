// Stand-in for the accessory registration (sell-out) server: an HTTPS server on 127.0.0.1 that takes the
// app's POST /api/v1/accessory (TaggedHolder kind 7). Its self-signed certificate (for IP 127.0.0.1) is
// made at start by the JDK's keytool; installAsAppServer() points the app at the server (System property
// "registration.server.url") and makes the phone trust the certificate.
// A request needs the accessory record in its body and an Authorization header for the same serial
// (400 otherwise). A serial named in the System property "registration.blocked" (comma-separated) gets
// 403; a request without a token this server issued gets 401 with a new token in the "access_token"
// header; one that carries such a token gets 200. It records each request and prints its serial.
package registrationserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegistrationServer implements Closeable {
    /** The System property DispatchHolder.sendAccessoryInfo reads for the server's base URL. */
    public static final String URL_PROPERTY = "registration.server.url";
    public static final String BLOCKED_PROPERTY = "registration.blocked";
    public static final String PATH = "/api/v1/accessory";
    private static final Pattern AUTH_FIELD = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    /** One request: the status it was answered with, its serial ("TWID:..."), Authorization header and body. */
    public static final class Request {
        public final int status;
        public final String serial;
        public final String authorization;
        public final String body;

        Request(int status, String serial, String authorization, String body) {
            this.status = status;
            this.serial = serial;
            this.authorization = authorization;
            this.body = body;
        }
    }

    private final HttpsServer server;
    private final SSLContext clientContext;
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    private RegistrationServer() throws Exception {
        char[] password = "registration".toCharArray();
        Path dir = Files.createTempDirectory("registration-server");
        Path store = dir.resolve("server.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "server", "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.toString(),
                "-storepass", new String(password), "-keypass", new String(password))
                .redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store.toFile())) {
            keys.load(in, password);
        }
        Files.delete(store);
        Files.delete(dir);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keyManagers.getKeyManagers(), null, null);
        // The phone's side: a trust store holding just this server's certificate.
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("server", keys.getCertificate("server"));
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trustManagers.getTrustManagers(), null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.createContext(PATH, this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "registration-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static RegistrationServer start() throws Exception {
        return new RegistrationServer();
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the app at this server and makes the phone's HTTPS connections trust its certificate. */
    public RegistrationServer installAsAppServer() {
        System.setProperty(URL_PROPERTY, baseUrl());
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
        return this;
    }

    /** Every request so far, in order. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The serials answered 200, in order. */
    public List<String> registered() {
        List<String> serials = new ArrayList<>();
        for (Request request : requests()) {
            if (request.status == 200) {
                serials.add(request.serial);
            }
        }
        return serials;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String serial = null;
        try {
            JSONObject accessory = new JSONObject(body).getJSONObject("accessoryVO");
            accessory.getString("accessoryTypeCode");
            accessory.getString("accessoryBDAddress");
            accessory.getJSONObject("hostDeviceInfo");
            serial = accessory.getString("accessorySerialNumber");
        } catch (JSONException e) {
            // no accessory record: answered 400 below
        }
        Map<String, String> auth = new HashMap<>();
        Matcher field = AUTH_FIELD.matcher(authorization == null ? "" : authorization);
        while (field.find()) {
            auth.put(field.group(1), field.group(2));
        }
        List<String> blocked = Arrays.asList(System.getProperty(BLOCKED_PROPERTY, "").split(","));
        String token = auth.get("access_token");
        int status;
        if (!"POST".equals(exchange.getRequestMethod()) || serial == null || !serial.startsWith("TWID:")
                || !serial.equals(auth.get("consumer_id")) || auth.get("signature") == null
                || !"sha-256_v2".equals(auth.get("auth_type"))) {
            status = 400;
        } else if (blocked.contains(serial.substring(5))) {
            status = 403;
        } else if (token != null && tokens.contains(token)) {
            status = 200;
        } else {
            token = "token" + (tokens.size() + 1);
            tokens.add(token);
            status = 401;
        }
        requests.add(new Request(status, serial, authorization, body));
        System.out.println("Registration server stand-in: " + status + " for serial " + serial);
        if (status == 200 || status == 401) {
            exchange.getResponseHeaders().set("access_token", token);
        }
        byte[] answer = (status == 200 ? "" : "<errorVO><code>" + status + "</code></errorVO>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(answer);
        }
    }
}
