// Stand-in for the map SDK's rich-view FrameLayout (the vendor SDK is not available): children stacked.
package com.baidu.mapapi.map.bmsdk.ui;

public class FrameLayout extends BaseLayout {
}
