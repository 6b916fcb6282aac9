// Stand-in for the map SDK's OverlayOptions (the vendor SDK is not available): what an overlay is made from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    int zIndex;

    abstract Overlay createOverlay();
}
