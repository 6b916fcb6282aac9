// Stand-in for the map SDK's drawable resource (the vendor SDK is not available): a bitmap with a handle of
// its own.
package com.baidu.platform.comapi.bmsdk.style;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.bmsdk.BmObject;

public class BmDrawableResource extends BmObject {

    private final Bitmap bitmap;

    public BmDrawableResource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
