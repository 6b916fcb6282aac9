// Stand-in for the servers the code talks to (the fleet's server and the map data server): one MockWebServer on
// loopback whose Dispatcher routes each request by the end of its path, whatever host and prefix come before it.
// Every answer is computed from the request and from the data file stubserver.json (accounts, POIs, parks with
// their display regions and data files). It also answers as an HTTP proxy (absolute request targets), which is how
// the SDK's fixed official host reaches it through the SDK's proxy settings. Later routes are added with route().
package com.carman.baidumap.host;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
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
        server.setDispatcher(this);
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

    private static boolean bearer(RecordedRequest request) {
        String authorization = request.getHeader("Authorization");
        return authorization != null && authorization.startsWith("Bearer ") && authorization.length() > 7;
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
            String prefix = parts[0] + "/" + parts[1] + "/" + parts[2] + "/" + parts[3];
            String canonical = "GET\n" + url.encodedPath() + "\n" + (url.encodedQuery() == null ? "" : url.encodedQuery())
                    + "\nhost:" + URLEncoder.encode(request.getHeader("Host"), "UTF-8")
                    + "\nx-bce-date:" + URLEncoder.encode(date, "UTF-8");
            String signingKey = hmac(account.get("sk").getAsString(), prefix);
            return parts[2].equals(date) && hmac(signingKey, canonical).equals(parts[5]) ? account : null;
        }
        return null;
    }

    /** {"status":0,"data":Base64(IV + AES/CBC/PKCS5Padding(info) under SHA-256(dk))}. */
    private static MockResponse encrypted(JsonObject account, JsonObject info) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] key = MessageDigest.getInstance("SHA-256").digest(account.get("dk").getAsString().getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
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
