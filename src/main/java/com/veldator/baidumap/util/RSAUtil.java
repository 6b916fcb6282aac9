package com.veldator.baidumap.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.veldator.baidumap.manager.CBNaviManager;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA for the fleet server's token request: the client secret is encrypted with the server's
 * public key (CBNaviManager's PUBLICKEY, Base64 of an X.509 key) so only the server can read it.
 */
public class RSAUtil {
    private static final String TAG = "RSAUtil";

    /**
     * The secret that proves this client: its client id and the current time in milliseconds,
     * "clientId:millis", so the server can check both the id and that the request is fresh.
     */
    public static String getClientSecret() {
        return CBNaviManager.getInstance().getClientId() + ":" + System.currentTimeMillis();
    }

    /**
     * The configured public key, or null when none is set or it is not a valid RSA key.
     */
    public static PublicKey getPublicKeyFromBase64() {
        String key = CBNaviManager.getInstance().getPUBLICKEY();
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            byte[] encoded = Base64.decode(key, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        } catch (Exception e) {
            Log.e(TAG, "invalid public key", e);
            return null;
        }
    }

    /**
     * RSA/ECB/PKCS1Padding of the UTF-8 text, as one-line Base64 (it goes into a JSON string).
     * Null when there is no key or the text is too long for it.
     */
    public static String encrypt(String text, PublicKey publicKey) {
        if (text == null || publicKey == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "encrypt failed", e);
            return null;
        }
    }
}
