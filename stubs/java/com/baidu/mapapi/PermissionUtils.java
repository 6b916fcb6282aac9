// Stand-in for the map SDK's PermissionUtils (the vendor SDK is not available): the private layer licence check.
// No licence can be had here, so it always refuses.
package com.baidu.mapapi;

public class PermissionUtils {

    private static final PermissionUtils INSTANCE = new PermissionUtils();

    public static PermissionUtils getInstance() {
        return INSTANCE;
    }

    public boolean isPrivateLayerAuthorized() {
        return false;
    }
}
