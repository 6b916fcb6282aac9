/*
 * Builds a signed request URL and encrypts byte arrays with a digest of a key string. The URL
 * starts with a prefix decrypted from the Base64 field encodedKey. It is cached in a static field
 * shared by every instance, so getDecodedKey only calls loadKey while that cache is empty.
 */
package com.baidu.xclient.gdid.signing;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.mshield.core.crypto.ByteCipher;
import com.baidu.mshield.core.crypto.KeyMaterial;
import com.baidu.mshield.core.crypto.StringHasher;
import com.baidu.mshield.core.digest.ByteDigest;
import com.baidu.xclient.gdid.Constants;
import com.baidu.xclient.gdid.GdidConfig;
import com.baidu.xclient.gdid.log.ErrorLogger;

/**
 * 构造url
 */
public class UrlSigner {
    public String encodedKey = Constants.ENCODED_KEY;
    /**
     * Stays null if loadKey fails, so later calls retry the decryption.
     */
    public static String cachedKey;

    public UrlSigner(Context context) {
    }

    /**
     * Creates a new object on every call; only cachedKey is shared between them.
     */
    synchronized public static UrlSigner getInstance(Context context) {
        UrlSigner instance = new UrlSigner(context);
        return instance;
    }

    public final String getDecodedKey() {
        if (TextUtils.isEmpty(cachedKey)) {
            loadKey();
        }
        return cachedKey;
    }

    public String buildUrl(String path, String androidId) {
        String channel = GdidConfig.channel;
        String appId = GdidConfig.appId;

        // Both config values are required; without them the result is an empty string, not a
        // partial URL.
        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(appId)) {
            return "";
        }
        // Unix seconds; this same value goes into the hash and the URL.
        long ts = System.currentTimeMillis() / 1000;
        StringBuilder sb = new StringBuilder();
        String sign = "";
        try {
            sign = sign(channel, appId, ts);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        // With channel "c1" and ts 100 the tail is "250/c1/100/<sign>?skey=<androidId>"; if
        // signing failed, sign stays "".
        sb.append(getDecodedKey()).append(path).append("250")
                .append("/").append(channel).append("/").append(ts).append("/").append(sign).append("?skey=").append
                (androidId);
        return sb.toString();
    }

    public String sign(String channel, String appId, long ts) {
        try {
            // Concatenation order is channel, ts, appId: "c1", 100, "a9" hash "c1100a9".
            return StringHasher.hash(channel + ts + appId);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        return "";
    }

    public byte[] encrypt(byte[] src, String key) {
        byte[] iv = null;
        try {
            // If hashing throws, iv stays null and is still passed to ByteCipher.
            iv = ByteDigest.digest(key.getBytes("utf-8"));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        return ByteCipher.encrypt(iv, src);
    }

    public final void loadKey() {
        try {
            byte[] raw1 = Base64.decode(encodedKey, Base64.DEFAULT);
            byte[] raw2 = KeyMaterial.get(16);
            // Uses 16 bytes from KeyMaterial; any failure is logged and cachedKey is left
            // unchanged.
            byte[] decodeKeyTeam = ByteCipher.decrypt(raw1, raw2);
            cachedKey = new String(decodeKeyTeam);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }
}
