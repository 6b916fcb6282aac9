package mapkit.navi.core.listener;

import android.content.Context;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.veldator.baidumap.manager.CBNaviManager;

/**
 * The standard navigation side of the presenter (one per process): route nodes, and the car the
 * standard SDK plans for. The SDK here takes no car or guidance settings (its key check refuses
 * it), so the car is only kept and applyConfig has nothing to hand on.
 */
public class StandardNaviHelper {
    public String carNo;
    public String carType;

    public static class Holder {
        public static final StandardNaviHelper INSTANCE = new StandardNaviHelper();
    }

    public void setCarInfo(Context context) {
        if (CBNaviManager.getInstance().hasCarInfo(context)) {
            carNo = CBNaviManager.getInstance().getCarInfo().getCarNo();
            carType = CBNaviManager.getInstance().getCarInfo().getCarType();
        }
    }

    public void applyConfig() {
    }

    public BNRoutePlanNode createNode(double longitude, double latitude) {
        return new BNRoutePlanNode.Builder().longitude(longitude).latitude(latitude).build();
    }
}
