/*
 * Stand-in for the app's backend server, for running the app and its tests on this machine. The
 * real server commands cameras and cannot be reached here; this one answers every endpoint of
 * TellaNiaAPI from the users, cameras and events in /seed.json and from the state the requests
 * build up (sessions, remember-me tokens, push tokens, camera settings).
 */
package com.tellania.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every answer is {"success": b, "data": x} as JSON. Requests are served on a thread pool and all
 * state is guarded by this object's lock.
 */
public final class StandInServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String LIVE_URL = "rtmp://localhost/live/";
    private static final String ARCHIVE_URL = "rtmp://localhost/archive/";
    private static final List<String> PTZ_COMMANDS = Arrays.asList("LEFT", "UP", "DOWN", "RIGHT", "STOP");
    private static final List<String> ROUTES = Arrays.asList(
            "GET isAvailableServer", "POST login", "POST demoLogin", "POST logout", "POST passwordRecovery",
            "POST mobile/replaceToken", "GET mobile/enabledPush", "POST mobile/disablePush",
            "GET profile/getCurrentUser", "GET profile/getUserAccount",
            "GET cam/getAllCameraList", "GET cam/getEventList", "GET cam/getCamera/*", "GET cam/getTimeList/*",
            "GET cam/getStreamArchive/*", "POST cam/removeCamera", "POST cam/addCamera",
            "POST cam/updateMicrophoneCamera", "GET cam/getMicrophoneCamera/*", "GET cam/getDateTimeCamera/*",
            "GET cam/getTurnCamera/*", "POST cam/updateDateTimeCamera", "GET cam/ptz/*/*", "POST cam/setTurnCamera");

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, User> users = new HashMap<>();
    private final Map<Long, Cam> cams = new TreeMap<>();
    private final List<Event> events = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, User> rememberMe = new HashMap<>();
    private User demoUser;
    private long nextCamId = 1;

    private static final class User {
        String email;
        String password;
        String timeZone;
        boolean archiveEnabled;
        final Set<String> pushTokens = new LinkedHashSet<>();
    }

    private static final class Cam {
        long id;
        String owner;
        String name;
        String key;
        int status;
        boolean ptz;
        boolean hasMic;
        boolean micOn;
        boolean canTurn;
        boolean turnOn;
        long offsetMillis;
        String lastPtz;
        final Map<String, Integer> options = new LinkedHashMap<>();
        final List<String> sharedWith = new ArrayList<>();
        final List<String> motion = new ArrayList<>();
        final List<String> offline = new ArrayList<>();
    }

    private static final class Event {
        long camId;
        int status;
        long date;
    }

    private static final class Session {
        final String id = newToken();
        String xsrf = newToken();
        User user;
    }

    /** One request: its parsed input and the status and cookies of the answer being built. */
    private static final class Req {
        String route;
        final List<String> args = new ArrayList<>();
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        String csrf;
        Session session;
        int status = 200;
        final List<String> setCookies = new ArrayList<>();
    }

    private StandInServer(int port) throws IOException {
        loadSeed();
        // Bound to the loopback address, so unlike the real backend this server answers only
        // requests made on the same machine.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Stand-in backend running at " + server.getUrl());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized String getLastPtz(long cameraId) {
        Cam cam = cams.get(cameraId);
        return cam == null ? null : cam.lastPtz;
    }

    public synchronized Set<String> getPushTokens(String email) {
        User user = users.get(lower(email));
        return user == null ? Collections.<String>emptySet() : new LinkedHashSet<>(user.pushTokens);
    }

    // ---- seed ----

    private void loadSeed() throws IOException {
        JsonNode seed;
        try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IOException("/seed.json is not on the class path");
            }
            seed = JSON.readTree(in);
        }
        for (JsonNode n : seed.path("users")) {
            User u = new User();
            u.email = n.path("email").asText();
            u.password = n.hasNonNull("password") ? n.get("password").asText() : null;
            u.timeZone = n.path("timeZone").asText();
            u.archiveEnabled = n.path("archiveEnabled").asBoolean();
            users.put(lower(u.email), u);
            if (n.path("demo").asBoolean()) {
                demoUser = u;
            }
        }
        if (demoUser == null) {
            throw new IOException("seed.json has no demo user");
        }
        for (JsonNode n : seed.path("cameras")) {
            Cam c = newCam(n.path("id").asLong(), n.path("owner").asText(), n.path("name").asText(), n.path("key").asText());
            c.status = n.path("status").asInt();
            c.ptz = n.path("ptz").asBoolean();
            c.hasMic = n.path("microphone").path("has").asBoolean();
            c.micOn = n.path("microphone").path("on").asBoolean();
            c.canTurn = n.path("turn").path("can").asBoolean();
            c.turnOn = n.path("turn").path("on").asBoolean();
            c.offsetMillis = n.path("clockOffsetSeconds").asLong() * 1000;
            c.options.clear();
            n.path("options").fields().forEachRemaining(e -> c.options.put(e.getKey(), e.getValue().asInt()));
            n.path("sharedWith").forEach(e -> c.sharedWith.add(e.asText()));
            n.path("motion").forEach(e -> c.motion.add(e.asText()));
            n.path("offline").forEach(e -> c.offline.add(e.asText()));
            Collections.sort(c.motion);
            Collections.sort(c.offline);
        }
        for (JsonNode n : seed.path("events")) {
            Cam c = cams.get(n.path("camId").asLong());
            Date start = parse("yyyy-MM-dd HH:mm", zone(c), n.path("start").asText());
            for (int i = 0; i < n.path("count").asInt(); i++) {
                Event e = new Event();
                e.camId = c.id;
                e.status = n.path("status").asInt();
                e.date = start.getTime() + i * n.path("everyMinutes").asLong() * 60000;
                events.add(e);
            }
        }
        events.sort((a, b) -> a.date != b.date ? Long.compare(b.date, a.date) : Long.compare(a.camId, b.camId));
    }

    private Cam newCam(long id, String owner, String name, String key) {
        Cam c = new Cam();
        c.id = id;
        c.owner = owner;
        c.name = name;
        c.key = key;
        c.options.put("archive_type", 1);
        cams.put(id, c);
        nextCamId = Math.max(nextCamId, id + 1);
        return c;
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.route = route(ex.getRequestMethod(), ex.getRequestURI().getRawPath(), r.args);
            parseParams(ex.getRequestURI().getRawQuery(), r.params);
            if ("POST".equals(ex.getRequestMethod())) {
                parseParams(new String(readAll(ex.getRequestBody()), "UTF-8"), r.params);
            }
            List<String> cookieHeaders = ex.getRequestHeaders().get("Cookie");
            String cookieHeader = cookieHeaders == null ? "" : String.join(";", cookieHeaders);
            for (String part : cookieHeader.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    r.cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
            r.csrf = ex.getRequestHeaders().getFirst("X-CSRF-TOKEN");
            Map<String, Object> body;
            synchronized (this) {
                r.session = sessions.get(r.cookies.get("JSESSIONID"));
                body = answer(r);
            }
            byte[] bytes = JSON.writeValueAsBytes(body);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            for (String cookie : r.setCookies) {
                ex.getResponseHeaders().add("Set-Cookie", cookie);
            }
            ex.sendResponseHeaders(r.status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    /** Finds the declared route ("METHOD pattern") for the request and collects its "*" segments. */
    private static String route(String method, String rawPath, List<String> args) {
        String[] segs = rawPath.replaceFirst("^/", "").split("/", -1);
        for (String route : ROUTES) {
            String[] pattern = route.substring(route.indexOf(' ') + 1).split("/");
            if (!route.startsWith(method + " ") || pattern.length != segs.length) {
                continue;
            }
            args.clear();
            boolean match = true;
            for (int i = 0; i < segs.length && match; i++) {
                if ("*".equals(pattern[i])) {
                    args.add(decode(segs[i]));
                    match = !segs[i].isEmpty();
                } else {
                    match = pattern[i].equals(segs[i]);
                }
            }
            if (match) {
                return route;
            }
        }
        return null;
    }

    private static void parseParams(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            into.putIfAbsent(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- endpoints ----

    private Map<String, Object> answer(Req r) {
        if (r.route == null) {
            return deny(r, 404);
        }
        boolean post = r.route.startsWith("POST ");
        switch (r.route) {
            case "GET isAvailableServer":
                if (r.session == null) {
                    r.session = newSession(null, null);
                }
                sendSession(r);
                return reply(true, true);
            case "POST login":
                return login(r);
            case "POST demoLogin":
                if (!csrfOk(r)) {
                    return deny(r, 403);
                }
                r.session.user = demoUser;
                sendSession(r);
                return reply(true, demoUser.email);
            case "POST passwordRecovery":
                return csrfOk(r) ? reply(users.containsKey(lower(r.params.get("email"))), null) : deny(r, 403);
        }
        User u = authenticate(r);
        if (u == null || (post && !csrfOk(r))) {
            return deny(r, 403);
        }
        switch (r.route) {
            case "POST logout":
                sessions.remove(r.session.id);
                rememberMe.remove(r.cookies.get("remember-me"), u);
                r.setCookies.clear();
                return reply(true, null);
            case "GET profile/getCurrentUser":
                return reply(true, map("email", u.email, "timeZone", u.timeZone));
            case "GET profile/getUserAccount":
                return reply(true, map("email", u.email, "timeZone", u.timeZone, "archiveEnabled", u.archiveEnabled));
            case "GET mobile/enabledPush":
            case "POST mobile/disablePush":
                String token = r.params.get("tokenId");
                if (empty(token)) {
                    return reply(false, null);
                }
                if (post) {
                    u.pushTokens.remove(token);
                } else {
                    u.pushTokens.add(token);
                }
                return reply(true, null);
            case "POST mobile/replaceToken":
                if (empty(r.params.get("newToken"))) {
                    return reply(false, null);
                }
                if (u.pushTokens.remove(r.params.get("oldToken"))) {
                    u.pushTokens.add(r.params.get("newToken"));
                }
                return reply(true, null);
            case "GET cam/getAllCameraList":
                List<Object> own = new ArrayList<>();
                List<Object> additional = new ArrayList<>();
                for (Cam c : cams.values()) {
                    if (c.owner.equalsIgnoreCase(u.email)) {
                        own.add(camJson(c));
                    } else if (readable(c, u)) {
                        additional.add(camJson(c));
                    }
                }
                return reply(true, map("cameraSmallDtoList", own, "additionalCameraSmallDtoList", additional));
            case "GET cam/getEventList":
                return eventList(u, number(r.params.get("page")), number(r.params.get("pageSize")));
            case "POST cam/addCamera":
                // No camera is contacted: a camera is added whenever the key and name are
                // non-empty and no stored camera has the same key, ignoring case.
                return addCamera(u, r.params.get("key"), r.params.get("name"));
        }
        Long id = number(post ? r.params.get("camId") : r.args.get(0));
        Cam cam = id == null ? null : cams.get(id);
        if (cam == null || !readable(cam, u)) {
            return post ? reply(false, false) : deny(r, 404);
        }
        switch (r.route) {
            case "GET cam/getCamera/*":
                return reply(true, camJson(cam));
            case "POST cam/removeCamera":
                if (!cam.owner.equalsIgnoreCase(u.email)) {
                    return reply(false, false);
                }
                cams.remove(cam.id);
                events.removeIf(e -> e.camId == cam.id);
                return reply(true, true);
            case "GET cam/getMicrophoneCamera/*":
                return reply(true, map("hasMicrophone", cam.hasMic, "onOffMicrophone", cam.micOn));
            // Only the stored flag changes; no microphone on any camera is switched.
            case "POST cam/updateMicrophoneCamera":
                String on = r.params.get("enabledMicrophone");
                if (!cam.hasMic || !("true".equals(on) || "false".equals(on))) {
                    return reply(false, false);
                }
                cam.micOn = "true".equals(on);
                return reply(true, true);
            case "GET cam/getTurnCamera/*":
                return reply(true, cam.canTurn);
            // Only the stored flag flips, and the new value is returned; no camera is turned on or
            // off.
            case "POST cam/setTurnCamera":
                if (!cam.canTurn) {
                    return reply(false, false);
                }
                cam.turnOn = !cam.turnOn;
                return reply(true, cam.turnOn);
            case "GET cam/getDateTimeCamera/*":
                return reply(true, format("dd.MM.yyyy HH:mm:ss", zone(cam), System.currentTimeMillis() + cam.offsetMillis));
            // No camera clock is set: the new time is kept as an offset from this machine's clock,
            // which getDateTimeCamera adds back on each read.
            case "POST cam/updateDateTimeCamera":
                Date set = parse("dd.MM.yyyy HH:mm:ss", zone(cam), r.params.get("dateTimeCamera"));
                if (set == null) {
                    return reply(false, false);
                }
                cam.offsetMillis = set.getTime() - System.currentTimeMillis();
                return reply(true, true);
            case "GET cam/ptz/*/*":
                if (!cam.ptz || !PTZ_COMMANDS.contains(r.args.get(1))) {
                    return reply(false, null);
                }
                cam.lastPtz = r.args.get(1);
                return reply(true, null);
            case "GET cam/getStreamArchive/*":
                // asked in the account's time zone, which for a shared camera may not be its owner's
                Date from = parse("dd.MM.yyyy HH:mm", TimeZone.getTimeZone(u.timeZone), r.params.get("dateStart"));
                Date to = parse("dd.MM.yyyy HH:mm", TimeZone.getTimeZone(u.timeZone), r.params.get("dateStop"));
                if (from == null || to == null || to.before(from)) {
                    return reply(false, LIVE_URL + cam.key);
                }
                return reply(true, ARCHIVE_URL + cam.key + "?start=" + format("yyyyMMddHHmm", zone(cam), from.getTime())
                        + "&stop=" + format("yyyyMMddHHmm", zone(cam), to.getTime()));
            default: // "GET cam/getTimeList/*"
                String day = r.params.get("date");
                if (parse("dd.MM.yyyy", zone(cam), day) == null) {
                    return reply(false, null);
                }
                return reply(true, Arrays.asList(marks(day, zone(cam), cam.motion), marks(day, zone(cam), cam.offline)));
        }
    }

    private Map<String, Object> login(Req r) {
        if (!csrfOk(r)) {
            return deny(r, 403);
        }
        User u = users.get(lower(r.params.get("j_username")));
        if (u == null || u.password == null || !u.password.equals(r.params.get("j_password"))) {
            return reply(false, "Bad credentials");
        }
        r.session.user = u;
        if ("true".equals(r.params.get("remember-me"))) {
            String token = newToken();
            rememberMe.put(token, u);
            r.setCookies.add("remember-me=" + token + "; Path=/");
        }
        sendSession(r);
        return reply(true, u.email);
    }

    private Map<String, Object> eventList(User u, Long page, Long pageSize) {
        if (page == null || pageSize == null || page < 1 || pageSize < 1) {
            return reply(false, null);
        }
        List<Object> list = new ArrayList<>();
        long skip = (page - 1) * pageSize;
        for (Event e : events) {
            Cam c = cams.get(e.camId);
            if (readable(c, u) && skip-- <= 0 && list.size() < pageSize) {
                list.add(map("camId", c.id, "camName", c.name, "status", e.status, "date", e.date));
            }
        }
        return reply(true, list);
    }

    private Map<String, Object> addCamera(User u, String key, String name) {
        if (empty(key) || empty(name)) {
            return reply(false, false);
        }
        for (Cam c : cams.values()) {
            if (c.key.equalsIgnoreCase(key)) {
                return reply(false, false);
            }
        }
        newCam(nextCamId, u.email, name, key);
        return reply(true, true);
    }

    /** The signed-in user, signing in a new session from a live remember-me cookie if needed. */
    private User authenticate(Req r) {
        if (r.session != null && r.session.user != null) {
            return r.session.user;
        }
        User u = rememberMe.get(r.cookies.get("remember-me"));
        if (u != null) {
            String xsrf = r.cookies.get("XSRF-TOKEN");
            r.session = newSession(u, xsrf != null && xsrf.matches("[\\w-]+") ? xsrf : null);
            sendSession(r);
        }
        return u;
    }

    private Session newSession(User u, String xsrf) {
        Session s = new Session();
        s.user = u;
        if (xsrf != null) {
            s.xsrf = xsrf;
        }
        sessions.put(s.id, s);
        return s;
    }

    private static void sendSession(Req r) {
        r.setCookies.add("JSESSIONID=" + r.session.id + "; Path=/");
        r.setCookies.add("XSRF-TOKEN=" + r.session.xsrf + "; Path=/");
    }

    private static boolean csrfOk(Req r) {
        return r.session != null && r.session.xsrf.equals(r.csrf);
    }

    private static boolean readable(Cam c, User u) {
        if (c == null) {
            return false;
        }
        if (c.owner.equalsIgnoreCase(u.email)) {
            return true;
        }
        for (String mail : c.sharedWith) {
            if (mail.equalsIgnoreCase(u.email)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> camJson(Cam c) {
        List<Object> options = new ArrayList<>();
        for (Map.Entry<String, Integer> o : c.options.entrySet()) {
            options.add(map("code", o.getKey(), "value", o.getValue()));
        }
        return map("id", c.id, "name", c.name, "key", c.key, "enabled", true, "coordinatesMap", null,
                "status", c.status, "ptz", c.ptz, "info", map("url", LIVE_URL + c.key), "active", true,
                "options", options, "enabledEmbeddedVideo", false, "enabledPublicUrl", false,
                "additionalUserMail", new ArrayList<>(c.sharedWith));
    }

    /** [millis, 1], [millis, 0] pairs for the "HH:mm-HH:mm" intervals on the given day. */
    private static List<Object> marks(String day, TimeZone zone, List<String> intervals) {
        List<Object> out = new ArrayList<>();
        for (String interval : intervals) {
            String[] ends = interval.split("-");
            Date from = parse("dd.MM.yyyy HH:mm", zone, day + " " + ends[0]);
            Date to = parse("dd.MM.yyyy HH:mm", zone, day + " " + ends[1]);
            if (from != null && to != null) {
                out.add(Arrays.asList(from.getTime(), 1));
                out.add(Arrays.asList(to.getTime(), 0));
            }
        }
        return out;
    }

    // ---- small helpers ----

    private TimeZone zone(Cam c) {
        return TimeZone.getTimeZone(users.get(lower(c.owner)).timeZone);
    }

    private static Date parse(String pattern, TimeZone zone, String text) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setLenient(false);
        f.setTimeZone(zone);
        ParsePosition pos = new ParsePosition(0);
        Date d = f.parse(text, pos);
        return pos.getIndex() == text.length() ? d : null;
    }

    private static String format(String pattern, TimeZone zone, long millis) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(zone);
        return f.format(new Date(millis));
    }

    private static Long number(String s) {
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String lower(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> reply(boolean success, Object data) {
        return map("success", success, "data", data);
    }

    private static Map<String, Object> deny(Req r, int status) {
        r.status = status;
        return reply(false, null);
    }
}
