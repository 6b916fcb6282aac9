/*
 * Singleton that caches screen size and density from a Context's display metrics. Width is stored
 * as the shorter side and height as the longer, so the values do not depend on orientation.
 * updateMetrics skips all work when both sides are unchanged, and dpToPx converts using the cached
 * density.
 */
package com.baidu.navisdk.util.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.navisdk.util.display.ScreenInfoProvider;

public class ScreenUtil implements ScreenInfoProvider {
    private static ScreenUtil instance;
    private float density = 0F;
    private int widthPixels = 0;
    private int heightPixels = 0;
    private int realHeightPixels = 0;
    private int densityDpi = 0;
    private DisplayMetrics metrics;

    private ScreenUtil() {
    }

    public static ScreenUtil getInstance() {
        if (instance == null) {
            instance = new ScreenUtil();
        }
        return instance;
    }

    @Override
    public int getHeightPixels() {
        return heightPixels;
    }

    @Override
    public int getWidthPixels() {
        return widthPixels;
    }

    @Override
    public void init(Activity activity, int consoleOrientation) {
        updateMetrics(activity);
    }

    public void updateMetrics(Context context) {
        if (context == null) {
            return;
        }
        metrics = context.getResources().getDisplayMetrics();
        // For a 2340x1080 landscape screen this gives width 1080 and height 2340, the same as in
        // portrait.
        int tmpWidthPixels = Math.min(metrics.widthPixels, metrics.heightPixels);
        int tmpHeightPixels = Math.max(metrics.widthPixels, metrics.heightPixels);
        // On an early return, density, real height and dpi also keep their earlier values.
        if (tmpWidthPixels == widthPixels && tmpHeightPixels == heightPixels) {
            return;
        }
        if (LogModule.COMMON_UI.isLoggable()) {
            LogModule.COMMON_UI.e("ScreenUtil", "init: ");
        }
        widthPixels = tmpWidthPixels;
        heightPixels = tmpHeightPixels;
        density = metrics.density;

        DisplayMetrics realMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getRealMetrics(realMetrics);
        Math.min(realMetrics.widthPixels, realMetrics.heightPixels);
        // getRealMetrics reports the full display, including areas that app display metrics can
        // leave out, so this can exceed heightPixels.
        realHeightPixels = Math.max(realMetrics.widthPixels, realMetrics.heightPixels);

        densityDpi = metrics.densityDpi;
        if (densityDpi == 0) {
            // A zero dpi is replaced with 160, the baseline density.
            densityDpi = 160;
        }
    }

    public int dpToPx(int dp) {
        // Adding 0.5 rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 +
        // 0.5, which truncates to 28. Before any update, density is 0 and every input gives 0.
        return (int) (dp * density + 0.5F);
    }
}
