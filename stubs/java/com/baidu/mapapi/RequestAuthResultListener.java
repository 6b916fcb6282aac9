// Stand-in for the map SDK's key-check listener (the vendor SDK is not available): status 0 means the key was accepted.
package com.baidu.mapapi;

public interface RequestAuthResultListener {
    void onAuthResult(int status, String message);
}
