/*
 * Checks the language singleton: the same instance each time, CHINESE after reset, null setters
 * ignored, and a raw value that maps to no language.
 */
package com.baidu.platform.comapi.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.baidu.mapapi.map.MapLanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MapLanguageStore: the language kept and handed back. */
@RunWith(RobolectricTestRunner.class)
public class MapLanguageStoreTest {

    @Test
    public void languageIsStoredAndReset() {
        MapLanguageStore store = MapLanguageStore.getInstance();
        assertSame(store, MapLanguageStore.getInstance());
        // The instance outlives each test, so it is reset before its starting value is read.
        store.reset();
        assertEquals(MapLanguage.CHINESE, store.getLanguage());
        store.setLanguage(MapLanguage.ENGLISH);
        // Null is ignored and the previous ENGLISH stays.
        store.setLanguage(null);
        assertEquals(MapLanguage.ENGLISH, store.getLanguage());
        store.putValue(5);
        // A stored value that maps to no MapLanguage makes getLanguage throw rather than fall back
        // to a default.
        assertThrows(IllegalArgumentException.class, store::getLanguage);
        store.reset();
        assertEquals(MapLanguage.CHINESE, store.getLanguage());
    }
}
