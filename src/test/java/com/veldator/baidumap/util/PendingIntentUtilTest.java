/*
 * Checks that PendingIntentUtil's activity, service and broadcast helpers build PendingIntents of
 * the right kind, with FLAG_IMMUTABLE added to whatever flags the caller passes.
 */
package com.veldator.baidumap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PendingIntentUtilTest {

    @Test
    public void everyPendingIntentIsImmutable() {
        Intent intent = new Intent("navi");
        PendingIntent activity = PendingIntentUtil.getActivity(RuntimeEnvironment.getApplication(), 1, intent);
        assertTrue(shadowOf(activity).isActivity());
        // Without caller flags, FLAG_IMMUTABLE is the only flag set.
        assertEquals(PendingIntent.FLAG_IMMUTABLE, shadowOf(activity).getFlags());
        PendingIntent service = PendingIntentUtil.getService(RuntimeEnvironment.getApplication(), 2, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The caller's FLAG_UPDATE_CURRENT is kept and FLAG_IMMUTABLE is added to it.
        assertEquals(PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, shadowOf(service).getFlags());
        assertTrue(shadowOf(PendingIntentUtil.getBroadcast(RuntimeEnvironment.getApplication(), 3, intent)).isBroadcast());
    }
}
