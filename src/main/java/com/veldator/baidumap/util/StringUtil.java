package com.veldator.baidumap.util;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting of distances, durations and times for display, and parsing of the servers'
 * "longitude,latitude" point strings.
 */
public class StringUtil {

    /**
     * Metres as kilometres with one decimal, e.g. 1550 gives "1.6".
     */
    public static String meter2Kilo(int meter) {
        return String.format(Locale.US, "%.1f", meter / 1000.0);
    }

    /**
     * Whole hours in the seconds, e.g. 7300 gives 2.
     */
    public static int sec2Hour(int second) {
        return second / 3600;
    }

    /**
     * Whole minutes in the seconds, e.g. 500 gives 8.
     */
    public static int sec2Min(int second) {
        return second / 60;
    }

    /**
     * Epoch milliseconds as local "yyyy-MM-dd HH:mm:ss".
     */
    public static String convertTimestampToTime(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * Parses "longitude,latitude" (the order the route server uses) into a LatLng. Null for an
     * empty or malformed string.
     */
    public static LatLng getLatLng(String point) {
        if (TextUtils.isEmpty(point)) {
            return null;
        }
        String[] parts = point.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new LatLng(Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[0].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
