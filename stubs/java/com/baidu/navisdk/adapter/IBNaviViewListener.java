// Stand-in for the navigation SDK's guidance-view listener (the vendor SDK is not available).
package com.baidu.navisdk.adapter;

public interface IBNaviViewListener {
    /** The view's back button was tapped. */
    default void onNaviBackClick() {
    }
}
