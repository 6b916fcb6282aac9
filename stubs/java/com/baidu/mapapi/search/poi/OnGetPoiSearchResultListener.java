// Stand-in for the map SDK's POI search listener (the vendor SDK is not available).
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);
}
