/*
 * Checks how UrlSigner builds a signed path from the static GdidConfig fields, and that encrypt
 * can be undone with ByteCipher under the key's MD5. The URL is parsed with a regex, and its
 * timestamp and digest are checked against the clock and a digest computed here.
 */
package com.baidu.xclient.gdid.signing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.mshield.core.crypto.ByteCipher;
import com.baidu.xclient.gdid.GdidConfig;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** UrlSigner: its key stays hidden (no key here, so the URL starts at the path). */
@RunWith(RobolectricTestRunner.class)
public class UrlSignerTest {

    @Test
    public void signedUrl() throws Exception {
        UrlSigner signer = UrlSigner.getInstance(RuntimeEnvironment.getApplication());
        // GdidConfig fields are static, so each value is set before the call that reads it.
        GdidConfig.channel = null;
        GdidConfig.appId = "7";
        // With no channel, the signer builds no URL at all.
        assertEquals("", signer.buildUrl("/gdid/", "a1"));

        GdidConfig.channel = "c1";
        String url = signer.buildUrl("/gdid/", "a1");
        // The expected layout is path, a fixed segment, channel, seconds timestamp, 32 lowercase
        // hex digits, then the second argument as skey.
        Matcher m = Pattern.compile("/gdid/250/c1/(\\d+)/([0-9a-f]{32})\\?skey=a1").matcher(url);
        assertTrue(url, m.matches());
        long ts = Long.parseLong(m.group(1));
        // The timestamp is in seconds and must be within 5 of the clock.
        assertTrue(Math.abs(ts - System.currentTimeMillis() / 1000) < 5);
        // hashed in the order channel, timestamp, app id
        assertEquals(md5Hex("c1" + ts + "7"), m.group(2));
        assertEquals("", signer.getDecodedKey());

        byte[] secret = signer.encrypt("hello".getBytes(StandardCharsets.UTF_8), "k");
        byte[] key = MessageDigest.getInstance("MD5").digest("k".getBytes(StandardCharsets.UTF_8));
        // encrypt uses the MD5 of the key string as the cipher key, so decrypting with that digest
        // gives back the plaintext.
        assertArrayEquals("hello".getBytes(StandardCharsets.UTF_8), ByteCipher.decrypt(secret, key));
    }

    private static String md5Hex(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // Reading the digest as positive and padding to 32 digits keeps leading zero bytes, so the
        // length always matches the regex.
        return String.format("%032x", new BigInteger(1, d));
    }
}
