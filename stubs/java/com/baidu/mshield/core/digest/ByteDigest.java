// Stand-in for the security SDK's byte digest (the vendor SDK is not available): the 16-byte MD5 digest.
package com.baidu.mshield.core.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ByteDigest {

    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
