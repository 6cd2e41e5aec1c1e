// Stand-in for the app's PHP backend, which cannot be had here: a small HTTP server on
// 127.0.0.1 (JDK com.sun.net.httpserver) that answers the app's calls, takes its one-part
// multipart uploads and serves the stored files back by the URLs its domain reply names.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes every request through one handler by the last path segment: GETs under /media/ are read
 * from the upload folder first and then from the "files" folder beside the seed, getVLCCUrl.php
 * gets the domain map as JSON, and fileUpload.php saves the part's bytes under a folder picked by
 * its field name, with "misc" for unknown names. Any other script gets query and form fields, or
 * the raw body when it looks like JSON, passed to Api.reply. A null reply becomes 404, and a
 * RuntimeException becomes an empty 500.
 */
public class StandInServer {
    private static final String FILES = "media/uploadedFiles/";
    private static final String CENTER = "vlcc_center_images", THUMBS = "vlcc_center_images_thumbnails";
    /** Upload field name to the folder (under the upload folder's uploadedFiles) that its files go to. */
    private static final Map<String, String> UPLOAD_FOLDERS = Map.of(
            "patient_aiq_image", "patient_aiq_images",
            "clinic_logo", "clinic_logos",
            "vlcc_center_ba_gallery_path", CENTER,
            "vlcc_center_ba_gallery_thumbnails_path", THUMBS,
            "log_files", "logs",
            "dblog_text_file", "logs");

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Api api;
    private final Path uploads;
    /** Files that come with the seed (library media, clinic logos), served where no upload is. */
    private final Path seedFiles;

    private StandInServer(int port, Path seed, Path uploads) throws IOException {
        this.api = new Api(new Store(seed));
        this.uploads = uploads;
        this.seedFiles = seed.toAbsolutePath().resolveSibling("files").normalize();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StandInServer start(int port) throws IOException {
        String dir = System.getProperty("vlcc.uploads");
        Path uploads = (dir != null ? Paths.get(dir) : Files.createTempDirectory("vlcc-uploads")).toAbsolutePath().normalize();
        Files.createDirectories(uploads);
        return new StandInServer(port, Paths.get(System.getProperty("vlcc.seed", "stubs/server/seed.json")), uploads);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(Integer.getInteger("vlcc.port", 8080));
        System.out.println("[stand-in] uploads in " + server.uploads);
        System.out.println("[stand-in] vlcc.host=http://127.0.0.1:" + server.port() + "/getappwspath/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String script = path.substring(path.lastIndexOf('/') + 1);
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/media/")) {
                serveFile(ex, path.substring("/media/".length()));
            } else if (script.equals("getVLCCUrl.php")) {
                log(script, "");
                send(ex, 200, new Gson().toJson(domain()));
            } else if (script.equals("fileUpload.php")) {
                upload(ex, body);
            } else {
                String text = new String(body, StandardCharsets.UTF_8);
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                boolean json = type.contains("json") || text.startsWith("{");
                Map<String, String> params = new LinkedHashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                if (!json) {
                    parseForm(text, params);
                }
                log(script, json ? text : params.toString());
                String reply = api.reply(script, params, json ? text : null);
                send(ex, reply == null ? 404 : 200, reply == null ? "" : reply);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "");
        } finally {
            ex.close();
        }
    }

    private static void log(String script, String params) {
        System.out.println("[stand-in] " + script + " " + (params.length() > 160 ? params.substring(0, 160) + "..." : params));
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (!key.isEmpty()) {
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The domain reply: this server's own web-services path and the folders it serves files from. */
    private Map<String, Object> domain() {
        String base = "http://127.0.0.1:" + port() + "/", files = base + FILES;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("domain", base);
        m.put("web_services_path", base + "ws/");
        m.put("gallery_path", files + CENTER);
        m.put("clinic_logos", files + "clinic_logos");
        m.put("patient_aiq_images", files + "patient_aiq_images");
        m.put("user_images", files + "user_images");
        m.put("clinic_aiq_images", files + "clinic_aiq_images");
        for (String prefix : new String[]{"gallery_path_", "gallery_clinic_path_"}) {
            for (String category : new String[]{"botox", "juvederm_xc", "voluma", "body_conturing"}) {
                m.put(prefix + category, files + CENTER);
                for (String beforeAfter : new String[]{"before", "after"}) {
                    for (String direction : new String[]{"front", "right", "left"}) {
                        m.put(prefix + category + "_" + beforeAfter + "_" + direction, files + CENTER);
                    }
                }
                m.put(prefix + category + "_thumbnail", files + THUMBS);
            }
        }
        m.put("vlcc_center_images", files + CENTER);
        m.put("vlcc_center_images_thumbnails", files + THUMBS);
        m.put("media_documents_path", base + "media/library");
        m.put("resonse_code", 100);
        return m;
    }

    /**
     * The app's one-part multipart body: "--*****", a Content-Disposition line with unquoted
     * name and filename (a full device path) and a trailing ";", a blank line, the bytes, then
     * "\r\n--*****--". Only the HTTP status is read by the app.
     */
    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        int start = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
        int headerEnd = start < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        if (headerEnd < 0) {
            log("fileUpload.php", "no part");
            send(ex, 400, "102");
            return;
        }
        String name = "", fileName = "";
        for (String attr : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("[;\r\n]")) {
            String a = attr.trim();
            if (a.startsWith("name=")) {
                name = a.substring(5).replace("\"", "");
            } else if (a.startsWith("filename=")) {
                fileName = a.substring(9).replace("\"", "");
            }
        }
        int dataStart = headerEnd + 4;
        int dataEnd = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), dataStart);
        String baseName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
        log("fileUpload.php", name + " " + fileName);
        if (baseName.isEmpty() || baseName.equals("..")) {
            send(ex, 400, "102");
            return;
        }
        Path folder = uploads.resolve("uploadedFiles").resolve(UPLOAD_FOLDERS.getOrDefault(name, "misc"));
        Files.createDirectories(folder);
        byte[] data = Arrays.copyOfRange(body, dataStart, dataEnd < 0 ? body.length : dataEnd);
        Files.write(folder.resolve(baseName), data);
        send(ex, 200, "100");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void serveFile(HttpExchange ex, String relative) throws IOException {
        Path file = uploads.resolve(relative.replaceAll("/+", "/")).normalize();
        if (!Files.isRegularFile(file)) {
            file = seedFiles.resolve(relative.replaceAll("/+", "/")).normalize();
        }
        log("GET", relative);
        if (!(file.startsWith(uploads) || file.startsWith(seedFiles)) || !Files.isRegularFile(file)) {
            send(ex, 404, "");
            return;
        }
        String type = Files.probeContentType(file);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }
}
