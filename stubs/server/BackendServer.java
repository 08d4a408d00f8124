/*
 * Stand-in for the app's backend (not served by any registry): the HTTP API of Api.java, kept in
 * memory and served in-process on com.sun.net.httpserver (loopback, free port). The app keeps its
 * fixed URLs http://www.app.example/api/...; the JVM proxy setting (http.proxyHost/http.proxyPort)
 * brings them here. Answers are always HTTP 200 JSON {code, message, data}; code -1 = sign in again.
 * Also serves uploaded files (/files/), the face-check page (/certify/), the Q-card share page
 * (/share/<id>) and its QR code as a PNG (/share/<id>.png), and the computer-publish page
 * (/publish/); everything else is 404.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class BackendServer {
    public static final String SEED_MOBILE = "13800000001";
    public static final String SEED_PASSWORD = "abc12345";
    public static final String SEED_INVITE = "AB12CD";

    interface Handler { Object handle(Req r); }

    static final class ApiError extends RuntimeException {
        final int code;
        Object data;
        ApiError(int code, String message) { super(message); this.code = code; }
    }
    static ApiError fail(String message) { return new ApiError(400, message); }

    /** One API call: its params (form or multipart text parts), its uploaded file and the store. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        String auth, fileName, fileType; byte[] file;
        Store s; String message = "success";
        String str(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        String need(String k, String what) { String v = str(k); if (v.isEmpty()) throw fail(what + "不能为空"); return v; }
        int num(String k, int def) { try { return Integer.parseInt(str(k)); } catch (NumberFormatException e) { return def; } }
        int page() { return Math.max(1, num("page", 1)); }
        int perPage() { int n = num("per_page", 10); return n <= 0 ? 10 : Math.min(n, 100); }
        Store.User user() {
            Store.User u = s.userByToken(auth);
            if (u == null) throw new ApiError(-1, "登录已失效，请重新登录");
            return u;
        }
    }

    private static final Map<String, Handler> ROUTES = new HashMap<>();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer server;
    private static int port;
    private static Store store;

    static void route(String path, Handler h) { ROUTES.put(path, h); }

    /** Starts the server once per JVM on 127.0.0.1 and a free port; returns that port. */
    public static synchronized int start() {
        if (server != null) return port;
        AccountApi.register(); ExploreApi.register(); MarketApi.register(); SocialApi.register(); CardApi.register();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) { throw new IllegalStateException("backend stand-in could not start", e); }
        port = server.getAddress().getPort();
        if (store == null) store = new Store();
        context("/api/", BackendServer::api);
        context("/files/", BackendServer::files);
        context("/certify/", BackendServer::certify);
        context("/share/", BackendServer::share);
        context("/publish/", BackendServer::publish);
        context("/", ex -> send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8)));
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; }));
        server.start();
        System.out.println("[backend] listening on 127.0.0.1:" + port);
        return port;
    }

    private static void context(String path, com.sun.net.httpserver.HttpHandler h) {
        server.createContext(path, ex -> {
            try { h.handle(ex); }
            catch (IOException | RuntimeException e) { System.out.println("[backend] " + ex.getRequestURI() + " failed: " + e); e.printStackTrace(); throw e; }
            finally { ex.close(); }
        });
    }

    /** Restores the seed state (one user, the categories, the fixed lists). */
    public static synchronized void reset() { store = new Store(); }

    /** The last SMS code generated for a mobile (codes are logged, not sent). */
    public static synchronized String smsCode(String mobile) { return store == null ? null : store.sms.get(mobile); }

    static String base() { return "http://127.0.0.1:" + port; }

    private static synchronized Store store() { if (store == null) store = new Store(); return store; }

    // ---- /api/ ----
    private static void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        Handler h = ROUTES.get(path);
        if (h == null) { json(ex, 404, Store.m("code", 404, "message", "接口不存在: " + path)); return; }
        Req r = new Req();
        r.auth = ex.getRequestHeaders().getFirst("Authorization");
        try { parse(ex, r); } catch (RuntimeException e) { json(ex, 200, Store.m("code", 400, "message", "请求格式错误")); return; }
        Map<String, Object> out;
        synchronized (BackendServer.class) {
            r.s = store();
            try {
                Object data = h.handle(r);
                out = Store.m("code", 200, "message", r.message, "data", data);
            } catch (ApiError e) {
                out = Store.m("code", e.code, "message", e.getMessage(), "data", e.data);
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = Store.m("code", 500, "message", "服务器错误: " + e, "data", null);
            }
        }
        json(ex, 200, out);
    }

    private static void parse(HttpExchange ex, Req r) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) form(q, r.p);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        if (body.length == 0) return;
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String boundary = null;
        int bi = ct.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (ct.toLowerCase(Locale.ROOT).contains("multipart/") && bi >= 0) boundary = ct.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        else if (body.length > 2 && body[0] == '-' && body[1] == '-') {
            int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (eol > 2) boundary = new String(body, 2, eol - 2, StandardCharsets.ISO_8859_1);
        }
        if (boundary != null) multipart(body, boundary, r);
        else form(new String(body, StandardCharsets.UTF_8), r.p);
    }

    private static void form(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, crlf2, start);
            if (headEnd < 0) break;
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd + 4);
            if (next < 0) next = body.length;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = attr(head, "name"), filename = attr(head, "filename"), type = null;
            for (String line : head.split("\r\n")) if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) type = line.substring(13).trim();
            if (filename != null) {
                if ("file".equals(name) || r.file == null) { r.file = content; r.fileName = filename; r.fileType = type; }
            } else if (name != null) r.p.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next < body.length ? next + 2 : -1;
        }
    }

    private static String attr(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) return part.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- pages and files ----
    private static void files(HttpExchange ex) throws IOException {
        String name = URLDecoder.decode(ex.getRequestURI().getPath().substring("/files/".length()), StandardCharsets.UTF_8);
        Store.Upload up;
        synchronized (BackendServer.class) { up = store().files.get(name); }
        if (up == null) send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, up.type, up.bytes);
    }

    private static void certify(HttpExchange ex) throws IOException {
        String ticket = ex.getRequestURI().getPath().substring("/certify/".length());
        String msg;
        synchronized (BackendServer.class) {
            Store s = store();
            String[] t = s.certify.remove(ticket);
            Store.User u = t == null ? null : s.users.get(Integer.parseInt(t[0]));
            if (u != null) { u.isAuth = 1; u.realname = t[1]; u.idNumber = t[2]; msg = "人脸核验已完成，请返回应用"; }
            else msg = "核验链接无效或已使用";
        }
        html(ex, "实名认证", "<p>" + msg + "</p>");
    }

    private static void share(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/share/".length());
        if (id.endsWith(".png")) { qrcode(ex, base() + "/share/" + id.substring(0, id.length() - 4)); return; }
        String body;
        synchronized (BackendServer.class) {
            Store s = store();
            Store.Card c;
            try { c = s.cards.get(Integer.parseInt(id)); } catch (NumberFormatException e) { c = null; }
            Store.User u = c == null ? null : s.users.get(c.fans);
            body = u == null ? null : "<h3>" + esc(Store.name(u)) + " · " + Store.NAV_NAMES[c.type] + "Q卡</h3><p>" + esc(u.belongOrg) + "</p><p>"
                    + esc(String.join("、", u.research)) + "</p>";
        }
        if (body == null) send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
        else html(ex, "Q卡", body);
    }

    /** A PNG of the QR code (zxing) that holds text. */
    private static void qrcode(HttpExchange ex, String text) throws IOException {
        BitMatrix m;
        try { m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240); } catch (WriterException e) { throw new IOException(e); }
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    /** The computer-publish page: GET shows a form, POST (title, keywords, content) publishes a long post. */
    private static void publish(HttpExchange ex) throws IOException {
        String ticket = ex.getRequestURI().getPath().substring("/publish/".length());
        String body;
        synchronized (BackendServer.class) {
            Store s = store();
            int[] t = s.publishTickets.get(ticket);
            if (t == null) body = null;
            else if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                Req r = new Req(); r.s = s;
                try (InputStream in = ex.getRequestBody()) { form(new String(in.readAllBytes(), StandardCharsets.UTF_8), r.p); }
                if (r.str("content").isEmpty() || r.str("title").isEmpty()) body = "<p>标题和正文不能为空</p>";
                else {
                    ExploreApi.create(s, t[0], t[1], 0, 1, r.str("title"), r.str("keywords"), r.str("content"), new ArrayList<>(), 0);
                    body = "<p>发布成功</p>";
                }
            } else body = "<form method='post'><p><input name='title' placeholder='标题'></p><p><input name='keywords' placeholder='关键词，用逗号分隔'></p>"
                    + "<p><textarea name='content' rows='20' cols='80'></textarea></p><p><button type='submit'>发布</button></p></form>";
        }
        if (body == null) send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
        else html(ex, "电脑端发布长文", body);
    }

    static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body>" + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
