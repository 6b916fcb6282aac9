// Stand-in for the map SDK's native DataDecryptor (the vendor SDK is not available): opens the "data" the data
// server sends, Base64 of a 12-byte IV and the AES/GCM/NoPadding cipher text under SHA-256 of the data key (dk);
// null when it does not open (the tag check refuses every wrong key).
package com.baidu.mapsdkplatform.comjni.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DataDecryptor {

    public static String decrypt(String dataKey, String data) {
        if (dataKey == null || dataKey.isEmpty() || data == null || data.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            byte[] key = MessageDigest.getInstance("SHA-256").digest(dataKey.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new GCMParameterSpec(128, Arrays.copyOfRange(bytes, 0, 12)));
            return new String(cipher.doFinal(bytes, 12, bytes.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
