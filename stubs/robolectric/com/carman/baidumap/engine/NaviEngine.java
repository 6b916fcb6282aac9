// Stand-in for the private navigation SDK's native engine (the engine is not available): keeps the nodes,
// positions and settings it is given, takes the given nodes (those with a position, or the uid of a POI of its
// installed map data, POIS) as the route, and reports
// remaining distance/time, turn guidance, road binding, way points and arrival from the positions fed to it
// (or, in demo locate mode, from moving itself along the route), as messages through MessageCenter.
// Positions are degrees in whatever coordinate system the caller uses; distances are metres on a sphere.
package com.carman.baidumap.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapsdkplatform.comapi.map.MessageCenter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class NaviEngine {

    static final Map<Long, NaviEngine> ENGINES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong();
    private static final NaviEngine DEAD = new NaviEngine(0);
    static volatile boolean privateNetMode;
    /** the engine's installed map data: POI positions {lng, lat} by uid (code or name), as the host installs them */
    public static final Map<String, double[]> POIS = new ConcurrentHashMap<>();

    static final double EARTH_RADIUS = 6378137;
    /** a fed position farther than this from the route is a yaw, and the rest is planned again from it */
    static final double YAW_DISTANCE = 50;
    /** way points and the end count as reached within this distance */
    static final double ARRIVE_DISTANCE = 20;
    /** m/s used for remaining time while the vehicle stands */
    static final double DEFAULT_SPEED = 30 / 3.6;
    /** RouteGuideKind ordinals and the words the guide text uses for them */
    static final int KIND_FRONT = 2, KIND_RIGHT_FRONT = 3, KIND_RIGHT = 4, KIND_RIGHT_BACK = 5,
            KIND_LEFT_BACK = 6, KIND_LEFT = 7, KIND_LEFT_FRONT = 8, KIND_DEST = 33;

    final long id;
    boolean alive;
    final Bundle config = new Bundle();

    // the nodes as given: x/y are degrees * 1E6, types -1 start, -2 end, else the via serial
    int[] xs = new int[0], ys = new int[0], types = new int[0];
    String[] uids = new String[0];
    int coordType;
    String extJson;
    String extendInfo;
    int calMode;

    // the route: points {lng, lat} and their node types
    List<double[]> route;
    List<Integer> routeTypes;
    String routeId;
    int routeCount;
    int calcCode;
    String calcMessage = "";

    boolean guiding, browse, viewAll, showLight, showNearby, rerouteMuted, arrived;
    int rotateMode, locateMode = 1, naviMapScale;
    double demoSpeed;
    final Bundle startEndNavi = new Bundle();

    // progress
    double[] pos;
    double[] proj;
    double[] carPos;
    int segment;
    double remain;
    float speed, maxSpeed, speedSum, altitude, firstAltitude;
    int speedCount;
    int matchTime;
    int guideSegment = -1;
    final List<Integer> reachedVias = new ArrayList<>();
    final Bundle simpleMap = new Bundle();
    final Bundle voice = new Bundle();
    final Bundle wayPoint = new Bundle();
    final Bundle event = new Bundle();
    Bundle[] vehicles;

    // navigation map
    float level = 18, defaultLevel, defaultOverlooking;
    int mapRotateMode;
    final float[] routeMargin = new float[4];
    final boolean[] layers = new boolean[11];
    boolean baseLayers = true, transparent;
    long extMap, bmLayer;
    double centerX, centerY;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable demoTick = this::demoStep;

    NaviEngine(long id) {
        this.id = id;
    }

    static NaviEngine create() {
        NaviEngine engine = new NaviEngine(NEXT_ID.incrementAndGet());
        engine.alive = true;
        ENGINES.put(engine.id, engine);
        return engine;
    }

    /** the engine of a sub-system handle (engine id << 4 | sub-system); a released one answers like an empty engine */
    static NaviEngine of(long handle) {
        NaviEngine engine = ENGINES.get(handle >> 4);
        return engine != null ? engine : DEAD;
    }

    synchronized void release() {
        alive = false;
        guiding = false;
        mainHandler.removeCallbacks(demoTick);
        ENGINES.remove(id);
    }

    void post(int what, int arg1, int arg2) {
        if (alive) {
            MessageCenter.postMessage(what, arg1, arg2);
        }
    }

    // ---- route planning

    synchronized void setNodes(int[] x, int[] y, int[] type, String[] uid, int coordType) {
        xs = x.clone();
        ys = y.clone();
        types = type.clone();
        uids = uid == null ? new String[x.length] : uid.clone();
        this.coordType = coordType;
    }

    synchronized int calcRoute(String extJson, int calMode) {
        this.extJson = extJson;
        this.calMode = calMode;
        List<double[]> points = new ArrayList<>();
        List<Integer> pointTypes = new ArrayList<>();
        for (int i = 0; i < xs.length; i++) {
            boolean placed = xs[i] != 0 || ys[i] != 0;
            if (!placed && uids[i] != null && POIS.containsKey(uids[i])) {
                xs[i] = (int) Math.round(POIS.get(uids[i])[0] * 1E6);
                ys[i] = (int) Math.round(POIS.get(uids[i])[1] * 1E6);
                placed = true;
            }
            if (!placed && (types[i] == -1 || types[i] == -2)) {
                // only nodes with a position or an installed POI uid can be placed
                return fail(40001, "start or end node has no position", 1);
            }
            if (placed) {
                points.add(new double[] {xs[i] / 1E6, ys[i] / 1E6});
                pointTypes.add(types[i]);
            }
        }
        if (points.size() < 2) {
            return fail(1, "ROUTE_PLAN_PARAMS_ERROR", 1);
        }
        setRoute(points, pointTypes);
        post(4099, 0, 1);
        return 0;
    }

    private int fail(int code, String message, int flow) {
        calcCode = code;
        calcMessage = message;
        post(4099, code, flow);
        return code;
    }

    private void setRoute(List<double[]> points, List<Integer> pointTypes) {
        route = points;
        routeTypes = pointTypes;
        routeId = "R" + id + "-" + (++routeCount);
        calcCode = 0;
        calcMessage = "";
        resetProgress();
    }

    private void resetProgress() {
        segment = 0;
        proj = route.get(0);
        remain = length(route, 0, route.get(0));
        guideSegment = -1;
        reachedVias.clear();
    }

    /** way points during guidance: the route is planned again from the car over the new vias to the end */
    synchronized boolean updateVias(int[] x, int[] y, int[] serial, String[] uid) {
        if (!guiding) {
            return false;
        }
        List<double[]> points = new ArrayList<>();
        List<Integer> pointTypes = new ArrayList<>();
        points.add(here());
        pointTypes.add(-1);
        for (int i = 0; i < x.length; i++) {
            if (x[i] != 0 || y[i] != 0) {
                points.add(new double[] {x[i] / 1E6, y[i] / 1E6});
                pointTypes.add(serial[i]);
            }
        }
        points.add(route.get(route.size() - 1));
        pointTypes.add(-2);
        int n = xs.length;
        xs = concat(xs[0], x, xs[n - 1]);
        ys = concat(ys[0], y, ys[n - 1]);
        types = concat(-1, serial, -2);
        uids = new String[types.length];
        if (uid != null) {
            System.arraycopy(uid, 0, uids, 1, uid.length);
        }
        setRoute(points, pointTypes);
        post(4099, 0, 3);
        return true;
    }

    synchronized boolean updateEnd(int x, int y) {
        if (route == null) {
            return false;
        }
        if (x == 0 && y == 0) {
            fail(40001, "end node has no position", 4);
            return true;
        }
        List<double[]> points = new ArrayList<>();
        List<Integer> pointTypes = new ArrayList<>();
        points.add(here());
        pointTypes.add(-1);
        for (int i = segment + 1; i < route.size() - 1; i++) {
            points.add(route.get(i));
            pointTypes.add(routeTypes.get(i));
        }
        points.add(new double[] {x / 1E6, y / 1E6});
        pointTypes.add(-2);
        xs[xs.length - 1] = x;
        ys[ys.length - 1] = y;
        arrived = false;
        setRoute(points, pointTypes);
        post(4099, 0, 4);
        return true;
    }

    private static int[] concat(int first, int[] middle, int last) {
        int[] all = new int[middle.length + 2];
        all[0] = first;
        System.arraycopy(middle, 0, all, 1, middle.length);
        all[all.length - 1] = last;
        return all;
    }

    synchronized String routeJson() {
        if (route == null) {
            return null;
        }
        StringBuilder points = new StringBuilder();
        for (double[] p : route) {
            points.append(points.length() > 0 ? ";" : "").append(p[0]).append(',').append(p[1]);
        }
        try {
            double total = length(route, 0, route.get(0));
            return new JSONObject().put("routeId", routeId).put("distance", Math.round(total))
                    .put("duration", Math.round(total / DEFAULT_SPEED)).put("points", points.toString()).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    // ---- guidance

    synchronized boolean startGuide() {
        if (route == null) {
            return false;
        }
        guiding = true;
        arrived = false;
        resetProgress();
        post(4098, 1, 0);
        post(4101, (int) Math.round(remain), remainTime());
        if (pos != null) {
            feed(pos[0], pos[1], speed, altitude);
        }
        scheduleDemo();
        return true;
    }

    synchronized boolean stopGuide() {
        boolean was = guiding;
        guiding = false;
        browse = false;
        viewAll = false;
        mainHandler.removeCallbacks(demoTick);
        return was;
    }

    synchronized void setLocateMode(int mode) {
        locateMode = mode;
        scheduleDemo();
    }

    private void scheduleDemo() {
        mainHandler.removeCallbacks(demoTick);
        if (guiding && locateMode == 2 && !arrived) {
            mainHandler.postDelayed(demoTick, 1000);
        }
    }

    /** demo locate: the car moves itself along the route at the guidance speed, once a second */
    private synchronized void demoStep() {
        if (!guiding || locateMode != 2 || route == null) {
            return;
        }
        double step = demoSpeed > 0 ? demoSpeed : DEFAULT_SPEED;
        double[] from = proj;
        int seg = segment;
        while (seg < route.size() - 1) {
            double left = distance(from, route.get(seg + 1));
            if (step <= left) {
                double t = step / left;
                from = new double[] {from[0] + (route.get(seg + 1)[0] - from[0]) * t,
                        from[1] + (route.get(seg + 1)[1] - from[1]) * t};
                break;
            }
            step -= left;
            from = route.get(++seg);
        }
        feed(from[0], from[1], (float) (demoSpeed > 0 ? demoSpeed : DEFAULT_SPEED), altitude);
        scheduleDemo();
    }

    /** a position: matched to the route, then remaining info, guidance, way points and arrival are reported */
    synchronized void feed(double lng, double lat, float speed, float altitude) {
        pos = new double[] {lng, lat};
        carPos = pos;
        this.speed = speed;
        this.altitude = altitude;
        if (speedCount++ == 0) {
            firstAltitude = altitude;
        }
        speedSum += speed;
        maxSpeed = Math.max(maxSpeed, speed);
        if (!guiding || route == null) {
            return;
        }
        double best = Double.MAX_VALUE;
        for (int i = 0; i < route.size() - 1; i++) {
            double[] p = project(pos, route.get(i), route.get(i + 1));
            double d = distance(pos, p);
            if (d < best) {
                best = d;
                proj = p;
                segment = i;
            }
        }
        if (best > YAW_DISTANCE) {
            post(4098, 3, 0);
            if (rerouteMuted) {
                return;
            }
            List<double[]> points = new ArrayList<>();
            List<Integer> pointTypes = new ArrayList<>();
            points.add(pos);
            pointTypes.add(-1);
            for (int i = segment + 1; i < route.size(); i++) {
                points.add(route.get(i));
                pointTypes.add(routeTypes.get(i));
            }
            setRoute(points, pointTypes);
            post(4099, 0, 2);
            post(4098, 4, 0);
        }
        carPos = proj;
        matchTime = (int) (System.currentTimeMillis() / 1000);
        remain = length(route, segment, proj);
        post(4109, 0, 0);
        post(4107, 0, 0);
        for (int i = 1; i < route.size() - 1; i++) {
            if (!reachedVias.contains(i) && (i <= segment || distance(proj, route.get(i)) < ARRIVE_DISTANCE)) {
                reachedVias.add(i);
                wayPoint.putDouble("posX", route.get(i)[0]);
                wayPoint.putDouble("posY", route.get(i)[1]);
                post(4119, 0, 0);
            }
        }
        post(4101, (int) Math.round(remain), remainTime());
        guide();
        if (remain < ARRIVE_DISTANCE && !arrived) {
            arrived = true;
            post(4098, 5, 0);
        }
    }

    int remainTime() {
        return (int) Math.round(remain / (speed > 1 ? speed : DEFAULT_SPEED));
    }

    /** the next guide point is the end of the current segment (a via or the end); its kind is the turn there */
    private void guide() {
        int next = segment + 1;
        double toNext = distance(proj, route.get(next));
        int kind = next == route.size() - 1 ? KIND_DEST
                : turnKind(bearing(route.get(segment), route.get(next)), bearing(route.get(next), route.get(next + 1)));
        String first = Math.round(toNext) + "米后";
        String text = first + word(kind);
        simpleMap.clear();
        simpleMap.putInt("simpleUpdateType", guideSegment == -1 ? 1 : 2);
        simpleMap.putInt("nParagraphLength", (int) Math.round(distance(route.get(segment), route.get(next))));
        simpleMap.putInt("nDistance2GP", (int) Math.round(toNext));
        simpleMap.putInt("nextStepTurnMsg", next < route.size() - 1 ? 1 : 0);
        simpleMap.putString("nextRouteName", "");
        simpleMap.putInt("enSpliceType", 1);
        simpleMap.putInt("maneuverKind", kind);
        simpleMap.putInt("nRemainDist", (int) Math.round(remain));
        simpleMap.putString("usGuideText", text);
        simpleMap.putIntArray("unIdx", new int[] {0, first.length()});
        simpleMap.putIntArray("unLineNo", new int[] {0, 1});
        post(4100, 0, 0);
        if (guideSegment != segment) {
            guideSegment = segment;
            voice.putString("usVoiceText", text);
            voice.putInt("usVoiceLevel", 1);
            post(4115, 0, 0);
        }
    }

    static int turnKind(double in, double out) {
        double turn = ((out - in) % 360 + 540) % 360 - 180;
        double a = Math.abs(turn);
        if (a < 20) {
            return KIND_FRONT;
        } else if (a < 60) {
            return turn > 0 ? KIND_RIGHT_FRONT : KIND_LEFT_FRONT;
        } else if (a < 120) {
            return turn > 0 ? KIND_RIGHT : KIND_LEFT;
        }
        return turn > 0 ? KIND_RIGHT_BACK : KIND_LEFT_BACK;
    }

    static String word(int kind) {
        switch (kind) {
            case KIND_RIGHT_FRONT: return "向右前方行驶";
            case KIND_RIGHT: return "右转";
            case KIND_RIGHT_BACK: return "向右后方行驶";
            case KIND_LEFT_BACK: return "向左后方行驶";
            case KIND_LEFT: return "左转";
            case KIND_LEFT_FRONT: return "向左前方行驶";
            case KIND_DEST: return "到达终点";
            default: return "直行";
        }
    }

    synchronized double[] here() {
        return proj != null ? proj : route.get(0);
    }

    synchronized boolean nearRoute(double lng, double lat, int radius) {
        if (route == null) {
            return false;
        }
        double[] p = {lng, lat};
        for (int i = 0; i < route.size() - 1; i++) {
            if (distance(p, project(p, route.get(i), route.get(i + 1))) <= radius) {
                return true;
            }
        }
        return false;
    }

    synchronized void matchInfo(Bundle bundle) {
        if (matchTime != 0 && carPos != null) {
            bundle.putInt("timeStamp", matchTime);
            bundle.putDouble("prjPosLng", carPos[0]);
            bundle.putDouble("prjPosLat", carPos[1]);
            bundle.putInt("coordType", coordType);
        }
    }

    synchronized void travelData(Bundle bundle) {
        bundle.putFloat("curSpeed", speed);
        bundle.putFloat("maxSpeed", maxSpeed);
        bundle.putFloat("avgSpeed", speedCount == 0 ? 0 : speedSum / speedCount);
        bundle.putFloat("speedLimit", 0);
        bundle.putFloat("altidiff", altitude - firstAltitude);
        bundle.putFloat("altitude", altitude);
    }

    synchronized float direction() {
        return route == null ? 0 : (float) bearing(route.get(segment), route.get(segment + 1));
    }

    /** bounds as degrees * 1E6 of the route from a point on */
    synchronized boolean bound(Bundle bundle, boolean left) {
        if (route == null) {
            return false;
        }
        List<double[]> points = new ArrayList<>();
        if (left) {
            points.add(here());
        }
        points.addAll(route.subList(left ? segment + 1 : 0, route.size()));
        double minX = 180, minY = 90, maxX = -180, maxY = -90;
        for (double[] p : points) {
            minX = Math.min(minX, p[0]);
            maxX = Math.max(maxX, p[0]);
            minY = Math.min(minY, p[1]);
            maxY = Math.max(maxY, p[1]);
        }
        bundle.putInt("left", (int) (minX * 1E6));
        bundle.putInt("bottom", (int) (minY * 1E6));
        bundle.putInt("right", (int) (maxX * 1E6));
        bundle.putInt("top", (int) (maxY * 1E6));
        return true;
    }

    synchronized Bundle[] segments() {
        if (route == null) {
            return new Bundle[0];
        }
        Bundle[] all = new Bundle[route.size() - 1];
        for (int i = 0; i < all.length; i++) {
            all[i] = new Bundle();
            all[i].putDouble("startLng", route.get(i)[0]);
            all[i].putDouble("startLat", route.get(i)[1]);
            all[i].putDouble("endLng", route.get(i + 1)[0]);
            all[i].putDouble("endLat", route.get(i + 1)[1]);
            all[i].putInt("length", (int) Math.round(distance(route.get(i), route.get(i + 1))));
        }
        return all;
    }

    synchronized Bundle viaNodes() {
        Bundle bundle = new Bundle();
        int n = Math.max(0, xs.length - 2);
        int[] x = new int[n], y = new int[n], serial = new int[n];
        String[] uid = new String[n];
        for (int i = 0; i < n; i++) {
            x[i] = xs[i + 1];
            y[i] = ys[i + 1];
            serial[i] = types[i + 1];
            uid[i] = uids[i + 1] == null ? "" : uids[i + 1];
        }
        bundle.putIntArray("x", x);
        bundle.putIntArray("y", y);
        bundle.putIntArray("serial", serial);
        bundle.putStringArray("uid", uid);
        return bundle;
    }

    // ---- reports from the engine's own server (nearby vehicles, events): handed in, handed back

    /** nearby vehicles as the engine's server would send them; reported when their display is on */
    public static void reportNearbyVehicles(long naviId, Bundle... vehicles) {
        NaviEngine engine = ENGINES.get(naviId);
        if (engine != null) {
            engine.vehicles = vehicles;
            if (engine.showNearby) {
                engine.post(4118, 0, 0);
            }
        }
    }

    /** what startEndNavi was last told (mode, longitude, latitude, radius, flag) */
    public static Bundle startEndNavi(long naviId) {
        NaviEngine engine = ENGINES.get(naviId);
        synchronized (engine) {
            return new Bundle(engine.startEndNavi);
        }
    }

    /** an event report (kind, and the bundle getEventReportResult hands back) */
    public static void reportEvent(long naviId, int kind, Bundle event) {
        NaviEngine engine = ENGINES.get(naviId);
        if (engine != null) {
            synchronized (engine) {
                engine.event.clear();
                engine.event.putAll(event);
            }
            engine.post(4117, kind, 0);
        }
    }

    // ---- navigation map: geo points are spherical Mercator metres, level 18 is 1 m per pixel

    synchronized boolean geoToScreen(int[] geo, int[] screen) {
        double scale = Math.pow(2, 18 - level);
        screen[0] = (int) Math.round(width() / 2.0 + (geo[0] - centerX) / scale);
        screen[1] = (int) Math.round(height() / 2.0 - (geo[1] - centerY) / scale);
        return true;
    }

    synchronized boolean screenToGeo(int[] screen, int[] geo) {
        double scale = Math.pow(2, 18 - level);
        geo[0] = (int) Math.round(centerX + (screen[0] - width() / 2.0) * scale);
        geo[1] = (int) Math.round(centerY - (screen[1] - height() / 2.0) * scale);
        return true;
    }

    synchronized void drag(int startX, int startY, int endX, int endY) {
        double scale = Math.pow(2, 18 - level);
        centerX -= (endX - startX) * scale;
        centerY += (endY - startY) * scale;
    }

    synchronized boolean moveTo(int x, int y) {
        int[] geo = new int[2];
        screenToGeo(new int[] {x, y}, geo);
        centerX = geo[0];
        centerY = geo[1];
        return true;
    }

    synchronized boolean setLevel(float level) {
        if (level < 3 || level > 20) {
            return false;
        }
        this.level = level;
        return true;
    }

    static int width() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    static int height() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    static double[] mercator(double[] p) {
        return new double[] {Math.toRadians(p[0]) * EARTH_RADIUS,
                Math.log(Math.tan(Math.PI / 4 + Math.toRadians(p[1]) / 2)) * EARTH_RADIUS};
    }

    // ---- geometry

    static double distance(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]), lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1, dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** degrees clockwise from north */
    static double bearing(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]), lat2 = Math.toRadians(b[1]), dLng = Math.toRadians(b[0] - a[0]);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** nearest point to p on segment a-b, in a local flat projection around a */
    static double[] project(double[] p, double[] a, double[] b) {
        double k = Math.cos(Math.toRadians(a[1]));
        double bx = (b[0] - a[0]) * k, by = b[1] - a[1];
        double px = (p[0] - a[0]) * k, py = p[1] - a[1];
        double len = bx * bx + by * by;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len));
        return new double[] {a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t};
    }

    /** metres from point p on segment seg to the end of the route */
    static double length(List<double[]> route, int seg, double[] p) {
        double sum = distance(p, route.get(seg + 1));
        for (int i = seg + 1; i < route.size() - 1; i++) {
            sum += distance(route.get(i), route.get(i + 1));
        }
        return sum;
    }
}
