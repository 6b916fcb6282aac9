// Stand-in for the navigation SDK's cruise-mode manager interface (the vendor SDK is not available).
package com.baidu.navisdk.adapter;

public interface IBNCruiserManager {
    boolean isCruiserStarted();

    void stopCruise();
}
