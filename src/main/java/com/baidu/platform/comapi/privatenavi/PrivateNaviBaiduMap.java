/*
 * Keeps one static id, zero until setId overwrites it, shared by all callers.
 */
package com.baidu.platform.comapi.privatenavi;

public class PrivateNaviBaiduMap {

    private static long naviId = 0;

    public static long getId() {
        return naviId;
    }

    public static void setId(long id) {
        naviId = id;
    }
}
