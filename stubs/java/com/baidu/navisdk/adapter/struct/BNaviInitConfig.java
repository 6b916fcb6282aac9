// Stand-in for the navigation SDK's init settings (the vendor SDK is not available).
package com.baidu.navisdk.adapter.struct;

import com.baidu.navisdk.adapter.IBaiduNaviManager;

/**
 * Holds only the init listener, which NaviManager.init reads and may find null.
 */
public class BNaviInitConfig {
    private final IBaiduNaviManager.INaviInitListener naviInitListener;

    BNaviInitConfig(IBaiduNaviManager.INaviInitListener naviInitListener) {
        this.naviInitListener = naviInitListener;
    }

    public IBaiduNaviManager.INaviInitListener getNaviInitListener() {
        return naviInitListener;
    }

    public static class Builder {
        private IBaiduNaviManager.INaviInitListener naviInitListener;

        public Builder naviInitListener(IBaiduNaviManager.INaviInitListener naviInitListener) {
            this.naviInitListener = naviInitListener;
            return this;
        }

        public BNaviInitConfig build() {
            return new BNaviInitConfig(naviInitListener);
        }
    }
}
