// The start: stands in for the Android host (Robolectric). It opens the activity named by -Dstart.activity with the
// extras of -Dstart.extras, runs it for -Dstart.seconds, prints what the screen shows and saves a PNG screenshot.
// Extras: "key=value;key2=value2"; a value "fully.qualified.Class:{json}" becomes that Parcelable (through Gson).
// It starts the stub servers (StubServer, TtsServer, the echo server on localhost:8080) and points the settings at
// them: an "initConfig" extra gets the server's host and prefix (and its client id and key when it has none), and
// the app's settings (CBNaviManager) get the same. As the device it has location granted and GPS on, answers a
// permission request, reports the network as connected, feeds a GPS fix each second at -Dstart.location="lat,lng"
// (WGS84) if given, runs the services the app starts, and after 2 s does -Dstart.actions="id=text;id2;~id3" (types
// text into the view of that id name, clicks the view of that id name or text, swipes that view across from its left
// end), one a second.
// -Dstart.simulate=true turns the app's simulated navigation on.
package com.carman.baidumap.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.carman.baidumap.engine.NaviEngine;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldator.baidumap.manager.CBNaviManager;
import com.zenvolor.map.domain.InitDO;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Closeable echo = null;
        try (StubServer stub = StubServer.start().proxyHosts("apitest.map.baidu.com"); TtsServer tts = TtsServer.start()) {
            try {
                echo = StubServer.startEcho(8080);
            } catch (IOException e) {
                System.out.println("echo server: localhost:8080 is taken");
            }
            String name = System.getProperty("start.activity");
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
            putExtras(intent, System.getProperty("start.extras", ""));
            pointAt(stub, intent);
            installMapData(stub);
            device();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            grant(activity);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            String[] actions = System.getProperty("start.actions", "").split(";");
            int seconds = Integer.parseInt(System.getProperty("start.seconds", "5"));
            for (int second = 0; second < seconds; second++) {
                fix();
                if (second >= 2 && second - 2 < actions.length && !actions[second - 2].isEmpty()) {
                    act(activity, actions[second - 2]);
                }
                run(1);
            }
            System.out.println("== " + name + (activity.isFinishing() ? " (finished)" : " (showing)"));
            print(activity.getWindow().getDecorView(), "");
            if (ShadowToast.shownToastCount() > 0) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            shoot(activity.getWindow().getDecorView());
            if (!activity.isFinishing()) {
                controller.pause().stop().destroy();
            }
        } finally {
            NaviEngine.POIS.clear();
            if (echo != null) {
                echo.close();
            }
        }
    }

    /** The engine's map data as installed on the device: the data file's POIs, by code and by name. */
    public static void installMapData(StubServer stub) {
        for (JsonElement element : stub.data().getAsJsonArray("pois")) {
            JsonObject poi = element.getAsJsonObject();
            double[] at = {poi.get("lng").getAsDouble(), poi.get("lat").getAsDouble()};
            NaviEngine.POIS.put(poi.get("code").getAsString(), at);
            NaviEngine.POIS.put(poi.get("name").getAsString(), at);
        }
    }

    /** The settings point at the stub server: the app's, and an "initConfig" extra's. */
    static void pointAt(StubServer stub, Intent intent) {
        CBNaviManager settings = CBNaviManager.getInstance();
        settings.setHost(stub.url());
        settings.setPrefix("/api/navi");
        settings.setClientId(stub.clientId());
        settings.setPUBLICKEY(stub.publicKey());
        settings.setOpenMoniNavi(Boolean.getBoolean("start.simulate"));
        InitDO init = intent.getParcelableExtra("initConfig");
        if (init != null) {
            init.setHost(stub.url());
            init.setPrefix("/api/navi");
            if (init.getClientId() == null || init.getClientId().isEmpty()) {
                init.setClientId(stub.clientId());
            }
            if (init.getPublicKey() == null || init.getPublicKey().isEmpty()) {
                init.setPublicKey(stub.publicKey());
            }
            intent.putExtra("initConfig", init);
        }
    }

    /** A location request the screen made gets its answer: granted. */
    public static void grant(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            int[] results = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    /** Location granted and GPS on, as on the user's device. */
    public static void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** A GPS fix at -Dstart.location, if given. */
    static void fix() {
        String at = System.getProperty("start.location", "");
        if (!at.isEmpty()) {
            String[] latLng = at.split(",");
            fix(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
        }
    }

    /** A GPS fix (WGS84) from the device. */
    public static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /**
     * "id=text" types into the view with that id name, "id" clicks it, "~id" swipes it across from its left end; a
     * name no id has finds a view by its text.
     */
    public static void act(Activity activity, String action) {
        int eq = action.indexOf('=');
        boolean swipe = action.startsWith("~");
        String id = eq < 0 ? action.substring(swipe ? 1 : 0) : action.substring(0, eq);
        int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        View view = res != 0 ? activity.findViewById(res) : withText(activity.getWindow().getDecorView(), id);
        System.out.println("action: " + action + (view == null ? " (no such view)" : ""));
        if (view instanceof TextView && eq >= 0) {
            ((TextView) view).setText(action.substring(eq + 1));
        } else if (view != null && swipe) {
            long t = SystemClock.uptimeMillis();
            float y = view.getHeight() / 2f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, view.getWidth(), y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
        } else if (view != null) {
            view.performClick();
        }
    }

    /** Lets the main looper and the background threads run for the given seconds, and runs the app's services. */
    public static void run(int seconds) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            services();
        }
    }

    /** Runs as run() does until the condition holds or the seconds have passed; tells whether it holds. */
    public static boolean until(BooleanSupplier condition, int seconds) throws Exception {
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            services();
        }
        return condition.getAsBoolean();
    }

    private static final Map<String, ServiceController<?>> SERVICES = new HashMap<>();
    private static Application servicesOf;

    /** Creates and starts the services the app started and destroys those it stopped, as the system would. */
    public static void services() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        if (servicesOf != RuntimeEnvironment.getApplication()) {
            SERVICES.clear();
            servicesOf = RuntimeEnvironment.getApplication();
        }
        for (Intent stopped; (stopped = app.getNextStoppedService()) != null; ) {
            ServiceController<?> service = SERVICES.remove(stopped.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        for (Intent started; (started = app.getNextStartedService()) != null; ) {
            String name = started.getComponent().getClassName();
            ServiceController<?> service = SERVICES.get(name);
            if (service == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                service = Robolectric.buildService(type, started).create();
                SERVICES.put(name, service);
            }
            service.withIntent(started).startCommand(0, SERVICES.size());
        }
    }

    static void putExtras(Intent intent, String extras) throws ClassNotFoundException {
        for (String pair : extras.split(";")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String key = pair.substring(0, eq).trim(), value = pair.substring(eq + 1);
            int json = value.indexOf(":{");
            if (json > 0 && value.substring(0, json).matches("[\\w.$]+")) {
                Object parcel = new Gson().fromJson(value.substring(json + 1), Class.forName(value.substring(0, json)));
                intent.putExtra(key, (Parcelable) parcel);
            } else {
                intent.putExtra(key, value);
            }
        }
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof MapView) {
            System.out.println(indent + "MapView " + ((MapView) view).getMap().getMapStatus());
            for (Overlay overlay : ((MapView) view).getMap().getOverlays()) {
                System.out.println(indent + "  " + overlay);
            }
        } else if (!(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    static void shoot(View root) throws Exception {
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("shot.path", "target/screen.png"));
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
