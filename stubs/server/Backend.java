// Stand-in for the school's backend (the app's server is not to be had here): a small HTTP
// server on 127.0.0.1 that keeps its records in memory, seeded from stubs/server/seed*.json,
// and answers the endpoints the app's jobs call. The JVM's proxy properties point every host
// at it (HTTPS through Tunnel), so the app's code and URLs stay as they are.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class Backend {

    private static Backend running;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final File seeds;
    private JsonObject routes;
    private JsonObject store;
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Random random = new Random();
    private HttpServer server;
    private int nextId = 100000;
    private String captcha;
    /** The file parts of the request being answered, by part name; an add route keeps them. */
    private Map<String, byte[]> parts = new LinkedHashMap<>();
    /** The bytes of stored uploads, and their content types, by upload id and by file name less its extension. */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileTypes = new LinkedHashMap<>();
    /** The paths of the requests that sent a session token over plain HTTP, not through the Tunnel. */
    private final java.util.List<String> tokensInTheClear = new java.util.ArrayList<>();

    /** Reads every seed*.json in the folder: each part of the app keeps its routes and records in its own file. */
    public Backend(File seeds) throws IOException {
        this.seeds = seeds;
        reset();
    }

    /** Forgets every change: the records are the seed files' again, and no code is pending. */
    public synchronized void reset() throws IOException {
        routes = new JsonObject();
        store = new JsonObject();
        smsCodes.clear();
        captcha = null;
        files.clear();
        fileTypes.clear();
        tokensInTheClear.clear();
        File[] files = seeds.listFiles((dir, name) -> name.startsWith("seed") && name.endsWith(".json"));
        java.util.Arrays.sort(files);
        for (File seed : files) {
            JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("routes").entrySet()) {
                routes.add(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("store").entrySet()) {
                collection(e.getKey()).addAll(e.getValue().getAsJsonArray());
            }
        }
    }

    /** Starts the stand-in once for this JVM and points the JVM's HTTP proxy at it. */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            Backend backend = new Backend(new File(System.getProperty("backend.seeds", "stubs/server")));
            backend.listen(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.port()));
            System.setProperty("http.nonProxyHosts", "");
            try {
                Tunnel tunnel = new Tunnel(backend.port());
                System.setProperty("https.proxyHost", "127.0.0.1");
                System.setProperty("https.proxyPort", String.valueOf(tunnel.port()));
                System.setProperty("javax.net.ssl.trustStore", tunnel.trustStore().getPath());
                System.setProperty("javax.net.ssl.trustStorePassword", Tunnel.password());
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            } catch (Exception e) {
                throw new IOException(e);
            }
            running = backend;
        }
        return running;
    }

    public synchronized java.util.List<String> tokensInTheClear() {
        return new java.util.ArrayList<>(tokensInTheClear);
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized JsonArray collection(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, byte[]> fileParts = new LinkedHashMap<>();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), params, fileParts);
        }
        // A path that starts "//" came in origin form (over the Tunnel): the URI takes its first segment for a host.
        java.net.URI uri = exchange.getRequestURI();
        String path = ((uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "") + uri.getPath()).replaceAll("/+", "/");
        byte[] out;
        synchronized (this) {
            parts = fileParts;
            String token = params.containsKey("token") ? params.get("token") : exchange.getRequestHeaders().getFirst("token");
            if (token != null && !token.isEmpty() && !Tunnel.relayPorts.contains(exchange.getRemoteAddress().getPort())) {
                tokensInTheClear.add(path);
            }
            JsonObject route = route(path, params.get("m"));
            if (route != null && route.get("kind").getAsString().equals("captcha")) {
                captcha = String.format("%04d", random.nextInt(10000));
                out = Captcha.png(captcha);
                exchange.getResponseHeaders().set("Content-Type", "image/png");
            } else if (route != null ? route.get("kind").getAsString().equals("picture") : path.matches(".*\\.(jpg|png|gif)")) {
                // A stored picture file. A path that no route takes and that ends in a picture's extension is one too.
                out = picture(path, exchange);
            } else {
                out = gson.toJson(answer(exchange.getRequestMethod(), path, params, exchange.getRequestHeaders().getFirst("token")))
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            }
        }
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * An uploaded file's bytes and content type, when the path's file name less its extension is
     * the upload's id or its file's name; else a PNG that shows the digits of the file name.
     */
    private byte[] picture(String path, HttpExchange exchange) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String key = name.replaceAll("\\.[^.]*$", "");
        if (files.containsKey(key)) {
            exchange.getResponseHeaders().set("Content-Type", fileTypes.get(key));
            return files.get(key);
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        return Captcha.png(name.replaceAll("\\D", ""));
    }

    /** Finds the route by path and "m", then does its work on the store. */
    JsonObject answer(String method, String path, Map<String, String> params, String token) {
        JsonObject route = route(path, params.get("m"));
        if (route == null) {
            return fail("404", "no such endpoint: " + path + (params.containsKey("m") ? "?m=" + params.get("m") : ""));
        }
        String kind = route.get("kind").getAsString();
        if (route.has("pathParam")) {
            params.put(route.get("pathParam").getAsString(), path.substring(path.lastIndexOf('/') + 1));
        }
        // "now" maps a parameter to a pattern of the time of the request, such as the day of a sign-in
        // or the time a new record is made; a value that the request sends itself stands.
        if (route.has("now")) {
            for (Map.Entry<String, JsonElement> f : route.getAsJsonObject("now").entrySet()) {
                if (params.get(f.getKey()) == null || params.get(f.getKey()).isEmpty()) {
                    params.put(f.getKey(), java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern(f.getValue().getAsString())));
                }
            }
        }
        switch (kind) {
            case "login":
                return login(route, path, params);
            case "sendCode":
                if (route.has("captcha") && (captcha == null || !captcha.equals(params.get(route.get("captcha").getAsString())))) {
                    return fail("10006", "wrong picture code");
                }
                return sendCode(params);
            case "checkCode":
                if (!checkCode(params)) {
                    return fail("10005", "wrong code");
                }
                JsonObject checked = new JsonObject();
                checked.addProperty("result", true);
                return ok(checked);
            case "list":
                return list(route, params);
            case "get":
                return get(route, params);
            case "add":
                return add(route, params);
            case "update":
                return update(route, params);
            case "remove":
                return remove(route, params);
            case "item":
                return item(route, params);
            case "record":
                return ok(route.get("data"));
            case "summary":
                return summary(route, params);
            case "pictures":
                return pictures(route, params);
            case "sportAdd":
                return sportAdd(route, params);
            case "sportMonth":
                return sportMonth(route, params);
            case "sportCalendar":
                return sportCalendar(route, params);
            default:
                return fail("500", "unknown kind " + kind);
        }
    }

    private JsonObject route(String path, String m) {
        String trimmed = path.startsWith("/") ? path.substring(1) : path;
        for (Map.Entry<String, JsonElement> e : routes.entrySet()) {
            String key = e.getKey();
            int q = key.indexOf("?m=");
            String keyPath = q < 0 ? key : key.substring(0, q);
            String keyM = q < 0 ? null : key.substring(q + 3);
            if (matches(keyPath.startsWith("/") ? keyPath.substring(1) : keyPath, trimmed)
                    && (keyM == null || keyM.equals(m))) {
                return e.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    /** A key path may end a segment with "*", which stands for one path segment such as an id. */
    private static boolean matches(String pattern, String path) {
        String[] a = pattern.split("/");
        String[] b = path.split("/");
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (!a[i].equals("*") && !a[i].equals(b[i])) {
                return false;
            }
        }
        return true;
    }

    private JsonObject login(JsonObject route, String path, Map<String, String> params) {
        String phone = params.get("phone");
        boolean bySms = path.endsWith("/1");
        for (JsonElement e : collection("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (!account.get("phone").getAsString().equals(phone)) {
                continue;
            }
            boolean ok = bySms ? checkCode(params) : account.get("password").getAsString().equals(params.get("password"));
            if (!ok) {
                return bySms ? fail("10005", "wrong code") : fail("10004", "wrong password");
            }
            // An account that must first confirm its phone (10010) or a teacher's account that
            // must join as a parent (10013) is told so on a password log-in.
            if (!bySms && account.has("passwordLoginCode") && !account.get("passwordLoginCode").getAsString().isEmpty()) {
                return fail(account.get("passwordLoginCode").getAsString(), "verify the phone first");
            }
            // An account made by a "register" route holds its fields itself.
            JsonObject user = account.has("user") ? account.getAsJsonObject("user").deepCopy() : account.deepCopy();
            user.remove("password");
            user.addProperty("token", "t" + Long.toHexString(random.nextLong()));
            return ok(user);
        }
        return fail("10003", "no such account");
    }

    private JsonObject sendCode(Map<String, String> params) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(params.get("phone"), code);
        JsonObject data = new JsonObject();
        data.addProperty("phone", params.get("phone"));
        return ok(data);
    }

    private boolean checkCode(Map<String, String> params) {
        String code = params.containsKey("code") ? params.get("code") : params.get("password");
        String sent = smsCodes.get(params.get("phone"));
        return sent != null && sent.equals(code);
    }

    /** The code the last picture showed: what a person would read off the screen. */
    public synchronized String captcha() {
        return captcha;
    }

    /** The code last sent to a phone: what a person would read off their phone. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Forgets the codes sent and shown so far, so that a later wait for a new code does not find an old one. */
    public synchronized void forgetCodes() {
        smsCodes.clear();
        captcha = null;
    }

    private JsonObject list(JsonObject route, Map<String, String> params) {
        JsonArray found = new JsonArray();
        for (JsonElement e : collection(route.get("collection").getAsString())) {
            if (filtered(route, e.getAsJsonObject(), params)) {
                found.add(e);
            }
        }
        JsonArray page = found;
        String pageNum = params.containsKey("pageNum") ? params.get("pageNum") : params.get("page");
        if (pageNum != null && params.get("pageSize") != null) {
            int size = Integer.parseInt(params.get("pageSize"));
            int from = (Integer.parseInt(pageNum) - 1) * size;
            page = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(from + size, found.size()); i++) {
                page.add(found.get(i));
            }
        }
        page = marked(route, page);
        String field = route.has("field") ? route.get("field").getAsString() : null;
        if (field == null) {
            return ok(page);
        }
        JsonObject data = new JsonObject();
        data.add(field, page);
        data.addProperty("total", found.size());
        // "fields" are set beside the list, such as a limit the page shows with it.
        if (route.has("fields")) {
            for (Map.Entry<String, JsonElement> f : route.getAsJsonObject("fields").entrySet()) {
                data.add(f.getKey(), f.getValue());
            }
        }
        return ok(data);
    }

    /**
     * The listed records as "join" gives them; with "mark", each stored one then gets these fields,
     * such as "read" once it was listed, while the answer shows it as it was.
     */
    private JsonArray marked(JsonObject route, JsonArray page) {
        JsonArray answered = new JsonArray();
        for (JsonElement e : page) {
            answered.add(joined(route, route.has("mark") ? e.deepCopy() : e));
            for (Map.Entry<String, JsonElement> f : route.has("mark") ? route.getAsJsonObject("mark").entrySet() : new JsonObject().entrySet()) {
                e.getAsJsonObject().add(f.getKey(), f.getValue().deepCopy());
            }
        }
        return answered;
    }

    /**
     * With "join" ("field", "collection", "key", "count"), a listed record carries the records of
     * that collection that hold its key, such as its comments, and their count. "by" names the
     * field that holds the key there, where it differs (a child's parentId for a user's userId).
     */
    private JsonElement joined(JsonObject route, JsonElement record) {
        if (!route.has("join")) {
            return record;
        }
        JsonObject join = route.getAsJsonObject("join");
        String key = join.get("key").getAsString();
        String by = join.has("by") ? join.get("by").getAsString() : key;
        JsonObject copy = record.getAsJsonObject().deepCopy();
        JsonArray held = new JsonArray();
        for (JsonElement e : collection(join.get("collection").getAsString())) {
            if (copy.has(key) && copy.get(key).equals(e.getAsJsonObject().get(by))) {
                held.add(e);
            }
        }
        copy.add(join.get("field").getAsString(), held);
        if (join.has("count")) {
            copy.addProperty(join.get("count").getAsString(), held.size());
        }
        return copy;
    }

    /**
     * Of the records the filter finds: how many are unread (their field "unread" is not "true"),
     * under the name "count", and the fields that "show" maps from the latest one by "latest"; with
     * "millis", a time in milliseconds is shown in that pattern. The answer stands under "wrap".
     */
    private JsonObject summary(JsonObject route, Map<String, String> params) {
        String by = route.get("latest").getAsString();
        int unread = 0;
        JsonObject latest = null;
        for (JsonElement e : collection(route.get("collection").getAsString())) {
            JsonObject record = e.getAsJsonObject();
            if (!filtered(route, record, params)) {
                continue;
            }
            if (!record.has(route.get("unread").getAsString()) || !record.get(route.get("unread").getAsString()).getAsString().equals("true")) {
                unread++;
            }
            if (latest == null || record.get(by).getAsString().compareTo(latest.get(by).getAsString()) > 0) {
                latest = record;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty(route.get("count").getAsString(), unread);
        for (Map.Entry<String, JsonElement> f : route.getAsJsonObject("show").entrySet()) {
            JsonElement have = latest == null ? null : field(latest, f.getValue().getAsString());
            if (have != null && route.has("millis") && have.getAsJsonPrimitive().isNumber()) {
                have = new com.google.gson.JsonPrimitive(new java.text.SimpleDateFormat(route.get("millis").getAsString()).format(new java.util.Date(have.getAsLong())));
            }
            data.add(f.getKey(), have);
        }
        return ok(wrapped(route, data));
    }

    /**
     * The pictures of the records that the filter finds, newest record first by "latest": the
     * items of each record's array "items" (a posted record's, as "perId" of add makes them).
     * The pictures stand under "field" and their number under "count"; the answer under "wrap".
     */
    private JsonObject pictures(JsonObject route, Map<String, String> params) {
        java.util.List<JsonObject> records = new java.util.ArrayList<>();
        for (JsonElement e : collection(route.get("collection").getAsString())) {
            if (filtered(route, e.getAsJsonObject(), params)) {
                records.add(e.getAsJsonObject());
            }
        }
        String by = route.get("latest").getAsString();
        records.sort((a, b) -> b.get(by).getAsString().compareTo(a.get(by).getAsString()));
        String items = route.get("items").getAsString();
        JsonArray pictures = new JsonArray();
        for (JsonObject record : records) {
            if (record.has(items)) {
                pictures.addAll(record.getAsJsonArray(items));
            }
        }
        JsonObject data = new JsonObject();
        data.add(route.get("field").getAsString(), pictures);
        data.addProperty(route.get("count").getAsString(), pictures.size());
        return ok(wrapped(route, data));
    }

    private boolean filtered(JsonObject route, JsonObject record, Map<String, String> params) {
        if (!inRange(route, record, params)) {
            return false;
        }
        if (!route.has("filter")) {
            return true;
        }
        // A filter may name several fields, any of which may hold the value: a user's own id or its subUserId.
        for (Map.Entry<String, JsonElement> f : route.getAsJsonObject("filter").entrySet()) {
            String wanted = params.get(f.getKey());
            if (wanted == null || wanted.isEmpty()) {
                continue;
            }
            boolean found = false;
            for (JsonElement name : f.getValue().isJsonArray() ? f.getValue().getAsJsonArray() : single(f.getValue())) {
                JsonElement have = field(record, name.getAsString());
                found |= have != null && have.getAsString().equals(wanted);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray one = new JsonArray();
        one.add(e);
        return one;
    }

    /**
     * Options "from" and "to" map a parameter to a field that must not lie before, or after, the
     * given value (compared as text, as dates like 2026-12-14 are): a week's records, say.
     */
    private static boolean inRange(JsonObject route, JsonObject record, Map<String, String> params) {
        for (String bound : new String[] {"from", "to"}) {
            if (!route.has(bound)) {
                continue;
            }
            for (Map.Entry<String, JsonElement> f : route.getAsJsonObject(bound).entrySet()) {
                String limit = params.get(f.getKey());
                JsonElement have = field(record, f.getValue().getAsString());
                if (limit != null && !limit.isEmpty() && (have == null
                        || (bound.equals("from") ? have.getAsString().compareTo(limit) < 0 : have.getAsString().compareTo(limit) > 0))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A field name with dots ("user.userId") reaches into a nested record. */
    private static JsonElement field(JsonObject record, String name) {
        JsonElement have = record;
        for (String part : name.split("\\.")) {
            have = have != null && have.isJsonObject() ? have.getAsJsonObject().get(part) : null;
        }
        return have;
    }

    /**
     * The first record that the filter finds, with "join" as list gives it; "alias" maps a name to
     * a stored field that the answer carries under that name too, as the app reads it.
     */
    private JsonObject get(JsonObject route, Map<String, String> params) {
        for (JsonElement e : collection(route.get("collection").getAsString())) {
            if (filtered(route, e.getAsJsonObject(), params)) {
                JsonElement found = joined(route, e);
                if (route.has("alias")) {
                    found = found.deepCopy();
                    for (Map.Entry<String, JsonElement> f : route.getAsJsonObject("alias").entrySet()) {
                        found.getAsJsonObject().add(f.getKey(), found.getAsJsonObject().get(f.getValue().getAsString()));
                    }
                }
                return ok(wrapped(route, found));
            }
        }
        return fail("404", "not found");
    }

    /**
     * Options: "idField" names the new id (default "id"); "unique" is a parameter no stored record
     * may already hold (else the code in "taken"); "rename" maps a parameter to its field name;
     * "fields" are set on every new record; "urls" maps a field to [host, field], the address of a
     * stored file by its name; "names" as named() gives them; "wrap" answers the record under that
     * name, as get does; "beside" lists records ("collection", "key", "fields") started in other
     * collections, each holding the new id under "key" and the new record's fields that its "copy"
     * lists, such as a new template's own cover and list of unfinished pages; "update" is a route of
     * the update kind that the same request runs too, such as the parent's name given with a child.
     * "perId"
     * maps a field to [ids, item]: a list of one item for each id in the record's comma list "ids",
     * each value of the item with the id for %s, such as the pictures of a post. The bytes of the
     * request's file parts are kept, served at the record's id or the file's name.
     */
    private JsonObject add(JsonObject route, Map<String, String> params) {
        JsonArray records = collection(route.get("collection").getAsString());
        if (route.has("unique")) {
            String key = route.get("unique").getAsString();
            for (JsonElement e : records) {
                JsonElement have = e.getAsJsonObject().get(key);
                if (have != null && have.getAsString().equals(params.get(key))) {
                    return fail(route.get("taken").getAsString(), key + " is taken");
                }
            }
        }
        JsonObject record = new JsonObject();
        JsonObject rename = route.has("rename") ? route.getAsJsonObject("rename") : new JsonObject();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (!p.getKey().equals("m")) {
                record.addProperty(rename.has(p.getKey()) ? rename.get(p.getKey()).getAsString() : p.getKey(), p.getValue());
            }
        }
        // Set after the parameters: the app sends an empty id of the same name with every request.
        record.addProperty(route.has("idField") ? route.get("idField").getAsString() : "id", String.valueOf(nextId++));
        if (route.has("fields")) {
            for (Map.Entry<String, JsonElement> f : route.getAsJsonObject("fields").entrySet()) {
                record.add(f.getKey(), f.getValue());
            }
        }
        if (route.has("urls")) {
            for (Map.Entry<String, JsonElement> f : route.getAsJsonObject("urls").entrySet()) {
                JsonArray url = f.getValue().getAsJsonArray();
                if (record.has(url.get(1).getAsString())) {
                    record.addProperty(f.getKey(), url.get(0).getAsString() + record.get(url.get(1).getAsString()).getAsString());
                }
            }
        }
        perId(route, record);
        keep(record.get(route.has("idField") ? route.get("idField").getAsString() : "id").getAsString(), params);
        named(route, record);
        records.add(record);
        beside(route, record);
        if (route.has("update")) {
            update(route.getAsJsonObject("update"), params);
        }
        return ok(wrapped(route, record));
    }

    /** The lists of "perId", one item an id. */
    private static void perId(JsonObject route, JsonObject record) {
        for (Map.Entry<String, JsonElement> f : route.has("perId") ? route.getAsJsonObject("perId").entrySet()
                : java.util.Collections.<Map.Entry<String, JsonElement>>emptySet()) {
            String ids = f.getValue().getAsJsonArray().get(0).getAsString();
            if (!record.has(ids)) {
                continue;
            }
            JsonArray items = new JsonArray();
            for (String id : record.get(ids).getAsString().split(",")) {
                if (id.isEmpty()) {
                    continue;
                }
                JsonObject item = new JsonObject();
                for (Map.Entry<String, JsonElement> v : f.getValue().getAsJsonArray().get(1).getAsJsonObject().entrySet()) {
                    item.addProperty(v.getKey(), String.format(v.getValue().getAsString(), id));
                }
                items.add(item);
            }
            record.add(f.getKey(), items);
        }
    }

    /** Keeps the bytes of the request's file parts under the new record's id and the file's name less its extension. */
    private void keep(String id, Map<String, String> params) {
        for (Map.Entry<String, byte[]> part : parts.entrySet()) {
            String name = params.get(part.getKey());
            String type = java.net.URLConnection.guessContentTypeFromName(name);
            for (String key : new String[] {id, name.replaceAll("\\.[^.]*$", "")}) {
                files.put(key, part.getValue());
                fileTypes.put(key, type != null ? type : "application/octet-stream");
            }
        }
    }

    private void beside(JsonObject route, JsonObject record) {
        for (JsonElement e : route.has("beside") ? route.getAsJsonArray("beside") : new JsonArray()) {
            JsonObject beside = e.getAsJsonObject();
            JsonObject other = new JsonObject();
            other.add(beside.get("key").getAsString(), record.get(route.has("idField") ? route.get("idField").getAsString() : "id"));
            for (JsonElement copied : beside.has("copy") ? beside.getAsJsonArray("copy") : new JsonArray()) {
                other.add(copied.getAsString(), record.get(copied.getAsString()));
            }
            for (Map.Entry<String, JsonElement> f : beside.getAsJsonObject("fields").entrySet()) {
                other.add(f.getKey(), f.getValue().deepCopy());
            }
            collection(beside.get("collection").getAsString()).add(other);
        }
    }

    /**
     * "names" maps a field to [collection, key, pattern]: the name shown for the stored record that
     * holds the new record's key, such as the user or child that the request names, where each
     * {field} of the pattern is that record's field, as in "{realName}({className})".
     */
    private void named(JsonObject route, JsonObject record) {
        for (Map.Entry<String, JsonElement> f : route.has("names") ? route.getAsJsonObject("names").entrySet()
                : java.util.Collections.<Map.Entry<String, JsonElement>>emptySet()) {
            JsonArray name = f.getValue().getAsJsonArray();
            String key = name.get(1).getAsString();
            for (JsonElement e : collection(name.get(0).getAsString())) {
                JsonObject of = e.getAsJsonObject();
                if (record.has(key) && of.has(key) && of.get(key).getAsString().equals(record.get(key).getAsString())) {
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{(\\w+)\\}").matcher(name.get(2).getAsString());
                    StringBuffer shown = new StringBuffer();
                    while (m.find()) {
                        m.appendReplacement(shown, java.util.regex.Matcher.quoteReplacement(of.has(m.group(1)) ? of.get(m.group(1)).getAsString() : ""));
                    }
                    record.addProperty(f.getKey(), m.appendTail(shown).toString());
                    break;
                }
            }
        }
    }

    /**
     * Changes the first record that the filter finds: "set" maps a parameter to the field it
     * replaces, "fields" are set as given. With "code", the SMS code sent to the phone must be
     * given first.
     */
    private JsonObject update(JsonObject route, Map<String, String> params) {
        if (route.has("code") && !checkCode(route.has("codePhone") ? withPhone(params, route.get("codePhone").getAsString()) : params)) {
            return fail("10005", "wrong code");
        }
        for (JsonElement e : collection(route.get("collection").getAsString())) {
            JsonObject record = e.getAsJsonObject();
            if (filtered(route, record, params)) {
                for (Map.Entry<String, JsonElement> f : route.getAsJsonObject("set").entrySet()) {
                    if (params.containsKey(f.getKey())) {
                        record.addProperty(f.getValue().getAsString(), params.get(f.getKey()));
                    }
                }
                // "setNamed": [k, v] sets the field that parameter k names to parameter v.
                if (route.has("setNamed") && params.get(route.getAsJsonArray("setNamed").get(0).getAsString()) != null) {
                    JsonArray named = route.getAsJsonArray("setNamed");
                    record.addProperty(params.get(named.get(0).getAsString()), params.get(named.get(1).getAsString()));
                }
                if (route.has("fields")) {
                    for (Map.Entry<String, JsonElement> f : route.getAsJsonObject("fields").entrySet()) {
                        record.add(f.getKey(), f.getValue());
                    }
                }
                JsonObject shown = record.deepCopy();
                shown.remove("password");
                return ok(shown);
            }
        }
        return fail("404", "not found");
    }

    /** With "codePhone", the phone the SMS code was sent to comes in a parameter of another name. */
    private static Map<String, String> withPhone(Map<String, String> params, String key) {
        Map<String, String> copy = new LinkedHashMap<>(params);
        copy.put("phone", params.get(key));
        return copy;
    }

    private JsonObject remove(JsonObject route, Map<String, String> params) {
        JsonArray records = collection(route.get("collection").getAsString());
        for (int i = 0; i < records.size(); i++) {
            if (filtered(route, records.get(i).getAsJsonObject(), params)) {
                records.remove(i);
                return ok(new JsonObject());
            }
        }
        return fail("404", "not found");
    }

    /**
     * Works on items inside the records that the filter finds: "in" names the fields to go down,
     * one a level (a list gives its items, an object itself; a level may name several fields);
     * "match" maps parameters to the fields that pick items at the last level (an empty parameter
     * picks none; without "match" every item is picked). Picked items get "set" and "fields" as
     * update gives them ("lists": parameters whose comma lists are stored as lists), or with
     * "remove" leave their list. With "addTo", the first picked item's list of that name gets an
     * item for each entry of the comma lists in the "each" parameters, with a new "id", unless the
     * "id" parameter names an item there: that one is changed. "copy" ("collection", "in", "match",
     * "fields") fills fields from the item it picks, such as a stored picture's address. Answers
     * the new items under "field", else the first picked item. When none is picked, the routes in
     * "or" are tried in turn, such as for one save that reaches items of two kinds.
     */
    private JsonObject item(JsonObject route, Map<String, String> params) {
        java.util.List<JsonArray> parents = new java.util.ArrayList<>();
        java.util.List<JsonObject> picked = picked(route, params, parents);
        for (int i = 0; picked.isEmpty() && route.has("or") && i < route.getAsJsonArray("or").size(); i++) {
            JsonObject other = item(route.getAsJsonArray("or").get(i).getAsJsonObject(), params);
            if (other.get("success").getAsBoolean()) {
                return other;
            }
        }
        if (picked.isEmpty()) {
            return fail("404", "not found");
        }
        if (!route.has("addTo")) {
            for (int i = 0; i < picked.size(); i++) {
                if (route.has("remove")) {
                    parents.get(i).remove(picked.get(i));
                } else {
                    changed(route, picked.get(i), params);
                }
            }
            return ok(picked.get(0));
        }
        JsonArray list = picked.get(0).getAsJsonArray(route.get("addTo").getAsString());
        JsonArray each = route.getAsJsonArray("each");
        JsonArray added = new JsonArray();
        int count = params.getOrDefault(each.get(0).getAsString(), "").split(",", -1).length;
        for (int i = 0; i < count; i++) {
            Map<String, String> one = new LinkedHashMap<>(params);
            for (JsonElement name : each) {
                String[] values = params.getOrDefault(name.getAsString(), "").split(",", -1);
                one.put(name.getAsString(), i < values.length ? values[i] : "");
            }
            JsonObject target = null;
            for (JsonElement e : list) {
                JsonElement id = e.getAsJsonObject().get("id");
                if (id != null && !params.getOrDefault("id", "").isEmpty() && params.get("id").equals(id.getAsString())) {
                    target = e.getAsJsonObject();
                }
            }
            if (target == null) {
                target = new JsonObject();
                target.addProperty("id", String.valueOf(nextId++));
                list.add(target);
                added.add(target);
            }
            for (JsonElement name : each) {
                target.addProperty(name.getAsString(), one.get(name.getAsString()));
            }
            changed(route, target, one);
        }
        JsonObject data = new JsonObject();
        data.add(route.get("field").getAsString(), added);
        return ok(data);
    }

    /** The items that "in" and "match" pick, beside the list that holds each (null for an object). */
    private java.util.List<JsonObject> picked(JsonObject route, Map<String, String> params, java.util.List<JsonArray> parents) {
        java.util.List<JsonObject> items = new java.util.ArrayList<>();
        JsonArray records = collection(route.get("collection").getAsString());
        for (JsonElement e : records) {
            if (filtered(route, e.getAsJsonObject(), params)) {
                items.add(e.getAsJsonObject());
                parents.add(records);
            }
        }
        for (JsonElement level : route.has("in") ? route.getAsJsonArray("in") : new JsonArray()) {
            JsonArray names = level.isJsonArray() ? level.getAsJsonArray() : new JsonArray();
            if (!level.isJsonArray()) {
                names.add(level);
            }
            java.util.List<JsonObject> next = new java.util.ArrayList<>();
            parents.clear();
            for (JsonObject item : items) {
                for (JsonElement name : names) {
                    JsonElement have = item.get(name.getAsString());
                    if (have != null && have.isJsonArray()) {
                        for (JsonElement e : have.getAsJsonArray()) {
                            next.add(e.getAsJsonObject());
                            parents.add(have.getAsJsonArray());
                        }
                    } else if (have != null && have.isJsonObject()) {
                        next.add(have.getAsJsonObject());
                        parents.add(null);
                    }
                }
            }
            items = next;
        }
        for (int i = items.size() - 1; i >= 0 && route.has("match"); i--) {
            for (Map.Entry<String, JsonElement> m : route.getAsJsonObject("match").entrySet()) {
                String wanted = params.get(m.getKey());
                JsonElement have = items.get(i).get(m.getValue().getAsString());
                if (wanted == null || wanted.isEmpty() || have == null || !have.isJsonPrimitive() || !have.getAsString().equals(wanted)) {
                    items.remove(i);
                    parents.remove(i);
                    break;
                }
            }
        }
        return items;
    }

    /** Sets an item's fields from "set", "lists", "fields" and "copy". */
    private void changed(JsonObject route, JsonObject item, Map<String, String> params) {
        JsonObject set = route.has("set") ? route.getAsJsonObject("set") : new JsonObject();
        java.util.List<String> lists = new java.util.ArrayList<>();
        for (JsonElement e : route.has("lists") ? route.getAsJsonArray("lists") : new JsonArray()) {
            lists.add(e.getAsString());
        }
        for (Map.Entry<String, JsonElement> f : set.entrySet()) {
            String value = params.get(f.getKey());
            if (value != null && lists.contains(f.getKey())) {
                JsonArray values = new JsonArray();
                for (String v : value.isEmpty() ? new String[0] : value.split(",")) {
                    values.add(v);
                }
                item.add(f.getValue().getAsString(), values);
            } else if (value != null) {
                item.addProperty(f.getValue().getAsString(), value);
            }
        }
        if (route.has("fields")) {
            for (Map.Entry<String, JsonElement> f : route.getAsJsonObject("fields").entrySet()) {
                item.add(f.getKey(), f.getValue().deepCopy());
            }
        }
        if (route.has("copy")) {
            JsonObject copy = route.getAsJsonObject("copy");
            java.util.List<JsonObject> from = picked(copy, params, new java.util.ArrayList<>());
            for (Map.Entry<String, JsonElement> f : from.isEmpty() ? java.util.Collections.<Map.Entry<String, JsonElement>>emptySet()
                    : copy.getAsJsonObject("fields").entrySet()) {
                item.add(f.getValue().getAsString(), from.get(0).get(f.getKey()));
            }
        }
    }

    // Sunshine sports: a day's records are posted as comma lists (project ids, minutes, the
    // record ids being edited, those removed); the month and the calendar sum what is stored.

    /** "projects" names the route whose record lists the projects (out_list, in_list) by id. */
    private JsonObject sportAdd(JsonObject route, Map<String, String> params) {
        JsonArray records = collection(route.get("collection").getAsString());
        java.util.List<String> removed = java.util.Arrays.asList(params.getOrDefault("removeId", "").split(","));
        String[] subjects = params.getOrDefault("subjectId", "").split(",");
        String[] minutes = params.getOrDefault("activityTime", "").split(",");
        String[] recordIds = params.getOrDefault("recordId", "").split(",");
        String day = params.get("dateTime");
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject r = records.get(i).getAsJsonObject();
            if (removed.contains(r.get("recordId").getAsString())
                    || (day.equals(r.get("dateTime").getAsString()) && java.util.Arrays.asList(recordIds).contains(r.get("recordId").getAsString()))) {
                records.remove(i);
            }
        }
        JsonObject list = route(route.get("projects").getAsString(), "projectList").getAsJsonObject("data");
        for (int i = 0; i < subjects.length && i < minutes.length; i++) {
            JsonObject project = null;
            for (String side : new String[]{"out_list", "in_list"}) {
                for (JsonElement e : list.getAsJsonArray(side)) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(subjects[i])) {
                        project = e.getAsJsonObject();
                    }
                }
            }
            if (project == null) {
                return fail("10020", "no such project: " + subjects[i]);
            }
            JsonObject record = new JsonObject();
            record.addProperty("recordId", String.valueOf(nextId++));
            record.addProperty("studentId", params.get("studentId"));
            record.addProperty("dateTime", day);
            record.addProperty("id", subjects[i]);
            record.addProperty("activityTime", minutes[i]);
            record.addProperty("projectName", project.get("name").getAsString());
            record.addProperty("projectType", project.get("type").getAsString());
            record.addProperty("projectIcon", project.has("small_icon") ? project.get("small_icon").getAsString() : "");
            records.add(record);
        }
        JsonObject reward = new JsonObject();
        reward.addProperty("isIntegralReward", false);
        return ok(reward);
    }

    /** Days of one month, newest first, with their hours; months before "startDate" have none. */
    private JsonObject sportMonth(JsonObject route, Map<String, String> params) {
        String month = params.get("year") + "-" + params.get("month");
        String startDate = route.get("startDate").getAsString();
        JsonObject data = new JsonObject();
        if (month.compareTo(startDate.substring(0, 7)) < 0) {
            data.add("result", null);
            return ok(data);
        }
        java.util.TreeMap<String, JsonObject> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        int total = 0;
        for (JsonElement e : collection(route.get("collection").getAsString())) {
            JsonObject r = e.getAsJsonObject();
            if (!r.get("dateTime").getAsString().startsWith(month) || !r.get("studentId").getAsString().equals(params.get("studentId"))) {
                continue;
            }
            JsonObject day = days.computeIfAbsent(r.get("dateTime").getAsString(), d -> {
                JsonObject o = new JsonObject();
                o.addProperty("dateTime", d);
                o.addProperty("isEdit", "1");
                o.addProperty("minutes", 0);
                o.add("data", new JsonArray());
                return o;
            });
            int m = Integer.parseInt(r.get("activityTime").getAsString());
            day.addProperty("minutes", day.get("minutes").getAsInt() + m);
            day.getAsJsonArray("data").add(r);
            total += m;
        }
        JsonArray list = new JsonArray();
        for (JsonObject day : days.values()) {
            day.addProperty("totalTime", String.format(java.util.Locale.ROOT, "%.1f", day.remove("minutes").getAsInt() / 60f));
            list.add(day);
        }
        JsonObject result = new JsonObject();
        result.addProperty("year", params.get("year"));
        result.addProperty("month", params.get("month"));
        result.addProperty("status", "1");
        result.addProperty("startDate", startDate);
        result.addProperty("planTime", route.get("planTime").getAsString());
        result.addProperty("actuallyTime", String.format(java.util.Locale.ROOT, "%.1f", total / 60f));
        result.add("data", list);
        data.add("result", result);
        return ok(data);
    }

    /** The days between startDate and endDate that hold records, with their minutes. */
    private JsonObject sportCalendar(JsonObject route, Map<String, String> params) {
        java.util.TreeMap<String, Integer> minutes = new java.util.TreeMap<>();
        for (JsonElement e : collection(route.get("collection").getAsString())) {
            JsonObject r = e.getAsJsonObject();
            String day = r.get("dateTime").getAsString();
            if (day.compareTo(params.get("startDate")) >= 0 && day.compareTo(params.get("endDate")) <= 0
                    && r.get("studentId").getAsString().equals(params.get("studentId"))) {
                minutes.merge(day, Integer.parseInt(r.get("activityTime").getAsString()), Integer::sum);
            }
        }
        JsonArray dates = new JsonArray();
        for (Map.Entry<String, Integer> d : minutes.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("date", d.getKey());
            o.addProperty("time", String.valueOf(d.getValue()));
            o.addProperty("isEnabled", 1);
            dates.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("dateList", dates);
        return ok(data);
    }

    /** With the route option "wrap", an answered record stands under that name, e.g. {"result": record}. */
    private static JsonElement wrapped(JsonObject route, JsonElement record) {
        if (!route.has("wrap")) {
            return record;
        }
        JsonObject data = new JsonObject();
        data.add(route.get("wrap").getAsString(), record);
        return data;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", "0");
        r.addProperty("msg", "ok");
        r.addProperty("success", true);
        r.add("data", data);
        return r;
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.addProperty("success", false);
        return r;
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(key, value);
            } catch (IOException ignored) {
                // malformed pairs are skipped, as a server would
            }
        }
    }

    /**
     * A multipart body's text parts are parameters; a file part is the parameter of its name, set to
     * the file's name: the path that the stored upload is known by here. Its bytes go to "files".
     */
    private static void multipart(byte[] body, String boundary, Map<String, String> into, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            boolean isFile = file.find();
            if (isFile) {
                files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
            String value = isFile ? file.group(1) : content;
            into.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
