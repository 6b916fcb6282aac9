// Stand-in for the servers the code talks to (the fleet's server and the map data server): one MockWebServer on
// loopback whose Dispatcher routes each request by the end of its path, whatever host and prefix come before it.
// Every answer is computed from the request and from the data file stubserver.json (accounts, POIs, parks with
// their display regions and data files). It also answers as an HTTP proxy (absolute request targets), which is how
// the SDK's fixed official host reaches it through the SDK's proxy settings. Later routes are added with route().
// The fleet part: tokens (the client secret is RSA-encrypted with this server's public key, made at start), the
// park-aware route requests, broadcasts, log and SDK version uploads (kept), and the live WebSocket per vehicle.
// startEcho() gives the message screen's echo server.
package com.carman.baidumap.host;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StubServer extends Dispatcher implements Closeable {

    /** Answers one request; url is the full target (path, query) of the request. */
    public interface Handler {
        MockResponse handle(RecordedRequest request, HttpUrl url) throws Exception;
    }

    public static final String PACKAGE = "/logistics_park/v1/offline_package";

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final JsonObject data;
    private final KeyPair keys;
    /** issued tokens and their expiry (ms) */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** what was uploaded: {"kind":"log"|"sdk", ...} */
    private final List<JsonObject> uploads = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Set<String>> consumed = new ConcurrentHashMap<>();
    private final Map<String, WebSocket> live = new ConcurrentHashMap<>();
    private ProxySelector previousProxy;

    public StubServer() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(
                StubServer.class.getResourceAsStream("/stubserver.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        route("/local/v1/poi", this::poi);
        route("/local/v1/park_display", this::parkDisplay);
        route(PACKAGE + "/latest_info", this::latestInfo);
        route(PACKAGE + "/check_update", this::checkUpdate);
        route(PACKAGE + "/info", this::info);
        route(PACKAGE + "/file/", this::file);
        route("/oauth/token", this::token);
        route("/navi/v1/integrated/navigation", this::navigation);
        route("/navi/v1/integrated/navigation/parkGate", this::parkGate);
        route("/broadcasts", this::broadcasts);
        route("/local/v1/log", this::log);
        route("/local/v1/sdk", this::sdk);
        route("/local/v1/live", this::live);
        route("/navi/v1/navigation/track", this::track);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IOException(e);
        }
        server.setDispatcher(this);
    }

    /**
     * Routes this JVM's plain HTTP to the given host names through this server as a proxy, as a host's network
     * would route fixed names the code calls (e.g. the track service); close() puts the proxy setting back.
     */
    public StubServer proxyHosts(String... hosts) {
        previousProxy = ProxySelector.getDefault();
        List<String> names = Arrays.asList(hosts);
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getPort());
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return "http".equals(uri.getScheme()) && names.contains(uri.getHost()) ? List.of(new Proxy(Proxy.Type.HTTP, address))
                        : previousProxy != null ? previousProxy.select(uri) : List.of(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        return this;
    }

    /** The public key for the settings (Base64 of its X.509 form); the secret's key. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** The client id the server knows. */
    public String clientId() {
        return data.getAsJsonArray("clients").get(0).getAsString();
    }

    /** A token as /oauth/token would issue it. */
    public String issueToken() {
        String token = "tk" + hex(new SecureRandom().generateSeed(12));
        tokens.put(token, System.currentTimeMillis() + data.get("tokenSeconds").getAsLong() * 1000);
        return token;
    }

    /** Ends every issued token (as their expiry would). */
    public void expireTokens() {
        tokens.clear();
    }

    public List<JsonObject> uploads() {
        return uploads;
    }

    /** The vehicles whose live link is open. */
    public Set<String> liveVehicles() {
        return live.keySet();
    }

    /** Asks a vehicle over its live link for the log files of startTime..endTime under taskId. */
    public boolean requestLog(String vehicleNo, String taskId, long startTime, long endTime) {
        WebSocket socket = live.get(vehicleNo);
        JsonObject message = new JsonObject();
        message.addProperty("type", "log");
        message.addProperty("taskId", taskId);
        message.addProperty("startTime", startTime);
        message.addProperty("endTime", endTime);
        return socket != null && socket.send(message.toString());
    }

    /** The message screen's server on localhost:port: sends back every text it gets. close() drops its links. */
    public static Closeable startEcho(int port) throws IOException {
        MockWebServer echo = new MockWebServer();
        Set<WebSocket> open = ConcurrentHashMap.newKeySet();
        echo.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        open.add(webSocket);
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        webSocket.send(text);
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        webSocket.close(code, null);
                    }
                });
            }
        });
        echo.start(InetAddress.getByName("localhost"), port);
        return () -> {
            for (WebSocket socket : open) {
                socket.close(1001, "server going away");
            }
            echo.shutdown();
        };
    }

    /** Starts a server on a free loopback port. */
    public static StubServer start() throws IOException {
        StubServer stub = new StubServer();
        stub.server.start(InetAddress.getLoopbackAddress(), 0);
        return stub;
    }

    /** A route matches a path ending with its key, or, for a key ending with "/", a path holding it. */
    public StubServer route(String key, Handler handler) {
        routes.put(key, handler);
        return this;
    }

    /** "http://127.0.0.1:port", the host setting for the code. */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort();
    }

    public MockWebServer server() {
        return server;
    }

    public JsonObject data() {
        return data;
    }

    @Override
    public void close() throws IOException {
        for (WebSocket socket : live.values()) {
            socket.close(1001, "server going away");
        }
        if (previousProxy != null) {
            ProxySelector.setDefault(previousProxy);
        }
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String target = request.getRequestLine().split(" ")[1];
        HttpUrl url = HttpUrl.parse(target.startsWith("http") ? target : "http://" + request.getHeader("Host") + target);
        if (url == null) {
            return json(400, error("InvalidParamException", "bad request target"));
        }
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String key = route.getKey();
            if (url.encodedPath().endsWith(key) || (key.endsWith("/") && url.encodedPath().contains(key))) {
                try {
                    return route.getValue().handle(request, url);
                } catch (Exception e) {
                    return json(500, error("InternalServerException", String.valueOf(e)));
                }
            }
        }
        return json(404, error("NotFound", url.encodedPath()));
    }

    // ---- fleet server: POI search and park display (bd09ll in the data file) ----

    private MockResponse poi(RecordedRequest request, HttpUrl url) {
        if (!bearer(request)) {
            return json(401, error("UnauthorizedException", "no token"));
        }
        String name = url.queryParameter("name");
        String type = url.queryParameter("type");
        String parkCode = url.queryParameter("parkCode");
        String location = url.queryParameter("location");
        String range = url.queryParameter("range");
        LatLng center = null;
        if (location != null) {
            String[] lngLat = location.split(" ");
            center = toBd09(new LatLng(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])),
                    url.queryParameter("coordType"));
        }
        int pageNo = intParam(url, "pageNo", 1);
        int pageSize = intParam(url, "pageSize", 10);
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("pois")) {
            JsonObject poi = element.getAsJsonObject();
            LatLng point = new LatLng(poi.get("lat").getAsDouble(), poi.get("lng").getAsDouble());
            if ((name == null || poi.get("name").getAsString().contains(name))
                    && (type == null || type.equals(poi.get("type").getAsString()))
                    && (parkCode == null || parkCode.equals(poi.get("parkCode").getAsString()))
                    && (center == null || range == null || distance(center, point) <= Double.parseDouble(range))) {
                LatLng out = fromBd09(point, url.queryParameter("reCoordType"));
                JsonObject poiLocation = new JsonObject();
                poiLocation.addProperty("lng", String.valueOf(out.longitude));
                poiLocation.addProperty("lat", String.valueOf(out.latitude));
                JsonObject item = new JsonObject();
                item.addProperty("code", poi.get("code").getAsString());
                item.addProperty("name", poi.get("name").getAsString());
                item.addProperty("type", poi.get("type").getAsString());
                item.add("poiLocation", poiLocation);
                found.add(item);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < found.size() && i < pageNo * pageSize; i++) {
            page.add(found.get(i));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("total", found.size());
        meta.addProperty("pageNo", pageNo);
        meta.addProperty("pageSize", pageSize);
        JsonObject result = new JsonObject();
        result.add("data", page);
        result.add("meta", meta);
        return json(200, success(result));
    }

    private MockResponse parkDisplay(RecordedRequest request, HttpUrl url) {
        if (!bearer(request)) {
            return json(401, error("UnauthorizedException", "no token"));
        }
        String codes = url.queryParameter("parkCodes");
        List<String> wanted = codes == null || codes.isEmpty() ? null : Arrays.asList(codes.split(","));
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("parks")) {
            JsonObject park = element.getAsJsonObject();
            if (wanted != null && !wanted.contains(park.get("code").getAsString())) {
                continue;
            }
            JsonArray regions = new JsonArray();
            for (JsonElement r : park.getAsJsonArray("regions")) {
                JsonObject region = r.getAsJsonObject().deepCopy();
                StringBuilder points = new StringBuilder();
                for (String pair : region.get("region").getAsString().split(",")) {
                    String[] lngLat = pair.split(" ");
                    LatLng out = fromBd09(new LatLng(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])),
                            url.queryParameter("reCoordType"));
                    points.append(points.length() > 0 ? "," : "").append(out.longitude).append(' ').append(out.latitude);
                }
                region.addProperty("region", points.toString());
                regions.add(region);
            }
            JsonObject item = new JsonObject();
            item.addProperty("parkCode", park.get("code").getAsString());
            item.add("regions", regions);
            result.add(item);
        }
        return json(200, success(result));
    }

    /** An unexpired token this server issued, as "Bearer token". */
    private boolean bearer(RecordedRequest request) {
        String authorization = request.getHeader("Authorization");
        Long expiry = authorization == null || !authorization.startsWith("Bearer ") ? null : tokens.get(authorization.substring(7));
        return expiry != null && expiry > System.currentTimeMillis();
    }

    private static JsonObject success(JsonElement result) {
        JsonObject body = new JsonObject();
        body.addProperty("code", "0");
        body.addProperty("message", "success");
        body.add("result", result);
        return body;
    }

    private static JsonObject error(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        return body;
    }

    private static int intParam(HttpUrl url, String name, int fallback) {
        String value = url.queryParameter(name);
        return value == null ? fallback : Integer.parseInt(value);
    }

    /** Metres between two points (haversine). */
    static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static LatLng toBd09(LatLng p, String coordType) {
        CoordinateConverter.CoordType from = "wgs84ll".equals(coordType) ? CoordinateConverter.CoordType.GPS
                : "gcj02ll".equals(coordType) ? CoordinateConverter.CoordType.COMMON : null;
        return from == null ? p : new CoordinateConverter().from(from).coord(p).convert();
    }

    /** The inverse of toBd09, by a few fixed-point steps (the offsets vary slowly). */
    private static LatLng fromBd09(LatLng p, String coordType) {
        LatLng x = p;
        for (int i = 0; i < 4; i++) {
            LatLng y = toBd09(x, coordType);
            x = new LatLng(x.latitude - (y.latitude - p.latitude), x.longitude - (y.longitude - p.longitude));
        }
        return x;
    }

    // ---- fleet server: token, routes by park, broadcasts, uploads, live link ----

    /** {"clientId","clientSecret"}: the secret is RSA("clientId:millis") under publicKey(), fresh within 5 minutes. */
    private MockResponse token(RecordedRequest request, HttpUrl url) throws Exception {
        JsonObject body = JsonParser.parseString(request.getBody().clone().readUtf8()).getAsJsonObject();
        String clientId = body.has("clientId") ? body.get("clientId").getAsString() : "";
        String secret = "";
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            secret = new String(cipher.doFinal(Base64.getDecoder().decode(body.get("clientSecret").getAsString())),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            // not made with this server's key
        }
        int colon = secret.lastIndexOf(':');
        boolean known = false;
        for (JsonElement client : data.getAsJsonArray("clients")) {
            known |= client.getAsString().equals(clientId);
        }
        if (!known || colon < 0 || !secret.substring(0, colon).equals(clientId)
                || Math.abs(System.currentTimeMillis() - Long.parseLong(secret.substring(colon + 1))) > 5 * 60_000) {
            return json(401, error("InvalidClientException", "client id or secret refused"));
        }
        JsonObject result = new JsonObject();
        result.addProperty("accessToken", issueToken());
        result.addProperty("tokenType", "Bearer");
        result.addProperty("expiresIn", data.get("tokenSeconds").getAsLong());
        return json(200, result);
    }

    /** The code's "token refused" status, on which it fetches a new token and asks again. */
    private static MockResponse tokenRefused() {
        return json(40302, error("TokenInvalidException", "token missing, unknown or expired"));
    }

    /**
     * {"origin","destination","waypoints":[...],"coordType","reCoordType"}, points "lng,lat": type 3 both ends in
     * one park (private), 1 from a park out through its exit gate, 0 in through the destination park's entry gate,
     * 2 both outside (standard); way points split by whether they lie in an end's park.
     */
    private MockResponse navigation(RecordedRequest request, HttpUrl url) {
        if (!bearer(request)) {
            return tokenRefused();
        }
        JsonObject body = JsonParser.parseString(request.getBody().clone().readUtf8()).getAsJsonObject();
        String in = body.get("coordType").getAsString(), out = body.get("reCoordType").getAsString();
        LatLng origin = point(body.get("origin").getAsString(), in), destination = point(body.get("destination").getAsString(), in);
        JsonObject from = parkOf(origin), to = parkOf(destination);
        int type = from != null && from == to ? 3 : from != null ? 1 : to != null ? 0 : 2;
        String gate = type == 1 ? from.get("outGate").getAsString() : type == 0 ? to.get("intoGate").getAsString() : null;
        JsonArray inside = new JsonArray(), outside = new JsonArray();
        for (JsonElement waypoint : body.getAsJsonArray("waypoints")) {
            LatLng p = point(waypoint.getAsString(), in);
            JsonObject park = parkOf(p);
            (park != null && (park == from || park == to) ? inside : outside).add(format(p, out));
        }
        JsonObject result = new JsonObject();
        result.addProperty("type", type);
        result.addProperty("origin", format(origin, out));
        result.addProperty("destination", format(destination, out));
        result.addProperty("parkGate", gate == null ? "" : format(lngLat(gate), out));
        result.add("parkInsideWaypoint", inside);
        result.add("parkOutWaypoint", outside);
        return json(200, success(result));
    }

    /** {"points":[...],"coordType","reCoordType"}: each point with its park (type 0) or none (type 1) and the gates. */
    private MockResponse parkGate(RecordedRequest request, HttpUrl url) {
        if (!bearer(request)) {
            return tokenRefused();
        }
        JsonObject body = JsonParser.parseString(request.getBody().clone().readUtf8()).getAsJsonObject();
        String in = body.get("coordType").getAsString(), out = body.get("reCoordType").getAsString();
        JsonArray result = new JsonArray();
        for (JsonElement element : body.getAsJsonArray("points")) {
            LatLng p = point(element.getAsString(), in);
            JsonObject park = parkOf(p);
            JsonObject item = new JsonObject();
            item.addProperty("point", format(p, out));
            item.addProperty("type", park == null ? 1 : 0);
            item.addProperty("parkCode", park == null ? "" : park.get("code").getAsString());
            item.addProperty("parkName", park == null ? "" : park.get("name").getAsString());
            item.addProperty("intoGate", park == null ? "" : format(lngLat(park.get("intoGate").getAsString()), out));
            item.addProperty("outGate", park == null ? "" : format(lngLat(park.get("outGate").getAsString()), out));
            result.add(item);
        }
        return json(200, success(result));
    }

    /**
     * The track service: {"origin":{"location"},"destination":{"location"},"waypoints":[{"location"}]}, points
     * "lng,lat": a route through the points in order, one step ("path" of its two ends) per leg, lengths in metres.
     */
    private MockResponse track(RecordedRequest request, HttpUrl url) {
        JsonObject body = JsonParser.parseString(request.getBody().clone().readUtf8()).getAsJsonObject();
        List<LatLng> points = new ArrayList<>();
        points.add(point(body.getAsJsonObject("origin").get("location").getAsString(), null));
        if (body.has("waypoints")) {
            for (JsonElement waypoint : body.getAsJsonArray("waypoints")) {
                points.add(point(waypoint.getAsJsonObject().get("location").getAsString(), null));
            }
        }
        points.add(point(body.getAsJsonObject("destination").get("location").getAsString(), null));
        JsonArray steps = new JsonArray();
        double total = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            double length = distance(points.get(i), points.get(i + 1));
            total += length;
            JsonObject step = new JsonObject();
            step.addProperty("distance", Math.round(length));
            step.addProperty("path", format(points.get(i), null) + ";" + format(points.get(i + 1), null));
            steps.add(step);
        }
        JsonObject route = new JsonObject();
        route.addProperty("distance", Math.round(total));
        route.add("steps", steps);
        JsonArray routes = new JsonArray();
        routes.add(route);
        JsonObject result = new JsonObject();
        result.add("routes", routes);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("message", "ok");
        answer.add("result", result);
        return json(200, answer);
    }

    /** The park whose boundary holds the point (bd09ll), or null. */
    private JsonObject parkOf(LatLng p) {
        for (JsonElement element : data.getAsJsonArray("parks")) {
            JsonObject park = element.getAsJsonObject();
            String[] ring = park.get("boundary").getAsString().split(",");
            boolean inside = false;
            for (int i = 0, j = ring.length - 1; i < ring.length; j = i++) {
                LatLng a = lngLat(ring[i]), b = lngLat(ring[j]);
                if ((a.latitude > p.latitude) != (b.latitude > p.latitude) && p.longitude
                        < (b.longitude - a.longitude) * (p.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                    inside = !inside;
                }
            }
            if (inside) {
                return park;
            }
        }
        return null;
    }

    /** "lng lat" of the data file */
    private static LatLng lngLat(String pair) {
        String[] parts = pair.trim().split(" ");
        return new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]));
    }

    /** a request's "lng,lat" in its coordType, as bd09ll */
    private static LatLng point(String pair, String coordType) {
        String[] parts = pair.split(",");
        return toBd09(new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[0])), coordType);
    }

    private static String format(LatLng bd09, String coordType) {
        LatLng p = fromBd09(bd09, coordType);
        return p.longitude + "," + p.latitude;
    }

    /**
     * The broadcasts for plateNumber/vehicleType (a broadcast naming neither goes to all) that this plate has not
     * consumed; the ids sent back as consumedIds count as consumed from then on.
     */
    private MockResponse broadcasts(RecordedRequest request, HttpUrl url) {
        if (!bearer(request)) {
            return tokenRefused();
        }
        String plate = String.valueOf(url.queryParameter("plateNumber")), type = url.queryParameter("vehicleType");
        Set<String> done = consumed.computeIfAbsent(plate, k -> Collections.synchronizedSet(new HashSet<>()));
        String consumedIds = url.queryParameter("consumedIds");
        if (consumedIds != null && !consumedIds.isEmpty()) {
            done.addAll(Arrays.asList(consumedIds.split(",")));
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("broadcasts")) {
            JsonObject broadcast = element.getAsJsonObject();
            String id = broadcast.get("broadcastId").getAsString();
            if (!done.contains(id) && (!broadcast.has("plateNumber") || broadcast.get("plateNumber").getAsString().equals(plate))
                    && (!broadcast.has("vehicleType") || broadcast.get("vehicleType").getAsString().equals(type))) {
                JsonObject item = new JsonObject();
                item.addProperty("broadcastId", broadcast.get("broadcastId").getAsLong());
                item.addProperty("broadcastContent", broadcast.get("content").getAsString());
                list.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add("broadcasts", list);
        return json(200, body);
    }

    /** A multipart "file" (a zip of log files) for taskId and vehicleType: kept with the names it holds. */
    private MockResponse log(RecordedRequest request, HttpUrl url) throws Exception {
        if (!bearer(request)) {
            return json(401, error("UnauthorizedException", "token missing, unknown or expired"));
        }
        MediaType type = MediaType.parse(String.valueOf(request.getHeader("Content-Type")));
        if (type == null || type.parameter("boundary") == null) {
            return json(400, error("InvalidParamException", "multipart body expected"));
        }
        JsonObject upload = new JsonObject();
        upload.addProperty("kind", "log");
        upload.addProperty("taskId", url.queryParameter("taskId"));
        upload.addProperty("vehicleType", url.queryParameter("vehicleType"));
        try (MultipartReader reader = new MultipartReader(request.getBody().clone(), type.parameter("boundary"))) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                if (!disposition.contains("name=\"file\"")) {
                    continue;
                }
                byte[] zip = part.body().readByteArray();
                JsonArray names = new JsonArray();
                try (ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(zip))) {
                    for (ZipEntry entry; (entry = entries.getNextEntry()) != null; ) {
                        names.add(entry.getName());
                    }
                }
                upload.addProperty("size", zip.length);
                upload.add("files", names);
                upload.addProperty("zip", Base64.getEncoder().encodeToString(zip));
            }
        }
        if (!upload.has("zip")) {
            return json(400, error("InvalidParamException", "no file part"));
        }
        uploads.add(upload);
        JsonObject result = new JsonObject();
        result.addProperty("taskId", url.queryParameter("taskId"));
        result.add("files", upload.get("files"));
        return json(200, success(result));
    }

    /** vehicleNo, sdkVersion, commitId, vehicleType: kept. */
    private MockResponse sdk(RecordedRequest request, HttpUrl url) {
        JsonObject upload = new JsonObject();
        upload.addProperty("kind", "sdk");
        for (String name : new String[]{"vehicleNo", "sdkVersion", "commitId", "vehicleType"}) {
            upload.addProperty(name, url.queryParameter(name));
        }
        if (url.queryParameter("vehicleNo") == null || url.queryParameter("sdkVersion") == null) {
            return json(400, error("InvalidParamException", "vehicleNo and sdkVersion are required"));
        }
        uploads.add(upload);
        return json(200, success(upload));
    }

    /**
     * The live link of vehicleNo: kept while open, so requestLog can reach it. A vehicle the data file lists under
     * "trucks" (an internal truck, which has no location client) is told its position when it connects.
     */
    private MockResponse live(RecordedRequest request, HttpUrl url) {
        String vehicleNo = url.queryParameter("vehicleNo");
        if (vehicleNo == null) {
            return json(400, error("InvalidParamException", "vehicleNo is required"));
        }
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                live.put(vehicleNo, webSocket);
                for (JsonElement element : data.getAsJsonArray("trucks")) {
                    JsonObject truck = element.getAsJsonObject();
                    if (truck.get("vehicleNo").getAsString().equals(vehicleNo)) {
                        JsonObject position = truck.deepCopy();
                        position.addProperty("type", "position");
                        position.addProperty("time", System.currentTimeMillis());
                        webSocket.send(position.toString());
                    }
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                live.remove(vehicleNo, webSocket);
                webSocket.close(code, null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                live.remove(vehicleNo, webSocket);
            }
        });
    }

    // ---- map data server: offline packages, bce-auth-v1 signed, "data" encrypted with the account's data key ----

    private MockResponse latestInfo(RecordedRequest request, HttpUrl url) throws Exception {
        JsonObject account = signer(request, url);
        if (account == null) {
            return json(403, error("AccessDenied", "signature does not match"));
        }
        String codes = url.queryParameter("parkCode");
        List<String> wanted = codes == null || codes.isEmpty() ? null : Arrays.asList(codes.split(","));
        String base = downloadBase(request, url);
        JsonObject info = new JsonObject();
        info.addProperty("latestVersion", data.get("latestVersion").getAsString());
        info.addProperty("cfgDownloadUrl", base + "/DVUserdat.cfg");
        JsonArray parks = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("parks")) {
            JsonObject park = element.getAsJsonObject();
            if (wanted == null || wanted.contains(park.get("code").getAsString())) {
                parks.add(parkInfo(park, base));
            }
        }
        info.add("parks", parks);
        return encrypted(account, info);
    }

    private MockResponse checkUpdate(RecordedRequest request, HttpUrl url) throws Exception {
        JsonObject account = signer(request, url);
        if (account == null) {
            return json(403, error("AccessDenied", "signature does not match"));
        }
        String latest = data.get("latestVersion").getAsString();
        JsonObject info = new JsonObject();
        info.addProperty("hasUpdate", !latest.equals(url.queryParameter("currentVersion")));
        info.addProperty("latestVersion", latest);
        String base = downloadBase(request, url);
        info.addProperty("cfgDownloadUrl", base + "/DVUserdat.cfg");
        JsonArray parks = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("parks")) {
            parks.add(parkInfo(element.getAsJsonObject(), base));
        }
        info.add("parks", parks);
        return encrypted(account, info);
    }

    /** The hashes of the given version's files; only the latest version is kept here. */
    private MockResponse info(RecordedRequest request, HttpUrl url) throws Exception {
        JsonObject account = signer(request, url);
        if (account == null) {
            return json(403, error("AccessDenied", "signature does not match"));
        }
        String version = url.queryParameter("version");
        if (version != null && !version.equals(data.get("latestVersion").getAsString())) {
            return json(404, error("NotFound", "no version " + version));
        }
        JsonObject info = new JsonObject();
        info.addProperty("latestVersion", data.get("latestVersion").getAsString());
        JsonArray parks = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("parks")) {
            parks.add(parkInfo(element.getAsJsonObject(), downloadBase(request, url)));
        }
        info.add("parks", parks);
        return encrypted(account, info);
    }

    /** ".../file/DVUserdat.cfg" or ".../file/<park code>.dat". */
    private MockResponse file(RecordedRequest request, HttpUrl url) throws Exception {
        String name = url.pathSegments().get(url.pathSize() - 1);
        byte[] content = null;
        if (name.equals("DVUserdat.cfg")) {
            content = data.get("config").getAsString().getBytes(StandardCharsets.UTF_8);
        }
        for (JsonElement element : data.getAsJsonArray("parks")) {
            JsonObject park = element.getAsJsonObject();
            if (name.equals(park.get("code").getAsString() + ".dat")) {
                content = fileContent(park);
            }
        }
        if (content == null) {
            return json(404, error("NotFound", name));
        }
        return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(content));
    }

    private JsonObject parkInfo(JsonObject park, String base) throws Exception {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"code", "num", "name", "version"}) {
            info.addProperty(key, park.get(key).getAsString());
        }
        info.addProperty("hash", hex(MessageDigest.getInstance("SHA-256").digest(fileContent(park))));
        info.addProperty("downloadUrl", base + "/" + park.get("code").getAsString() + ".dat");
        return info;
    }

    private static byte[] fileContent(JsonObject park) {
        return park.get("data").getAsString().getBytes(StandardCharsets.UTF_8);
    }

    /** The files' address: the x-download-base-url header (host and prefix) if given, else this request's own. */
    private static String downloadBase(RecordedRequest request, HttpUrl url) {
        String base = request.getHeader("x-download-base-url");
        if (base == null || base.isEmpty()) {
            String path = url.encodedPath();
            base = url.scheme() + "://" + request.getHeader("Host") + path.substring(0, path.indexOf(PACKAGE));
        }
        return base + PACKAGE + "/file";
    }

    /**
     * Checks x-map-logistics-authorization, "bce-auth-v1/{ak}/{date}/180/host;x-bce-date/{signature}": the signing
     * key is HMAC-SHA256 of the first part under the account's sk, the signature that of the canonical request
     * (method, path, query, host, date). Gives the account, or null when it does not match.
     */
    private JsonObject signer(RecordedRequest request, HttpUrl url) throws Exception {
        String authorization = request.getHeader("x-map-logistics-authorization");
        String date = request.getHeader("x-bce-date");
        if (authorization == null || date == null) {
            return null;
        }
        String[] parts = authorization.split("/");
        if (parts.length != 6) {
            return null;
        }
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (!account.get("ak").getAsString().equals(parts[1])) {
                continue;
            }
            // Unlike the bce-auth-v1 scheme these checks follow, the canonical request here always
            // starts with GET whatever method was sent. It takes the query string as sent rather
            // than sorted, always signs the Host and x-bce-date headers instead of reading the
            // signed-header list in parts[4], and never tests the 180-second period or the date's
            // age. So the same signed request is accepted again at any later time, as long as
            // x-bce-date equals the date in the authorization.
            String prefix = parts[0] + "/" + parts[1] + "/" + parts[2] + "/" + parts[3];
            String canonical = "GET\n" + url.encodedPath() + "\n" + (url.encodedQuery() == null ? "" : url.encodedQuery())
                    + "\nhost:" + URLEncoder.encode(request.getHeader("Host"), "UTF-8")
                    + "\nx-bce-date:" + URLEncoder.encode(date, "UTF-8");
            String signingKey = hmac(account.get("sk").getAsString(), prefix);
            return parts[2].equals(date) && hmac(signingKey, canonical).equals(parts[5]) ? account : null;
        }
        return null;
    }

    /** {"status":0,"data":Base64(IV + AES/GCM/NoPadding(info) under SHA-256(dk))}. */
    private static MockResponse encrypted(JsonObject account, JsonObject info) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        byte[] key = MessageDigest.getInstance("SHA-256").digest(account.get("dk").getAsString().getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(info.toString().getBytes(StandardCharsets.UTF_8));
        byte[] payload = Arrays.copyOf(iv, iv.length + sealed.length);
        System.arraycopy(sealed, 0, payload, iv.length, sealed.length);
        JsonObject body = new JsonObject();
        body.addProperty("status", 0);
        body.addProperty("message", "success");
        body.addProperty("data", Base64.getEncoder().encodeToString(payload));
        return json(200, body);
    }

    private static String hmac(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    public static MockResponse json(int status, JsonElement body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }
}
