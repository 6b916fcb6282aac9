// Stand-in for the map SDK's RichView (the vendor SDK is not available): a small view drawn beside a marker.
package com.baidu.mapapi.map.bmsdk.ui;

public class RichView {
    private BaseUI view;
    private Located located = Located.TOP;

    public void setView(BaseUI view) {
        this.view = view;
    }

    public BaseUI getView() {
        return view;
    }

    public void setLocated(Located located) {
        this.located = located;
    }

    public Located getLocated() {
        return located;
    }
}
