// Stand-in for the map SDK's rich-view placement (the vendor SDK is not available): where it sits by its marker.
package com.baidu.mapapi.map.bmsdk.ui;

public enum Located { TOP, RIGHT }
