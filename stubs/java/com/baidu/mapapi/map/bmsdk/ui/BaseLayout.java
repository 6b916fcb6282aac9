// Stand-in for the map SDK's rich-view container base (the vendor SDK is not available): keeps its children.
package com.baidu.mapapi.map.bmsdk.ui;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLayout extends BaseUI {
    private final List<BaseUI> children = new ArrayList<>();

    public void addView(BaseUI child) {
        children.add(child);
    }

    public List<BaseUI> getChildren() {
        return children;
    }
}
