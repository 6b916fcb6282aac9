// Stand-in for the map SDK's PermissionCheck (the vendor SDK is not available): keeps the flags its callers set,
// whether the configured server is the official one and whether the unchanged-host check lets requests pass.
package com.baidu.mapsdkplatform.comapi.util;

public class PermissionCheck {

    private static volatile boolean officialHost = true;
    private static volatile boolean hostCheckPassed = true;

    public static void setOfficialHost(boolean official) {
        officialHost = official;
    }

    public static boolean isOfficialHost() {
        return officialHost;
    }

    /**
     * Set by the navigation SDK when its host and prefix are left unchanged.
     */
    public static void a(boolean passed) {
        hostCheckPassed = passed;
    }

    public static boolean isHostCheckPassed() {
        return hostCheckPassed;
    }
}
