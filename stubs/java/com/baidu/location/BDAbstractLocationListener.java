// Stand-in for the location SDK's listener (the vendor SDK is not available): receives each fix.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
