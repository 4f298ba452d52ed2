/*
 * Stand-in for the app's backend (https://backend.example/scbackend/api) and for the outside
 * services the app calls (social networks, their sign-in, the weather service), which can't be
 * had here. A small HTTP server on a free loopback port, on the JDK's com.sun.net.httpserver. Each
 * outside host is served under a path prefix named after it: https://<host>/<path> becomes
 * http://127.0.0.1:<port>/<host>/<path>; the app's one setting, the system property
 * solheim.endpoint, points its URLs here (data.network.Endpoint). Data comes from the JSON files
 * in stubs/backend/data; what the app posts is kept in memory. Each area of the app has its own
 * class of routes (see the constructor).
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {

    /** The app's setting: base URL that stands in for every outside host. */
    public static final String ENDPOINT_PROPERTY = "solheim.endpoint";
    /** Path prefix of the app's backend. */
    public static final String BACKEND = "/backend.example/scbackend/api";

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private static StubServer sInstance;

    private final HttpServer mServer;
    private final List<Route> mRoutes = new ArrayList<Route>();
    private final List<Area> mAreas = new ArrayList<Area>();
    private final List<String> mLog = new ArrayList<String>();

    /** An area of the stand-in: its routes and the state it keeps. */
    public abstract static class Area {
        protected StubServer server;

        /** Adds the area's routes. */
        protected abstract void register();

        /** Back to the state of the data files. */
        protected abstract void reset();

        /** The accounts and sessions, which most areas check. */
        protected UserArea users() {
            return server.area(UserArea.class);
        }
    }

    public interface Handler {
        /** Returns the response body (serialized as JSON unless a String or Response), or null for 204. */
        Object handle(Request request) throws Exception;
    }

    /** A response with another status than 200 or a body that is not JSON. */
    public static class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<String, String>();

        public Response(int status, String contentType, String body) {
            this(status, contentType, body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
        }

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** Thrown by a handler to answer with an error status. */
    public static class HttpError extends RuntimeException {
        public final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, List<String>> query;
        public final HttpExchange exchange;
        public final String body;
        /** The body as sent. */
        public final byte[] bytes;
        Matcher matcher;

        Request(HttpExchange exchange, byte[] bytes) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath();
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
        }

        /** The n-th group of the route's pattern, decoded. */
        public String group(int n) {
            return decode(matcher.group(n));
        }

        public long longGroup(int n) {
            return Long.parseLong(matcher.group(n));
        }

        public String param(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public List<String> params(String name) {
            List<String> values = query.get(name);
            return values == null ? new ArrayList<String>() : values;
        }

        public long longParam(String name, long fallback) {
            String value = param(name);
            return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public JsonElement json() {
            return body == null || body.trim().isEmpty() ? null : new JsonParser().parse(body);
        }

        /** The fields of a form-encoded body. */
        public Map<String, List<String>> form() {
            return parseForm(body);
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /**
     * Starts the stand-in once per class loader and points the app's setting at it.
     */
    public static synchronized StubServer start() {
        if (sInstance == null) {
            try {
                sInstance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server failed to start", e);
            }
            System.setProperty(ENDPOINT_PROPERTY, sInstance.url());
        }
        return sInstance;
    }

    private StubServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::dispatch);
        mServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        // the areas of the app, each with its routes and state
        mAreas.add(new EventArea());
        mAreas.add(new UserArea());
        mAreas.add(new GamificationArea());
        mAreas.add(new PushArea());
        mAreas.add(new LiveScoreArea());
        mAreas.add(new QuizArea());
        mAreas.add(new PlaceThePinArea());
        mAreas.add(new VotingArea());
        mAreas.add(new WeatherArea());
        mAreas.add(new SocialArea());
        for (Area area : mAreas) {
            area.server = this;
            area.register();
            area.reset();
        }
        mServer.start();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @SuppressWarnings("unchecked")
    public <T extends Area> T area(Class<T> type) {
        for (Area area : mAreas) {
            if (type.isInstance(area)) {
                return (T) area;
            }
        }
        throw new IllegalArgumentException(type.getName());
    }

    /** Every area back to its data files; the request log is emptied. */
    public synchronized void reset() {
        for (Area area : mAreas) {
            area.reset();
        }
        mLog.clear();
    }

    /** "METHOD path?query" of each request since the last reset. */
    public synchronized List<String> requests() {
        return new ArrayList<String>(mLog);
    }

    /** Adds a route; pattern is a regular expression over the whole path, prefix included. */
    public void route(String method, String pattern, Handler handler) {
        mRoutes.add(new Route(method, Pattern.compile(pattern), handler));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange, readAll(exchange.getRequestBody()));
        synchronized (this) {
            String q = exchange.getRequestURI().getRawQuery();
            mLog.add(request.method + " " + request.path + (q == null ? "" : "?" + q));
        }
        Response response;
        try {
            response = handle(request);
        } catch (HttpError e) {
            response = new Response(e.status, "application/json", GSON.toJson(error(e.getMessage())));
        } catch (Exception e) {
            e.printStackTrace();
            response = new Response(500, "text/plain", String.valueOf(e));
        }
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        exchange.getResponseHeaders().add("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        if (response.body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(response.body);
            out.close();
        }
        exchange.close();
    }

    private Response handle(Request request) throws Exception {
        boolean pathKnown = false;
        for (Route route : mRoutes) {
            Matcher matcher = route.pattern.matcher(request.path);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(request.method)) {
                continue;
            }
            request.matcher = matcher;
            Object result;
            synchronized (this) {
                result = route.handler.handle(request);
            }
            if (result instanceof Response) {
                return (Response) result;
            }
            if (result == null) {
                return new Response(204, "application/json", "");
            }
            String body = result instanceof String ? (String) result : GSON.toJson(result);
            return new Response(200, "application/json; charset=utf-8", body);
        }
        throw new HttpError(pathKnown ? 405 : 404, request.method + " " + request.path);
    }

    private static Map<String, String> error(String message) {
        Map<String, String> error = new LinkedHashMap<String, String>();
        error.put("error", message);
        return error;
    }

    // ---- helpers for the areas

    /** Parses a JSON data file from stubs/backend/data. */
    public static JsonElement data(String name) {
        InputStream in = StubServer.class.getResourceAsStream("/stub-data/" + name);
        if (in == null) {
            throw new IllegalArgumentException("no data file " + name);
        }
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    /** A member's string, or null when it is missing or null. */
    public static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * A text of the data files: a plain string, or one per language ({"en": ..., "de": ...}) of
     * which lang is served, else English, else the first there is.
     */
    public static String text(JsonElement text, String lang) {
        if (text == null || text.isJsonNull()) {
            return null;
        }
        if (text.isJsonPrimitive()) {
            return text.getAsString();
        }
        JsonObject texts = text.getAsJsonObject();
        JsonElement chosen = texts.get(lang == null ? "en" : lang);
        if (chosen == null) {
            chosen = texts.has("en") ? texts.get("en") : texts.entrySet().iterator().next().getValue();
        }
        return chosen.getAsString();
    }

    /** A time as the ISO string the app parses, in UTC with milliseconds. */
    public static String iso(long millis) {
        return ISO.format(Instant.ofEpochMilli(millis));
    }

    /** The milliseconds of an ISO time with offset, as the data files and the app write them. */
    public static long millis(String iso) {
        return OffsetDateTime.parse(iso).toInstant().toEpochMilli();
    }

    /** A one-colour RGB PNG. */
    static byte[] png(int width, int height, int rgb) {
        byte[] raw = new byte[height * (1 + width * 3)];
        int i = 0;
        for (int y = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    static Map<String, List<String>> parseForm(String raw) {
        Map<String, List<String>> values = new LinkedHashMap<String, List<String>>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            List<String> list = values.get(key);
            if (list == null) {
                list = new ArrayList<String>();
                values.put(key, list);
            }
            list.add(value);
        }
        return values;
    }

    static String decode(String s) {
        return s == null ? null : URLDecoder.decode(s, StandardCharsets.UTF_8);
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
