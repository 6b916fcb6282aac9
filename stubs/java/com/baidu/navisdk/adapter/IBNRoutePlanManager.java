// Stand-in for the navigation SDK's route-plan manager interface (the vendor SDK is not available): the result
// reaches the given Handler as a message whose what is one of the MSG_ codes.
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

public interface IBNRoutePlanManager {
    int MSG_NAVI_ROUTE_PLAN_START = 1;
    int MSG_NAVI_ROUTE_PLAN_SUCCESS = 2;
    int MSG_NAVI_ROUTE_PLAN_FAILED = 3;

    void routePlan(List<BNRoutePlanNode> nodes, int preference, Bundle extras, Handler handler);
}
