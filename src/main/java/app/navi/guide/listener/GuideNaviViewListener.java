package app.navi.guide.listener;

import com.baidu.navisdk.adapter.IBNaviViewListener;
import com.veldator.baidumap.activity.DemoGuideActivity;

/**
 * View events of {@link DemoGuideActivity}: the guidance view's back button acts as the page's back
 * key, which the activity hands to the SDK.
 */
public class GuideNaviViewListener implements IBNaviViewListener {
    private final DemoGuideActivity activity;

    public GuideNaviViewListener(DemoGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNaviBackClick() {
        activity.onBackPressed();
    }
}
