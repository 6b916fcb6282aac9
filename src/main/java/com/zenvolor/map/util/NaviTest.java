/*
 * Converts one fixed GPS coordinate into the map SDK's coordinate system with CoordinateConverter
 * and prints the result, as a standalone check of the conversion.
 */
package com.zenvolor.map.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class NaviTest {
    public static void main(String[] args) {
        CoordinateConverter coordinateConverter = new CoordinateConverter();
        LatLng latLng = new LatLng(22.50246172630088D, 113.87535832772652D);
        LatLng newLatlng = coordinateConverter.from(CoordinateConverter.CoordType.GPS)
                .coord(latLng)
                .convert();
        System.out.println(newLatlng);
    }
}
