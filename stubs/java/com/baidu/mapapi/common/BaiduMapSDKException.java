// Stand-in for the map SDK's exception (the vendor SDK is not available): thrown by SDKInitializer.initialize.
package com.baidu.mapapi.common;

public class BaiduMapSDKException extends RuntimeException {
    public BaiduMapSDKException(String message) {
        super(message);
    }
}
