/*
 * Collects constants for route guidance: four numeric timeouts at the top level, plus nine nested
 * holders covering compass and simple guide text names, guide map and update types, guide status,
 * navigation mode, rotate mode, and splice and word types. Holders declared as inner classes
 * contain only compile-time constants, so they are read as RouteGuideConst.NaviMode.RealNavi
 * without needing a RouteGuideConst instance.
 */
package com.baidu.mapapi.privatenavi.navi.guidance.constant;

public class RouteGuideConst {
    /**
     * Of the four timeouts, BIKE_AUTO_UI_TIMEOUT (15000) is shorter than AUTO_HIDE_UI_TIMEOUT
     * (20000), and Navi_AUTO_EXIT_TIMEOUT (3000) is the smallest.
     */
    public static final int AUTO_HIDE_UI_TIMEOUT = 20000;
    public static final int AUTO_LOCCAR_TIMEOUT_2D_3D = 30000;
    public static final int BIKE_AUTO_UI_TIMEOUT = 15000;
    public static final int Navi_AUTO_EXIT_TIMEOUT = 3000;

    /**
     * Each string value is spelled exactly as its constant name.
     */
    public class CompassGuideInfo {
        public static final String CompassText = "CompassText";
        public static final String UpdateType = "UpdateType";
    }

    /**
     * These fields are static but not final. They can be reassigned at run time, each read sees
     * the current value, and they cannot be used as switch case labels. GuideInfoUpdateType has
     * the same properties.
     */
    public static class EnGuideMapType {
        public static int NE_GuideMap_Type_PASSPOI = 1;
        public static int NE_GuideMap_Type_SimpleMap = 0;
    }

    /**
     * INVALID is 0, and SHOW, UPDATE and HIDE follow as 1, 2 and 3.
     */
    public static class GuideInfoUpdateType {
        public static int HIDE = 3;
        public static int INVALID = 0;
        public static int SHOW = 1;
        public static int UPDATE = 2;
    }

    /**
     * Codes 6 to 10 are not contiguous: 8 and 9 are not defined, and REPLAN_FAIL is 10.
     */
    public static class GuideStatus {
        public static final int ARRIVE_DEST = 5;
        public static final int FARAWAY = 2;
        public static final int FINAL_END = 7;
        public static final int GUIDE_START = 1;
        public static final int INDOOR_END = 6;
        public static final int REPLAN_FAIL = 10;
        public static final int REPLAN_OK = 4;
        public static final int YAWING = 3;
    }

    /**
     * Invalid is 0, and the other four modes take the values 1 through 4 with no gaps.
     */
    public class NaviMode {
        public static final int DemoNavi = 2;
        public static final int Invalid = 0;
        public static final int RealNavi = 1;
        public static final int SegNoNavi = 4;
        public static final int TrackNavi = 3;
    }

    /**
     * Map rotation is 0 and car rotation is 1.
     */
    public class RotateMode {
        public static final int EN_Rotate_Mode_Car = 1;
        public static final int EN_Rotate_Mode_Map = 0;
    }

    /**
     * Holds the same names and string values as the top-level SimpleGuideInfo class in this
     * package, so an edit to one needs the same edit to the other.
     */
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

    /**
     * NE_DIST_INVALID is 0, and BEFORE, CURRENT and AFTER are 1, 2 and 3 in that order.
     */
    public class SpliceType {
        public static final int NE_DIST_AFTER = 3;
        public static final int NE_DIST_BEFORE = 1;
        public static final int NE_DIST_CURRENT = 2;
        public static final int NE_DIST_INVALID = 0;
    }

    /**
     * Other is 0, and the remaining seven types use 1 through 7 with no gaps.
     */
    public class WordType {
        public static final int NE_Word_Type_Direction = 6;
        public static final int NE_Word_Type_Floor = 7;
        public static final int NE_Word_Type_ManeuverKind = 3;
        public static final int NE_Word_Type_Name = 5;
        public static final int NE_Word_Type_Number = 1;
        public static final int NE_Word_Type_Other = 0;
        public static final int NE_Word_Type_TrafficFacilities = 4;
        public static final int NE_Word_Type_Unit = 2;
    }
}
