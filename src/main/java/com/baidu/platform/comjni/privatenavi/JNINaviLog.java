/*
 * Declares native logging hooks: a log file path that is set, replaced and released, level and
 * module filters, and a direct log call.
 */
package com.baidu.platform.comjni.privatenavi;

public class JNINaviLog {

    public native boolean initFilePath(String path);

    public native boolean updateFilePath(String path);

    public native boolean unInitFilePath();

    /**
     * 设置日志打印等级
     * @param nPrintLevel 打印的日志等级设置
     */
    public native void setPrintLevel(int nPrintLevel);

    /**
     * 设置打印那些模块的日志
     * @param nPrintModule
     */
    public native void setPrintModule(int nPrintModule);

    /**
     * Level and module are passed as plain ints with each message.
     */
    public native void privateNaviLog(int nLevelValue, int nModuleValue, String sMsg);
}
