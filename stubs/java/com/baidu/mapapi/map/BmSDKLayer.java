// Stand-in for the map SDK's BmSDKLayer (the vendor SDK is not available): a public layer wrapping the native
// render layer that the navigation map can switch to.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.bmsdk.BmLayer;

public class BmSDKLayer {

    private final BmLayer bmLayer = new BmLayer();

    public BmLayer getBmLayer() {
        return bmLayer;
    }
}
