// The uni-app example: stands in for the uni-app host (not available). It does the host's part for the plug-in's
// button component: creates it in an Activity with the stand-in host objects, mounts it, taps the button, sets the
// buttontext prop (-Duni.buttontext) and prints the button's text and the events the component fires.
package com.carman.baidumap.host;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import uts.sdk.modules.powBaidu.UtsHelloViewComponent;

@RunWith(RobolectricTestRunner.class)
public class UniAppExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out; // the component's console.log lines
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        UniSDKInstance instance = new UniSDKInstance(activity);
        instance.setEventListener((ref, type) -> {
            System.out.println("event: " + type + " from " + ref);
            return Unit.INSTANCE;
        });
        UtsHelloViewComponent component =
                new UtsHelloViewComponent(instance, new AbsVContainer<>(page), new AbsComponentData<>("uts-hello-view"));
        Button button = component.mount();
        System.out.println("button: " + button.getText());
        button.performClick();
        component.setProp("buttontext", System.getProperty("uni.buttontext", "开始导航"));
        System.out.println("button: " + button.getText());
        component.unmount();
    }
}
