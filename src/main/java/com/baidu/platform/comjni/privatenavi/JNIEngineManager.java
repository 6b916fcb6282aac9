/*
 * Declares native engine hooks: a static network-mode switch, and init, uninit and
 * subsystem-handle calls keyed by long ids. The long arrays let native code write values back to
 * the caller, which a plain long could not.
 */
package com.baidu.platform.comjni.privatenavi;

public class JNIEngineManager {

    public static native void setPrivateNetMode(boolean flag);

    /**
     * 引擎初始化函数
     */
    public native int initBaseManager(Object hostParam, long id, long[] naviId);

    /**
     * 引擎反初始化函数
     */
    public native void uninitBaseManager(long naviId);

    public native int getSubSysHandle(long naviId, int subSysID, long[] nCallBackId);
}
