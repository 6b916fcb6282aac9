// The start: stands in for the Android host (Robolectric). It opens the activity named by -Dstart.activity with the
// extras of -Dstart.extras, runs it for -Dstart.seconds, prints what the screen shows and saves a PNG screenshot.
// Extras: "key=value;key2=value2"; a value "fully.qualified.Class:{json}" becomes that Parcelable (through Gson).
package com.carman.baidumap.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.google.gson.Gson;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        putExtras(intent, System.getProperty("start.extras", ""));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        run(Integer.parseInt(System.getProperty("start.seconds", "5")));
        System.out.println("== " + name + (activity.isFinishing() ? " (finished)" : " (showing)"));
        print(activity.getWindow().getDecorView(), "");
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        shoot(activity.getWindow().getDecorView());
    }

    /** Lets the main looper and the background threads run for the given seconds. */
    public static void run(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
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
