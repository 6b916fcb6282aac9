package navi.sdk.core.helper;

import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.navi.BDNaviNativeManager;
import com.baidu.mapapi.privatenavi.navi.guidance.BDNaviGuidanceManager;

/**
 * The SDK's guidance manager, reached through the native manager of {@link BDNaviManager}.
 */
public class NaviSdkHelper {
    /**
     * Null while the SDK has no native manager (not initialised yet, or destroyed).
     */
    public static BDNaviGuidanceManager getInstance() {
        BDNaviNativeManager nativeManager = BDNaviManager.getInstance().getBDNaviNativeManager();
        return nativeManager == null ? null : nativeManager.getBDNaviGuidanceManager();
    }
}
