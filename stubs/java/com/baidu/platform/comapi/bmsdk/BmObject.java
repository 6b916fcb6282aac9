// Stand-in for the map SDK's native-backed render object (the vendor SDK is not available): holds the handle
// that stands for the native object; new handles are counted up from 1.
package com.baidu.platform.comapi.bmsdk;

import java.util.concurrent.atomic.AtomicLong;

public class BmObject {

    private static final AtomicLong NEXT_HANDLE = new AtomicLong();

    protected long nativeInstance;

    protected BmObject(long nativeInstance) {
        this.nativeInstance = nativeInstance;
    }

    protected BmObject() {
        this(NEXT_HANDLE.incrementAndGet());
    }

    public long getNativeInstance() {
        return nativeInstance;
    }
}
