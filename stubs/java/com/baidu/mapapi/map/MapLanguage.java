// Stand-in for the map SDK's MapLanguage (the vendor SDK is not available): the languages the map labels
// can be shown in.
package com.baidu.mapapi.map;

public enum MapLanguage {
    CHINESE,
    ENGLISH
}
