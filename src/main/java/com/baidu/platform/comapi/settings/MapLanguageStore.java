/*
 * Keeps the map language as an int preference under "map_language" through a lazily created
 * singleton built with a double-checked lock on a volatile field. `setLanguage` saves the enum
 * ordinal, and `getLanguage` maps it back to `CHINESE` or `ENGLISH`.
 */
package com.baidu.platform.comapi.settings;

import com.baidu.mapapi.map.MapLanguage;

public class MapLanguageStore extends IntPreferenceStore
{
    private static volatile MapLanguageStore instance;

    private MapLanguageStore()
    {
        super("map_language");
    }

    public static MapLanguageStore getInstance()
    {
        if (instance != null)
        {
            return instance;
        }
        synchronized (MapLanguageStore.class)
        {
            if (instance != null)
            {
                return instance;
            }
            instance = new MapLanguageStore();
        }
        return instance;
    }

    public void setLanguage(MapLanguage mapLanguage)
    {
        if (mapLanguage == null)
        {
            // A null language is ignored and leaves the stored value unchanged.
            return;
        }

        putValue(mapLanguage.ordinal());
    }

    public void reset()
    {
        clear();
    }

    public MapLanguage getLanguage()
    {
        MapLanguage instance = MapLanguage.CHINESE;
        // `CHINESE`'s ordinal is the argument passed to `getValue`.
        int value = getValue(instance.ordinal());
        if (instance.ordinal() == value)
        {
            return instance;
        }
        instance = MapLanguage.ENGLISH;
        if (instance.ordinal() == value)
        {
            return instance;
        }
        else
        {
            // A stored value that matches neither the `CHINESE` nor the `ENGLISH` ordinal throws.
            throw new IllegalArgumentException();
        }
    }
}
