/*
 * Generates a fresh 2048-bit RSA key pair and hands the public half to the CBNaviManager singleton
 * as Base64. RSAUtil's encrypted client secret must then be a single Base64 line. The private key
 * must open it with PKCS#1 padding into the client id and a millisecond timestamp joined by ':'. A
 * malformed key makes encrypt return null, and the key is cleared at the end because the singleton
 * outlives the test.
 */
package com.veldator.baidumap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.veldator.baidumap.manager.CBNaviManager;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RSAUtilTest {

    @Test
    public void theSecretOfTheTokenRequestOpensOnlyWithTheServersPrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        CBNaviManager.getInstance().setClientId("truck-7");
        CBNaviManager.getInstance().setPUBLICKEY(Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT));

        String sent = RSAUtil.encrypt(RSAUtil.getClientSecret(), RSAUtil.getPublicKeyFromBase64());

        // The pattern excludes the line breaks that Base64.DEFAULT inserts every 76 characters, so
        // the output must have been encoded without them.
        assertTrue(sent.matches("[A-Za-z0-9+/=]+"));   // one line, fit for the JSON body
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        String secret = new String(cipher.doFinal(Base64.decode(sent, Base64.DEFAULT)), StandardCharsets.UTF_8);
        String[] parts = secret.split(":");
        assertEquals("truck-7", parts[0]);
        // The timestamp must be the current time in milliseconds, within one minute.
        assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(parts[1])) < 60_000);

        CBNaviManager.getInstance().setPUBLICKEY("not a key");
        // A key that won't parse makes encrypt return null instead of throwing.
        assertNull(RSAUtil.encrypt("x", RSAUtil.getPublicKeyFromBase64()));
        CBNaviManager.getInstance().setPUBLICKEY(null);
    }
}
