// Stand-in for the native engine manager (the engine is not available): creates and releases NaviEngine
// instances and hands out their sub-system handles (engine id << 4 | sub-system id).
package com.carman.baidumap.engine;

import com.baidu.platform.comjni.privatenavi.JNIEngineManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JNIEngineManager.class)
public class ShadowJNIEngineManager {

    @Implementation
    protected static void setPrivateNetMode(boolean flag) {
        NaviEngine.privateNetMode = flag;
    }

    /** an id of a live engine attaches to it; any other id makes a new engine */
    @Implementation
    protected int initBaseManager(Object hostParam, long id, long[] naviId) {
        NaviEngine engine = NaviEngine.ENGINES.get(id);
        naviId[0] = (engine != null ? engine : NaviEngine.create()).id;
        return 0;
    }

    @Implementation
    protected void uninitBaseManager(long naviId) {
        NaviEngine engine = NaviEngine.ENGINES.get(naviId);
        if (engine != null) {
            engine.release();
        }
    }

    @Implementation
    protected int getSubSysHandle(long naviId, int subSysID, long[] nCallBackId) {
        if (!NaviEngine.ENGINES.containsKey(naviId)) {
            return -1;
        }
        nCallBackId[0] = naviId << 4 | subSysID;
        return 0;
    }
}
