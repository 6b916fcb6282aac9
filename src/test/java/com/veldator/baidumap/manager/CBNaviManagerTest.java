/*
 * Checks that initSdk starts the engine with the singleton's host and prefix and reports success
 * through the callback. The engine's common config is read back afterwards, and tearDown restores
 * the shared singletons.
 */
package com.veldator.baidumap.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.navi.guidance.model.CommonConfig;
import com.veldator.baidumap.guide.NaviSdkInitCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CBNaviManagerTest {

    /**
     * Both managers are singletons, so the engine is destroyed and the host and prefix are set
     * back for later tests.
     */
    @After
    public void tearDown() {
        BDNaviManager.getInstance().destroy();
        CBNaviManager.getInstance().setHost("");
        CBNaviManager.getInstance().setPrefix("/api/navi");
    }

    @Test
    public void initSdkStartsTheEngineWithTheFleetServerAndReportsSuccess() {
        CBNaviManager.getInstance().setHost("http://127.0.0.1:8090");
        CBNaviManager.getInstance().setPrefix("/fleet");
        // The activity is only built, not set up; initSdk needs it only as a context here.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<String> results = new ArrayList<>();

        // The second argument is null in this path.
        CBNaviManager.getInstance().initSdk(activity, null, new NaviSdkInitCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailed() {
                results.add("failed");
            }
        });

        // The callback fires once, with success and no failure, before initSdk returns.
        assertEquals(List.of("success"), results);
        // The host and prefix set on the manager show up unchanged in the engine's config.
        CommonConfig config = BDNaviManager.getInstance().getBDNaviNativeManager().getBDNaviGuidanceManager().getCommonConfig();
        assertEquals("http://127.0.0.1:8090", config.getHost());
        assertEquals("/fleet", config.getPrefix());
    }
}
