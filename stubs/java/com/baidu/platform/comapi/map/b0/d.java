// Stand-in for the map SDK's map-zoom/rotate gesture event (the vendor SDK is not available): posted on the
// a_2 event bus when the user zooms or turns the map.
package com.baidu.platform.comapi.map.b0;

public class d {
}
