/*
 * Groups int constants shared by the navigation map code: layer drawing modes, layer type ids,
 * touch modes and touch thresholds, zoom-level bounds and animation durations. The nested classes
 * are non-static inner classes holding compile-time constants, so callers read the values by
 * qualified name. For example, BDNaviMapManager passes LayerType.MAP_LAYER_TYPE_ROUTE to the
 * native showLayer call.
 */
package com.baidu.mapapi.privatenavi.navi.map.constant;

/**
 * 支持moudle 和 map共同使用的关键常量
 */
public class MapConst {

    /**
     * 地图图层绘制模式
     */
    public class LayerMode {

        /**
         * 地图隐藏的模式
         */
        public static final int MAP_LAYER_MODE_HIDE = 0;

        /**
         * 地图导航的模式(包括巡航和导航)
         */
        public static final int MAP_LAYER_MODE_ROUTE_GUIDE = 1;
    }

    /**
     * 地图图层类型
     */
    public class LayerType {

        /**
         * Map layer type ids run from 0 to 7, and MAP_LAYER_TYPE_ENUM_END = 8 sits just past the
         * last of them.
         */
        public static final int MAP_LAYER_TYPE_NAVI_NODE = 0;

        /**
         * BDNaviMapManager.showLayer and hideLayer use this value to toggle the route layer.
         */
        public static final int MAP_LAYER_TYPE_ROUTE = 1;

        public static final int MAP_LAYER_TYPE_GUIDELINE = 2;

        public static final int MAP_LAYER_TYPE_STARTINDOORDOOR_GUIDELINE = 3;

        public static final int MAP_LAYER_TYPE_DESTINDOORDOOR_GUIDELINE = 4;

        public static final int MAP_LAYER_TYPE_WALKNAVI = 5;

        /**
         * POI高亮
         */
        public static final int MAP_LAYER_TYPE_HIGHLIGHTPOI = 6;

        /**
         * 室内路线
         */
        public static final int MAP_LAYER_TYPE_INDOORROUTE = 7;

        /**
         * 最大值
         */
        public static final int MAP_LAYER_TYPE_ENUM_END = 8;

        /**
         * The AR ids 9 and 10 lie above MAP_LAYER_TYPE_ENUM_END, so a bound check of type <
         * ENUM_END would exclude them.
         */
        public static final int AR_LAYER_TYPE_ROUTE = 9;

        public static final int AR_LAYER_TYPE_NODE = 10;
    }

    /**
     * 地图触摸判定类型
     */
    public class TouchConst {

        /**
         * 触摸类型
         */
        public class TouchMode {

            /**
             * Touch modes are sequential values from 1 to 5, not bit flags. ZOOM (0x03) equals
             * LOOKOVER | ZOOM_ROTATE, so compare modes with == rather than masks.
             */
            public static final int LOOKOVER = 0x01;

            /**
             * 缩放旋转
             */
            public static final int ZOOM_ROTATE = 0x02;

            /**
             * 缩放
             */
            public static final int ZOOM = 0x03;

            /**
             * 旋转
             */
            public static final int ROTATE = 0x04;

            public static final int ZOOMOUT = 0x05;
        }

        /**
         * 参与导航态地图生命周期过程触摸的位移边界值
         */
        public class TouchBundary {

            /**
             * The bounds come in two pairs. The LOOK pair has a lower rotate bound (5 against 15)
             * and a higher zoom bound (3000 against 2000) than the plain pair.
             */
            public static final int BUNDARY_ZOOM = 2000;

            public static final int BUNDARY_ROATE = 15;

            public static final int BUNDARY_LOOK_ROATE = 5;

            public static final int BUNDARY_LOOK_ZOOM = 3000;
        }
    }

    /**
     * 地图放大的最大级别
     */
    public static final int MAX_ZOOM_LEVEL = 20;

    /**
     * 地图放大的最小级别
     */
    public static final int MIN_ZOOM_LEVEL = 3;

    /**
     * 导航全程路线情况下的地图级别 15
     */
    public static final int NAV_MIN_SCALE_LEVEL_GUIDE = 15;

    /**
     * 导航地图默认级别 19
     */
    public static final int NAV_DEFAULT_SCALE_LEVEL_GUIDE = 19;

    /**
     * 进入时地图状态的动画时间
     */
    public static final int MAPSTATUS_ANIMATION_ENTRYTIME = 500;

    /**
     * 地图状态的动画时间
     */
    public static final int MAPSTATUS_ANIMATION_TIME = 1300;

}
