// Stand-in for the map SDK's rich-view image (the vendor SDK is not available).
package com.baidu.mapapi.map.bmsdk.ui;

import com.baidu.mapapi.map.BitmapDescriptor;

public class ImageUI extends BaseUI {
    private BitmapDescriptor drawable;

    public void setDrawableResource(BitmapDescriptor drawable) {
        this.drawable = drawable;
    }

    public BitmapDescriptor getDrawableResource() {
        return drawable;
    }
}
