// Stand-in for the security SDK's built-in key material (the vendor SDK is not available): that material is
// not part of this build, so it gives zero bytes of the length asked for.
package com.baidu.mshield.core.crypto;

public class KeyMaterial {

    public static byte[] get(int length) {
        return new byte[length];
    }
}
