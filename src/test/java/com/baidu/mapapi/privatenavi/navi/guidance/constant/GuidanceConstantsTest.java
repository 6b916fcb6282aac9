/*
 * Checks guidance constant tables and the places where runtime code uses them. The turn icon table
 * must start with the basic table and every icon must resolve to a drawable.
 * RouteGuideKind.valueOf(int) must map in-range positions to kinds and anything outside to
 * Kind_Invalid. Guide statuses posted through MessageCenter must become the matching listener
 * calls, in order. The zoom limits must be inclusive. Reflection compares the two guide-info key
 * classes, checks that each nested code class of NewEvent uses distinct values, and checks that
 * POI type constants equal their own names.
 */
package com.baidu.mapapi.privatenavi.navi.guidance.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;

import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.navi.guidance.BDNaviGuidanceManager;
import com.baidu.mapapi.privatenavi.navi.map.BDNaviMapManager;
import com.baidu.mapapi.privatenavi.navi.map.constant.MapConst;
import com.baidu.mapapi.privatenavi.server.poi.model.PoiTypeEnum;
import com.baidu.mapsdkplatform.comapi.map.MessageCenter;
import com.baidu.navisdk.module.pronavi.constant.TurnIconConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Guidance constants and lookups, where the code joins them. */
@RunWith(RobolectricTestRunner.class)
public class GuidanceConstantsTest {

    @Test
    public void turnIconsAndKinds() {
        // 101 icons in all, and the first turnIconsBasic.length of them must equal the basic table
        // entry by entry.
        assertEquals(101, TurnIconConstants.turnIcons.length);
        for (int i = 0; i < TurnIconConstants.turnIconsBasic.length; i++) {
            assertEquals(TurnIconConstants.turnIconsBasic[i], TurnIconConstants.turnIcons[i]);
        }
        for (int icon : TurnIconConstants.turnIcons) {
            assertTrue(RuntimeEnvironment.getApplication().getDrawable(icon) instanceof ColorDrawable);
        }
        // Positions 0 and 5 share one icon, while 3 and 7 must differ.
        assertEquals(TurnIconConstants.turnIcons[0], TurnIconConstants.turnIcons[5]);
        assertNotEquals(TurnIconConstants.turnIcons[3], TurnIconConstants.turnIcons[7]);

        assertEquals(RouteGuideKind.Kind_Front, RouteGuideKind.valueOf(2));
        // The int lookup covers 0 through values().length − 1, so the last position gives
        // Kind_Ring_Out; −1 and values().length fall outside and give Kind_Invalid.
        assertEquals(RouteGuideKind.Kind_Ring_Out, RouteGuideKind.valueOf(RouteGuideKind.values().length - 1));
        assertEquals(RouteGuideKind.Kind_Invalid, RouteGuideKind.valueOf(-1));
        assertEquals(RouteGuideKind.Kind_Invalid, RouteGuideKind.valueOf(RouteGuideKind.values().length));
    }

    @Test
    public void guideStatusesReachTheListener() {
        BDNaviManager navi = BDNaviManager.getInstance();
        assertTrue(navi.init(RuntimeEnvironment.getApplication(), null));
        try {
            List<String> calls = new ArrayList<>();
            // The proxy records the name of every listener method called, whatever its arguments.
            BDNaviGuidanceManager.RouteGuiderListener listener = (BDNaviGuidanceManager.RouteGuiderListener) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[] {BDNaviGuidanceManager.RouteGuiderListener.class},
                    (proxy, method, args) -> calls.add(method.getName()));
            // The return value is not checked; the assertion below needs only the listener to be
            // registered.
            navi.getBDNaviNativeManager().getBDNaviGuidanceManager().enterNavi(listener);
            for (int status : new int[] {RouteGuideConst.GuideStatus.GUIDE_START, RouteGuideConst.GuideStatus.FARAWAY,
                    RouteGuideConst.GuideStatus.YAWING, RouteGuideConst.GuideStatus.REPLAN_OK,
                    RouteGuideConst.GuideStatus.ARRIVE_DEST, RouteGuideConst.GuideStatus.REPLAN_FAIL}) {
                // Six statuses are posted with message id 4098, in order.
                MessageCenter.postMessage(4098, status, 0);
            }
            shadowOf(navi.getThreadManager().getLooper()).idle();
            // GUIDE_START and REPLAN_FAIL produce no call here, REPLAN_OK arrives as
            // onReRouteComplete, and the order of the other calls matches the order posted.
            assertEquals(List.of("onRouteFarAway", "onRoutePlanYawing", "onReRouteComplete", "onArriveDest"), calls);

            BDNaviMapManager map = navi.getBDNaviNativeManager().getBDNaviMapManager();
            // Both limits are accepted, so the range is inclusive; one past the maximum is
            // refused.
            assertTrue(map.setLevel(MapConst.MAX_ZOOM_LEVEL));
            assertTrue(map.setLevel(MapConst.MIN_ZOOM_LEVEL));
            assertFalse(map.setLevel(MapConst.MAX_ZOOM_LEVEL + 1));
        } finally {
            navi.destroy();
        }
    }

    @Test
    public void keySetsAndCodes() throws Exception {
        // the two copies of the guide info keys must stay identical
        assertEquals(fields(SimpleGuideInfo.class), fields(RouteGuideConst.SimpleGuideInfo.class));
        // error codes and search types each name distinct numbers
        for (Class<?> codes : NewEvent.class.getDeclaredClasses()) {
            Set<Object> values = new HashSet<>();
            for (Field f : codes.getFields()) {
                assertTrue(codes.getSimpleName() + "." + f.getName(), values.add(f.get(null)));
            }
        }
        // POI types are sent by their names
        for (Field f : PoiTypeEnum.class.getFields()) {
            // Each POI type constant holds its own name as a string.
            assertEquals(f.getName(), f.get(null));
        }
    }

    /**
     * Builds "name=value" strings for the public static fields, so two classes compare equal only
     * when names and values all match.
     */
    private static Set<String> fields(Class<?> c) throws IllegalAccessException {
        Set<String> set = new HashSet<>();
        for (Field f : c.getFields()) {
            set.add(f.getName() + "=" + f.get(null));
        }
        return set;
    }
}
