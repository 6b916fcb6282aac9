/*
 * Holds POI type names as String constants in a plain class rather than a Java enum, so they can
 * be passed straight to PoiParams.setType, which takes a String. Each constant's value equals its
 * own name.
 */
package com.baidu.mapapi.privatenavi.server.poi.model;

public class PoiTypeEnum {
    public static final String BIG_MACHINE = "BIG_MACHINE";

    /**
     * 摄像头
     */
    public static final String CAMERA = "CAMERA";

    /**
     * 入口
     */
    public static final String ENTRANCE = "ENTRANCE";

    /**
     * 出口
     */
    public static final String EXIT = "EXIT";

    /**
     * 检测区域
     */
    public static final String INSPECTION_AREA = "INSPECTION_AREA";

    public static final String BOX_INSPECTION_AREA = "BOX_INSPECTION_AREA";

    public static final String SEAL_OPERATION = "SEAL_OPERATION";

    public static final String ADJUSTABLE_BOX_DOOR = "ADJUSTABLE_BOX_DOOR";

    public static final String BRIDGE_NO1 = "BRIDGE_NO1";

    public static final String BAY_POSITION = "BAY_POSITION";
}
