package app.navi.guide.listener;

import android.util.Log;

import com.baidu.navisdk.adapter.IBNaviListener;
import com.veldator.baidumap.activity.DemoGuideActivity;

/**
 * Guidance events of {@link DemoGuideActivity}: when the SDK ends guidance the page closes.
 */
public class GuideNaviListener implements IBNaviListener {
    private final DemoGuideActivity activity;

    public GuideNaviListener(DemoGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNaviGuideEnd() {
        Log.d(DemoGuideActivity.TAG, "onNaviGuideEnd");
        activity.finish();
    }
}
