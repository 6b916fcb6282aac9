/*
 * Groups integer codes into three nested holders: ErrorNo for error and status codes,
 * SearchResultType for kinds of search result, and MonitorAction for search actions. The final
 * outer class only provides a namespace. Each holder uses every value once, but the same number
 * can appear in different holders with unrelated meanings. For example, 11 is both
 * ErrorNo.RESULT_NOT_FOUND and SearchResultType.POI_LIST, so a code only makes sense together with
 * the holder it came from.
 */
package com.baidu.mapapi.privatenavi.navi.guidance.constant;

public final class NewEvent {

    /**
     * Nonzero does not mean failure here. REQUEST_OK is 0, but NETWORK_INITIAL_OK is 7 and
     * NETWORK_INITIALING is 6, so compare against specific constants rather than testing for zero.
     */
    public static final class ErrorNo {
        public static final int API_ERROR = 600;
        /**
         * Far larger than any other code in this holder, but still within int range.
         */
        public static final int BUS_SUBWAY_FILTER_NORESULT = 111111113;
        public static final int CORE_MEMORY_ALLOCATE_ERROR = 101;
        public static final int CORE_TRANS_CODE_ERROR = 102;
        public static final int ENGIN_DATA_ERR = 3;
        /**
         * The two parse failures are the only negative values in ErrorNo: JSON_PARSE_ERROR is -101
         * and PB_PARSE_ERROR is -100. Code that assumes codes are non-negative will mishandle
         * them.
         */
        public static final int JSON_PARSE_ERROR = -101;
        public static final int NETWORK_CONNECT_ERROR = 1061;
        public static final int NETWORK_DATA_ERROR = 1060;
        /**
         * Codes 403 and 404 sit among the 5xx and 6xx values, so range checks cannot sort these
         * codes into groups.
         */
        public static final int NETWORK_ERROR_404 = 404;
        public static final int NETWORK_INITIALING = 6;
        public static final int NETWORK_INITIAL_OK = 7;
        public static final int NETWORK_SETTING_ERROR = 5;
        public static final int NETWORK_TIMEOUT_ERROR = 8;
        public static final int OFFLINES_ERR_NOT_FOUND = 21;
        public static final int OFFLINES_ERR_NO_BASEPACKAGE = 19;
        public static final int OFFLINES_ERR_NO_PACKAGE = 20;
        public static final int OFFLINES_ERR_OTHER = 23;
        public static final int OFFLINES_ERR_PARAM_ERROR = 22;
        public static final int PB_PARSE_ERROR = -100;
        public static final int REQHACK_ERROR = 501;
        public static final int REQUEST_OK = 0;
        public static final int RESHACK_FAILED = 503;
        public static final int RESULT_NOT_FOUND = 11;
        public static final int RP_NOT_SUPPORT_BUS = 12;
        public static final int RP_NOT_SUPPORT_BUS_2CITY = 13;
        public static final int RP_ST_EN_TOO_NEAR = 14;
        public static final int SIGN_ERROR = 403;
        public static final int SLIMDATA_FAILED = 504;
        public static final int UPDATE_FILE_CREATE_ERROE = 4;
        public static final int USER_CANCEL = 1;
    }

    /**
     * Values here are unique, and TYPE_ERROR at -1 is the only negative one.
     */
    public static final class SearchResultType {
        public static final int ADDR_LIST = 23;
        public static final int AREA_SEARCH_LIST = 21;
        public static final int BD_AREA_SEARCH_LIST = 302;
        public static final int BD_SET_SEARCH_LIST = 303;
        public static final int BIKE_ROUTE = 926;
        public static final int BIKE_SEARCH = 927;
        public static final int BUS_DETAIL = 941;
        public static final int BUS_LIST = 15;
        public static final int BUS_ROUTE = 14;
        public static final int CAR_ROUTE = 20;
        public static final int CENTER_CITY = 4;
        public static final int CIRCUM_SEARCH_LIST = 12;
        public static final int CITYCROSS_BUS_ROUTE = 48;
        public static final int CITY_LIST = 7;
        public static final int CITY_QUERY = 2;
        public static final int CITY_SUP_ITS = 511;
        public static final int CLIENT_FUNCTION = 300;
        public static final int DISTRICT_QUERY = 28;
        public static final int ESPECIAL_QUERY = 26;
        public static final int FLS_REQ = 509;
        public static final int FOOT_ROUTE = 31;
        public static final int INDOOR_ROUTE = 51;
        public static final int ITS_ROAD_SEARCH = 505;
        public static final int LONG_URL = 508;
        public static final int MCAR_ROUTE = 801;
        public static final int NEARBY_CENTER_LIST = 22;
        public static final int NEWREAlTIME_BUS = 943;
        public static final int POIRGC_DETAIL = 33;
        public static final int POI_BKG_DATA = 510;
        public static final int POI_DETAIL = 6;
        public static final int POI_LIST = 11;
        public static final int REALTIME_BUS = 49;
        public static final int REAL_TIME_BUS_LINE_RECOMMEND = 916;
        public static final int RECOMMANDLINK_SEARCH = 513;
        public static final int REVERSE_GEOCODING_SEARCH = 932;
        public static final int RUNNING_ROUTE = 928;
        public static final int SHORT_URL = 500;
        public static final int SHUTTLE_BUS = 944;
        /**
         * SUGGESTION_SEARCH is 506 here, while MonitorAction has a constant with the same name
         * equal to 202. Always qualify it with its holder to get the intended value.
         */
        public static final int SUGGESTION_SEARCH = 506;
        public static final int TRAFFIC_ROUTE = 808;
        public static final int TYPE_ERROR = -1;
        public static final int VOICE_REQ = 512;
        public static final int WALK_SEARCH = 923;
    }

    /**
     * Values run from 201 to 219 with each used once; 215, 217 and 218 are not defined.
     */
    public static final class MonitorAction {
        public static final int AREA_SEARCH = 204;
        public static final int BD_AREA_SEARCH = 213;
        public static final int BUSLINE_DETAIL_SEARCH = 209;
        public static final int CURRENT_CITY_SEARCH = 210;
        public static final int FORCE_SEARCH = 205;
        public static final int GENERAL_POI_SEARCH = 212;
        public static final int ONE_SEARCH = 201;
        public static final int POI_DETAIL_SEARCH = 211;
        public static final int REVERSE_GEO_CODE_SEARCH = 203;
        public static final int ROUTE_PLAN_BY_CYCLE_SEARCH = 219;
        public static final int ROUTE_PLAN_CITY_CROSS_BUS = 206;
        public static final int ROUTE_PLAN_FOOT = 208;
        public static final int ROUTE_PLAN_MCAR = 207;
        public static final int SET_SEARCH = 214;
        public static final int SUGGESTION_SEARCH = 202;
        public static final int WALK_PLACEAPI = 216;
    }
}
