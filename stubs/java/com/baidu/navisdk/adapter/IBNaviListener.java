// Stand-in for the navigation SDK's guidance listener (the vendor SDK is not available).
package com.baidu.navisdk.adapter;

public interface IBNaviListener {
    enum DayNightMode { DAY, NIGHT }

    /** Guidance has ended (the page should close). */
    default void onNaviGuideEnd() {
    }
}
