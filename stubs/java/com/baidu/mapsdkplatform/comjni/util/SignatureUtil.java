// Stand-in for the map SDK's native SignatureUtil (the vendor SDK is not available): the same bce-auth-v1 signing as
// SignUtil, named so by the private layer's loader.
package com.baidu.mapsdkplatform.comjni.util;

public class SignatureUtil {

    public static String sign(String data, String key) {
        return SignUtil.sign(data, key);
    }
}
