package com.zenvolor.eport3;

/** 自动生成类。*/
public final class BuildConfig {
    /** 为 "release"。*/
    public static final String BUILD_TYPE = "release";
    /** 包名。*/
    public static final String APPLICATION_ID = "com.zenvolor.eport3";
    /** 版本号。*/
    public static final int VERSION_CODE = 1260;
    /** 版本名称。*/
    public static final String VERSION_NAME = "1.2.60";
    /** UTS版本。*/
    public static final String UTSVersion = "35444145353132";
    /** oak值。*/
    public static final String OAK = "YOUR_OAK";
    /** 是否DEBUG。*/
    public static final boolean DEBUG = false;
}
