package com.veldator.baidumap.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class BaiduMapUtils {
  /**
   * bd09坐标转gcj02坐标
   * 此函数用于从百度地图坐标系（BD-09）转换到国家安全测绘局坐标系（GCJ-02）。
   * 它通过一种特定的数学转换公式来调整经纬度，以实现两个坐标系之间的转换。
   *
   * @param bdLat 百度地图坐标系下的纬度。
   * @param bdLng 百度地图坐标系下的经度。
   * @return 返回转换后的国家安全测绘局坐标系下的LatLng对象。
   */
  public static LatLng bd09ToGcj02(double bdLat, double bdLng) {
    // Removes the BD-09 offset, then works in polar form. For example, bdLng 116.404 and bdLat
    // 39.915 give x 116.3975 and y 39.909. The small sin/cos terms correct the radius and angle
    // before converting back. The result is approximate.
    double x = bdLng - 0.0065;
    double y = bdLat - 0.006;
    double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
    double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
    double gcjLng = z * Math.cos(theta);
    double gcjLat = z * Math.sin(theta);
    // LatLng takes latitude first.
    return new LatLng(gcjLat, gcjLng);
  }

  /**
   * gcj02坐标转bd09坐标
   * 此函数用于从国家安全测绘局坐标系（GCJ-02）转换到百度地图坐标系（BD-09）。
   * 与bd09ToGcj02函数相反，它负责调整经纬度以实现坐标系之间的正确转换。
   *
   * @param gcjLat 国家安全测绘局坐标系下的纬度。
   * @param gcjLng 国家安全测绘局坐标系下的经度。
   * @return 返回转换后的百度地图坐标系下的LatLng对象。
   */
  public static LatLng gcj02ToBd09(double gcjLat, double gcjLng) {
    LatLng sourceLatLng = new LatLng(gcjLat, gcjLng);
    CoordinateConverter converter = new CoordinateConverter();
    // COMMON is the SDK's source type for GCJ-02 input.
    converter.from(CoordinateConverter.CoordType.COMMON);// 转换坐标类型
    converter.coord(sourceLatLng);// 设置需要转换的坐标
    return converter.convert();
  }

  /**
   * wgs84(gps)坐标转bd09坐标
   * 此函数用于WGS-84坐标系（GPS坐标系，广泛用于导航系统）与百度地图坐标系（BD-09）之间的转换。
   * 它提供直接从WGS-84坐标到BD-09坐标的转换，简化了坐标系统转换的过程。
   *
   * @param lat WGS-84坐标系下的纬度。
   * @param lng WGS-84坐标系下的经度。
   * @return 返回转换后的百度地图坐标系下的LatLng对象。
   */
  public static LatLng wgs84ToBd09(double lat, double lng) {
    LatLng sourceLatLng = new LatLng(lat, lng);
    CoordinateConverter converter = new CoordinateConverter();
    // GPS is the SDK's source type for WGS-84 input.
    converter.from(CoordinateConverter.CoordType.GPS);// 转换坐标类型
    converter.coord(sourceLatLng);// 设置需要转换的坐标
    return converter.convert();
  }

  /**
   * wgs84(gps)坐标转bd09坐标
   * 此函数用于WGS-84坐标系（GPS坐标系，广泛用于导航系统）与百度地图坐标系（BD-09）之间的转换。
   * 它提供直接从WGS-84坐标到BD-09坐标的转换，简化了坐标系统转换的过程。
   *
   * @param sourceLatLng WGS-84坐标系下的坐标。
   * @return 返回转换后的百度地图坐标系下的LatLng对象。
   */
  public static LatLng wgs84ToBd09(LatLng sourceLatLng) {
    // The given LatLng is passed to the converter as is.
    CoordinateConverter converter = new CoordinateConverter();
    converter.from(CoordinateConverter.CoordType.GPS);// 转换坐标类型
    converter.coord(sourceLatLng);// 设置需要转换的坐标
    return converter.convert();
  }
}
