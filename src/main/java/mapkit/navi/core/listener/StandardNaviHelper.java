package mapkit.navi.core.listener;

import android.content.Context;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.veldator.baidumap.manager.CBNaviManager;

/**
 * The standard navigation side of the presenter (one per process): builds route nodes, and hands
 * the car (plate and type) that routes are planned for to the standard navigation SDK.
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
        if (carNo != null) {
            BaiduNaviManagerFactory.getBaiduNaviManager().setCar(carNo, carType);
        }
    }

    public BNRoutePlanNode createNode(double longitude, double latitude) {
        return new BNRoutePlanNode.Builder().longitude(longitude).latitude(latitude).build();
    }
}
