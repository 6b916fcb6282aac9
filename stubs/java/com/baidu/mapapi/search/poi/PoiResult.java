// Stand-in for the map SDK's POI search result (the vendor SDK is not available): the public POI search is not
// served here, so a result carries no POIs.
package com.baidu.mapapi.search.poi;

public class PoiResult {
}
