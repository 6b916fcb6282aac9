package navi.ui.activity.callback;

import android.util.Log;
import android.view.View;

import com.baidu.mapapi.privatenavi.navi.guidance.model.BindRoadParam;
import com.veldator.baidumap.activity.PrivateNaviActivity;
import com.veldator.baidumap.guide.NaviCallBack;
import com.veldator.baidumap.guide.NaviInfoCallBack;
import com.veldator.baidumap.guide.NaviSdkInitCallback;
import com.veldator.baidumap.view.CarmanMapView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SDK init result of {@link PrivateNaviActivity} after the key check passed. On success it shows
 * the map: its guidance events (this object) are attached before the map is created, map taps pick
 * the start and end, and location starts once permitted. It then shows the remaining distance and
 * time and hands them, and the arrival, to the host's {@link NaviCallBack}. A failed init falls
 * back to the offline init of {@code checkNetworkAndInitSdk}.
 */
public class NaviInitCallback implements NaviSdkInitCallback, NaviInfoCallBack {
    public final PrivateNaviActivity activity;

    public NaviInitCallback(PrivateNaviActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        CarmanMapView mapView = PrivateNaviActivity.getMapView(activity);
        if (mapView == null) {
            return;
        }
        mapView.addNaviInfoListener(this);
        mapView.createMap();
        PrivateNaviActivity.setMapClickListener(activity);
        if (activity.hasLocationPermission()) {
            mapView.initLocation();
        } else {
            PrivateNaviActivity.runRequestLocationPermissions(activity);
        }
    }

    @Override
    public void onFailed() {
        Log.d("PrivateNaviActivity", "sdk init failed");
        PrivateNaviActivity.runCheckNetworkAndInitSdk(activity);
    }

    private static NaviCallBack hostCallback() {
        return PrivateNaviActivity.naviCallBackRef == null ? null : PrivateNaviActivity.naviCallBackRef.get();
    }

    @Override
    public void onStartNavi(BindRoadParam bindRoadParam) {
        PrivateNaviActivity.getBottomLayout(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopNavi(BindRoadParam bindRoadParam) {
        PrivateNaviActivity.getBottomLayout(activity).setVisibility(View.GONE);
    }

    @Override
    public void onRemainDistanceUpdate(int remainDistance) {
        activity.setTotalRemainDistance(remainDistance);
        NaviCallBack callBack = hostCallback();
        if (callBack != null) {
            callBack.onRemainDistanceUpdate(remainDistance, PrivateNaviActivity.getCustomLayout(activity),
                    PrivateNaviActivity.getPositionText(activity));
        }
    }

    @Override
    public void onRemainTimeUpdate(int remainTime) {
        activity.setTotalRemainTime(remainTime);
        // 预计到达时间
        PrivateNaviActivity.getArriveTimeView(activity).setText(new SimpleDateFormat("HH:mm", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + remainTime * 1000L)));
        NaviCallBack callBack = hostCallback();
        if (callBack != null) {
            callBack.onRemainTimeUpdate(remainTime);
        }
    }

    @Override
    public void onArriveDest() {
        NaviCallBack callBack = hostCallback();
        if (callBack != null) {
            callBack.onArriveDest();
        }
    }
}
