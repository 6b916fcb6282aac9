// Stand-in for the map SDK's rich-view label (the vendor SDK is not available).
package com.baidu.mapapi.map.bmsdk.ui;

import com.baidu.mapapi.map.TextStyle;

public class LabelUI extends BaseUI {
    private String text;
    private TextStyle textStyle = new TextStyle();

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextStyle(TextStyle textStyle) {
        this.textStyle = textStyle;
    }

    public TextStyle getTextStyle() {
        return textStyle;
    }
}
