// Stand-in for the security SDK's string hasher (the vendor SDK is not available): MD5 of the UTF-8 text as
// 32 lower-case hex digits.
package com.baidu.mshield.core.crypto;

import com.baidu.mshield.core.digest.ByteDigest;

import java.nio.charset.StandardCharsets;

public class StringHasher {

    public static String hash(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : ByteDigest.digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
