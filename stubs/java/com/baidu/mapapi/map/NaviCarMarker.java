// Stand-in for the map SDK's NaviCarMarker (the vendor SDK is not available): the public navigation car marker
// a BmNaviCarMarker draws; the project's code only hands it over.
package com.baidu.mapapi.map;

public class NaviCarMarker {
}
