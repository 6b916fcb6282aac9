// Stand-in for the map SDK's PoiSearch (the vendor SDK is not available): keeps its listener until destroyed. The
// project's code starts no public POI search (its POIs come from its own server), so none is served.
package com.baidu.mapapi.search.poi;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
