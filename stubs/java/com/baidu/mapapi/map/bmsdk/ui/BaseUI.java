// Stand-in for the map SDK's rich-view element base (the vendor SDK is not available): padding and gravity.
package com.baidu.mapapi.map.bmsdk.ui;

public abstract class BaseUI {
    private final int[] padding = new int[4];
    private UIGravity gravity;

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public int[] getPadding() {
        return padding.clone();
    }

    public void setGravity(UIGravity gravity) {
        this.gravity = gravity;
    }

    public UIGravity getGravity() {
        return gravity;
    }
}
