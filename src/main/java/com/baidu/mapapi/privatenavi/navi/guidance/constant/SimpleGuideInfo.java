/*
 * Holds string names for simple guide information as constants, so each name is spelled in only
 * one place. The names and values match RouteGuideConst.SimpleGuideInfo exactly, so a change to
 * one needs the same change to the other. Several Java names differ from their values: IconName is
 * "usIconFileName", TotalDist is "totaldist", and the poi_ prefix does not appear in the value, as
 * in poi_unPOIIdx for "unPOIIdx".
 */
package com.baidu.mapapi.privatenavi.navi.guidance.constant;

public class SimpleGuideInfo {
    public static final String EnGuideMapType = "enGuideMapType";
    public static final String IconName = "usIconFileName";
    public static final String ManeuverKind = "maneuverKind";
    public static final String NEXT_ROUTE_NAME = "nextRouteName";
    public static final String NEXT_STEP_TURN_MSG = "nextStepTurnMsg";
    public static final String ParagraphLength = "nParagraphLength";
    public static final String RemainDist = "nRemainDist";
    public static final String ResId = "resid";
    public static final String SimpleUpdateType = "simpleUpdateType";
    public static final String StartDist = "nStartDist";
    public static final String TotalDist = "totaldist";
    public static final String TotalTime = "totaltime";
    public static final String Uid = "uid";
    /**
     * The value is all lowercase, "updatetype", while SimpleUpdateType is "simpleUpdateType".
     * String comparisons are case-sensitive, so match the exact value.
     */
    public static final String UpdateType = "updatetype";
    public static final String bHighLight = "bHighLight";
    public static final String building = "building";
    public static final String enGuideType = "enGuideType";
    public static final String enSpliceType = "enSpliceType";
    public static final String enWordType = "enWordType";
    public static final String floor = "floor";
    public static final String nDistance2GP = "nDistance2GP";
    public static final String poi_POIIsPassingPOI = "POIIsPassingPOI";
    public static final String poi_bPOIHighLight = "bPOIHighLight";
    public static final String poi_unPOIIdx = "unPOIIdx";
    public static final String poi_unPOILineNo = "unPOILineNo";
    public static final String poi_unPOIWordCnt = "unPOIWordCnt";
    public static final String poi_usPOIGuideText = "usPOIGuideText";
    public static final String unIdx = "unIdx";
    public static final String unLineNo = "unLineNo";
    public static final String unWordCnt = "unWordCnt";
    public static final String usGuideText = "usGuideText";
}
