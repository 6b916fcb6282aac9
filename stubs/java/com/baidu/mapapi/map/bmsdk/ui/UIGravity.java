// Stand-in for the map SDK's rich-view gravity (the vendor SDK is not available).
package com.baidu.mapapi.map.bmsdk.ui;

public enum UIGravity { TOP, CENTER_VERTICAL }
