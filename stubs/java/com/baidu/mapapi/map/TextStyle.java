// Stand-in for the map SDK's TextStyle (the vendor SDK is not available): colour and size of a rich-view label.
package com.baidu.mapapi.map;

public class TextStyle {
    private int textColor = 0xFF000000;
    private int textSize = 24;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }
}
