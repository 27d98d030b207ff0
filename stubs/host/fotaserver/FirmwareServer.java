// Stand-in for the earbud firmware (FOTA) server: a small HTTP server on 127.0.0.1 that answers the app's
// version query (downloadUrlList.do → version XML) and serves the firmware binary (0xCAFECAFE container).
// Point the app at it with System property "fota.server.url" (see installAsAppServer()).
package fotaserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

public final class FirmwareServer implements Closeable {
    /** The System property FOTAUpdateIntentService reads for its base URL. */
    public static final String URL_PROPERTY = "fota.server.url";
    public static final String QUERY_PATH = "/common/support/firmware/downloadUrlList.do";
    public static final String DOWNLOAD_PATH = "/common/support/firmware/download.do";
    /** Models the server knows: production, QA (/sdcard/go_to_cassiopeia.test) and dummy. */
    public static final List<String> MODELS = Collections.unmodifiableList(java.util.Arrays.asList(
            "SM-R170FOTA", "SM-R170FOTA-QA", "SM-R170FOTA-DUMMY"));

    private final HttpServer server;
    private volatile String version;
    private volatile byte[] firmware;
    private final Map<String, String> descriptions = new LinkedHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private volatile boolean available = true;

    private FirmwareServer(String version, byte[] firmware) throws IOException {
        this.version = version;
        this.firmware = firmware;
        descriptions.put("ENG", "Improved connection stability.\nBattery life improvements.");
        descriptions.put("DEU", "Verbesserte Verbindungsstabilität.");
        // Binds to the loopback address on a port the system picks, so callers learn the address
        // only through baseUrl(); the firmware server this imitates is reached at a fixed remote
        // host instead.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(QUERY_PATH, this::handleQuery);
        server.createContext(DOWNLOAD_PATH, this::handleDownload);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "fota-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts a server that offers firmware {@code version} (12 characters, e.g. "R170XXU0ASD2") with {@code firmware}. */
    public static FirmwareServer start(String version, byte[] firmware) throws IOException {
        return new FirmwareServer(version, firmware);
    }

    /** Starts a server with a generated two-entry firmware container. */
    public static FirmwareServer start(String version) throws IOException {
        return start(version, buildFirmware(new int[]{1, 2}, new byte[][]{fill(3000, 0x11), fill(1500, 0x22)}));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Makes FOTAUpdateIntentService query this server (it reads the property on every request). */
    public FirmwareServer installAsAppServer() {
        System.setProperty(URL_PROPERTY, baseUrl());
        return this;
    }

    public String downloadUrl() {
        return baseUrl() + DOWNLOAD_PATH + "?file=" + version + ".bin";
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** false: every request answers 503 (server down). */
    public void setAvailable(boolean available) {
        this.available = available;
    }

    public synchronized void setDescription(String languageCode, String text) {
        descriptions.put(languageCode, text);
    }

    /** Every request line seen, e.g. "GET /common/support/firmware/downloadUrlList.do?prd_mdl_name=SM-R170FOTA&loc=global". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handleQuery(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        requests.add(exchange.getRequestMethod() + " " + uri);
        if (!available) {
            send(exchange, 503, "text/plain", "unavailable".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> query = parseQuery(uri.getRawQuery());
        String model = query.get("prd_mdl_name");
        if (model == null || !MODELS.contains(model) || !"global".equals(query.get("loc"))) {
            send(exchange, 404, "text/plain", ("unknown model " + model).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "text/xml; charset=utf-8", versionXml().getBytes(StandardCharsets.UTF_8));
    }

    private void handleDownload(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        requests.add(exchange.getRequestMethod() + " " + uri);
        String file = parseQuery(uri.getRawQuery()).get("file");
        if (!available) {
            send(exchange, 503, "text/plain", "unavailable".getBytes(StandardCharsets.UTF_8));
        } else if (!(version + ".bin").equals(file)) {
            send(exchange, 404, "text/plain", ("no such file " + file).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/octet-stream", firmware);
        }
    }

    /** The version XML the app parses: FWVersion, DownloadURL (".bin", file name after the last '='), descriptions. */
    public synchronized String versionXml() {
        StringBuilder description = new StringBuilder();
        for (Map.Entry<String, String> e : descriptions.entrySet()) {
            // the app skips the first character after each opening tag, hence the newline
            description.append('<').append(e.getKey()).append(">\n").append(e.getValue())
                    .append("\n</").append(e.getKey()).append('>');
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<FirmwareInfo>\n"
                + "  <FWVersion>" + version + "</FWVersion>\n"
                + "  <DownloadURL>" + escape(downloadUrl()) + "</DownloadURL>\n"
                + "  <DescriptionKor>" + escape("연결 안정성이 개선되었습니다.") + "</DescriptionKor>\n"
                + "  <Description>" + escape(description.toString()) + "</Description>\n"
                + "</FirmwareInfo>\n";
    }

    /**
     * Builds a firmware container as FotaBinaryStruct reads it: little-endian u32 magic 0xCAFECAFE,
     * total size, entry count; then per entry {id, crc32, absolute position, size}; then the entry data.
     */
    public static byte[] buildFirmware(int[] ids, byte[][] data) {
        int header = 12 + 16 * ids.length;
        int total = header;
        for (byte[] d : data) {
            total += d.length;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(total);
        le32(out, 0xCAFECAFEL);
        le32(out, total);
        le32(out, ids.length);
        int position = header;
        for (int i = 0; i < ids.length; i++) {
            CRC32 crc = new CRC32();
            crc.update(data[i]);
            le32(out, ids[i]);
            le32(out, crc.getValue());
            le32(out, position);
            le32(out, data[i].length);
            position += data[i].length;
        }
        for (byte[] d : data) {
            out.write(d, 0, d.length);
        }
        return out.toByteArray();
    }

    public static byte[] fill(int size, int seed) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            b[i] = (byte) (seed + i * 31);
        }
        return b;
    }

    private static void le32(ByteArrayOutputStream out, long v) {
        out.write((int) (v & 0xff));
        out.write((int) ((v >> 8) & 0xff));
        out.write((int) ((v >> 16) & 0xff));
        out.write((int) ((v >> 24) & 0xff));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(java.net.URLDecoder.decode(key, "UTF-8"), java.net.URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    /** Runs the server stand-alone: java fotaserver.FirmwareServer [version]. */
    public static void main(String[] args) throws Exception {
        FirmwareServer s = start(args.length > 0 ? args[0] : "R170XXU0ASD2");
        System.out.println("FOTA server stand-in at " + s.baseUrl());
        System.out.println("version query: " + s.baseUrl() + QUERY_PATH + "?prd_mdl_name=SM-R170FOTA&loc=global");
        Thread.currentThread().join();
    }
}
