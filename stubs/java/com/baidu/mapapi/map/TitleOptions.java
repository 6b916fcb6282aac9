// Stand-in for the map SDK's TitleOptions (the vendor SDK is not available): a text shown above a marker.
package com.baidu.mapapi.map;

public final class TitleOptions {
    String text;
    int fontSize = 24;
    int bgColor;

    public TitleOptions text(String text) {
        this.text = text;
        return this;
    }

    public TitleOptions titleFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TitleOptions titleBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public String getText() {
        return text;
    }
}
