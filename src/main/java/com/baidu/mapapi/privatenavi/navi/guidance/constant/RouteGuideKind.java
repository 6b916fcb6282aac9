/*
 * Lists route maneuver kinds, where declaration order fixes each kind's ordinal, and maps an
 * integer ordinal back to its constant, logging every lookup. Out-of-range integers become
 * Kind_Invalid instead of throwing.
 */
package com.baidu.mapapi.privatenavi.navi.guidance.constant;

import com.baidu.mapapi.privatenavi.utils.LogUtils;

/**
 * Ordinals run from 0 (Kind_Invalid) to 81 (Kind_Ring_Out). Because valueOf(int) relies on this
 * order, add new kinds only at the end so existing numbers keep meaning the same kinds.
 */
public enum RouteGuideKind {
    Kind_Invalid,
    Kind_Start,
    Kind_Front,
    Kind_Right_Front,
    Kind_Right,
    Kind_Right_Back,
    Kind_Left_Back,
    Kind_Left,
    Kind_Left_Front,
    Kind_Right_Front_Straight,
    Kind_Left_Front_Straight,
    Kind_Left_PassRoad_Front,
    Kind_Right_PassRoad_Front,
    Kind_Left_PassRoad_UTurn,
    Kind_Right_PassRoad_UTurn,
    Kind_LeftDiagonal_PassRoad_Right,
    Kind_LeftDiagonal_PassRoad_Right_Front,
    Kind_LeftDiagonal_PassRoad_Front,
    Kind_LeftDiagonal_PassRoad_Left_Front,
    Kind_LeftDiagonal_PassRoad_Left,
    Kind_LeftDiagonal_PassRoad_Left_Back,
    Kind_RightDiagonal_PassRoad_Left,
    Kind_RightDiagonal_PassRoad_Left_Front,
    Kind_RightDiagonal_PassRoad_Front,
    Kind_RightDiagonal_PassRoad_Right_Front,
    Kind_RightDiagonal_PassRoad_Right,
    Kind_RightDiagonal_PassRoad_Right_Back,
    Kind_PassRoad_Left,
    Kind_PassRoad_Right,
    Kind_Goto_Left_Road,
    Kind_Goto_Right_Road,
    Kind_Goto_Left_Road_UTurn,
    Kind_Goto_Right_Road_UTurn,
    Kind_Dest,
    Kind_OverlineBridge,
    Kind_UndergroundPassage,
    Kind_Ring,
    Kind_Park,
    Kind_Square,
    Kind_Ladder,
    Kind_Waypoint,
    Kind_Left_Three_LeftSide,
    Kind_Left_Three_Middle,
    Kind_Left_Three_RightSide,
    Kind_Left_Two_LeftSide,
    Kind_Left_Two_RightSide,
    Kind_Right_Three_LeftSide,
    Kind_Right_Three_Middle,
    Kind_Right_Three_RightSide,
    Kind_Right_Two_LeftSide,
    Kind_Right_Two_RightSide,
    Kind_Front_Three_LeftSide,
    Kind_Front_Three_Middle,
    Kind_Front_Three_RightSide,
    Kind_Front_Two_LeftSide,
    Kind_Front_Two_RightSide,
    Kind_Ferry,
    Kind_Start_IsIndoor_Door,
    Kind_Dest_IsIndoor_Door,
    Kind_Elevator,
    Kind_Stair,
    Kind_Escalator,
    Kind_Security_Check,
    Kind_IndoorStart,
    Kind_IndoorDest,
    Kind_Bridge,
    Kind_SidePrivate,
    Kind_Trianset,
    Kind_Ropeprivate,
    Kind_PassOverlineBridge,
    Kind_OutOverlineBridge,
    Kind_PassUndergroundPassage,
    Kind_OutUndergroundPassage,
    Kind_IndoorPrivateing,
    Kind_SubwayStation,
    Kind_PassSubwayStation,
    Kind_OutSubwayStation,
    Kind_Ramp,
    Kind_Forbidden,
    Kind_Retrograde,
    Kind_Ring_In,
    Kind_Ring_Out;

    /**
     * Log tag: the fully qualified name of this enum.
     */
    public static final String TAG=RouteGuideKind.class.getName();
    /**
     * Overloads the built-in valueOf(String) with a version that takes an ordinal instead of a
     * name. For example, 2 gives Kind_Front, while -1 or 82 gives Kind_Invalid.
     */
    public static RouteGuideKind valueOf(int ordinal) {
        // values() returns a new array on each call, so an in-range lookup builds two arrays and
        // also writes an info log every time.
        if (ordinal >= 0 && ordinal < values().length) {
            LogUtils.i(TAG,"route guide kind: "+ ordinal);
            return values()[ordinal];
        }
        // Out-of-range input falls back to Kind_Invalid, which is also the result for 0. Only the
        // error log tells the two cases apart.
        LogUtils.e(TAG,"unknown route guide kind: "+ ordinal);
        return Kind_Invalid;
    }
}
