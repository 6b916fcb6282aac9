// Stand-in for the map SDK's CoordType (the vendor SDK is not available): the coordinate type the map takes.
package com.baidu.mapapi;

public enum CoordType { BD09LL, GCJ02 }
