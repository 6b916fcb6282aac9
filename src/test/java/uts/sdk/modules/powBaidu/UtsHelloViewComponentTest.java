/*
 * Mounts UtsHelloViewComponent into a page FrameLayout and checks the button it adds. The button
 * starts with default text, fires a buttonclick event on click, and takes new text from the
 * buttontext prop, which also updates the component's field.
 */
package uts.sdk.modules.powBaidu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UtsHelloViewComponentTest {

    @Test
    public void buttonEmitsClicksAndTakesItsTextFromTheProp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        UniSDKInstance instance = new UniSDKInstance(activity);
        // The "hello" passed as component data shows up as the first element of the fired event
        // pair.
        UtsHelloViewComponent component = new UtsHelloViewComponent(instance, new AbsVContainer<>(page), new AbsComponentData<>("hello"));

        Button button = component.mount();
        // mount adds the button as the page's first child and returns it.
        assertEquals(button, page.getChildAt(0));
        assertEquals("点击触发", button.getText().toString());
        button.performClick();
        // One click gives exactly one event pair.
        assertEquals(Collections.singletonList(new Pair<>("hello", "buttonclick")), instance.getFiredEvents());

        component.setProp("buttontext", "开始导航");
        assertEquals("开始导航", button.getText().toString());
        assertEquals("开始导航", component.getButtontext());
        // An empty text is kept in the field but not shown.
        component.setProp("buttontext", "");
        // The button keeps the last non-empty text.
        assertEquals("开始导航", button.getText().toString());
    }
}
