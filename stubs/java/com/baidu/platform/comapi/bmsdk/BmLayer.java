// Stand-in for the map SDK's native render layer (the vendor SDK is not available): c() is its native handle.
package com.baidu.platform.comapi.bmsdk;

public class BmLayer extends BmObject {

    public long c() {
        return nativeInstance;
    }
}
