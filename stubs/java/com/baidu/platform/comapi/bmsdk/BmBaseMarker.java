// Stand-in for the map SDK's base marker (the vendor SDK is not available): a render object of a given type
// whose native handle its subclass creates.
package com.baidu.platform.comapi.bmsdk;

public class BmBaseMarker extends BmObject {

    private final int type;

    public BmBaseMarker(int type, long nativeInstance) {
        super(nativeInstance);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
