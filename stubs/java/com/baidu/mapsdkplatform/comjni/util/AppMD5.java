// Stand-in for the map SDK's native AppMD5 (the vendor SDK is not available): only its URL query value encoding
// (UTF-8 form encoding) is used here.
package com.baidu.mapsdkplatform.comjni.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class AppMD5 {

    public static String encodeUrlParamsValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return "";
        }
    }
}
