// Stand-in for the map SDK's BitmapDescriptor (the vendor SDK is not available): an icon over a real Bitmap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Null once recycled. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /** The map keeps its own copy of an icon it is configured with, as the caller may recycle its one. */
    BitmapDescriptor copy() {
        return bitmap == null ? this : new BitmapDescriptor(bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }
}
