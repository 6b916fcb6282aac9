package app.navi.guidance.core;

import com.baidu.mapapi.privatenavi.BDNaviManager;
import com.baidu.mapapi.privatenavi.navi.BDNaviNativeManager;
import com.baidu.mapapi.privatenavi.navi.guidance.BDNaviGuidanceManager;

/**
 * The guidance manager of the SDK's native manager, or null while the engine is not created.
 */
public final class GuidanceManagerProvider {
    private GuidanceManagerProvider() {
    }

    public static BDNaviGuidanceManager getGuidanceManager() {
        BDNaviNativeManager nativeManager = BDNaviManager.getInstance().getBDNaviNativeManager();
        return nativeManager == null ? null : nativeManager.getBDNaviGuidanceManager();
    }
}
