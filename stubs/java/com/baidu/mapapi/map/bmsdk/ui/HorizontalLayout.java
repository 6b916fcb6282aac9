// Stand-in for the map SDK's rich-view HorizontalLayout (the vendor SDK is not available): children in a row.
package com.baidu.mapapi.map.bmsdk.ui;

public class HorizontalLayout extends BaseLayout {
}
