/*
 * Parcelable bundle of launch settings (server host and prefix, app identity, client id and key,
 * voice, HUD side) plus a nested NaviDO route config; NaviMapActivity reads it from the initConfig
 * intent extra. The parcel constructor and writeToParcel must read and write the fields in one
 * shared order, and that order differs from the declaration order.
 */
package com.zenvolor.map.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 初始化配置:读取参数配置
 */
public class InitDO implements Parcelable {

    //中间件服务地址
    private String host;
    //前缀
    private String prefix;
    //签名
    private String appSha1;
    //packageName
    private String packageName;
    //语音
    private String speakerId;
    //HUD位置
    private String hudGravity = "LEFT";
    //配置
    private NaviDO config;

    //客户端ID
    private String clientId;

    //端侧公钥
    private String publicKey;

    /**
     * Leaves every field null except hudGravity, which starts as LEFT.
     */
    public InitDO(){
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing the order on one
     * side only would shift every later value into the wrong field. The LEFT default is
     * overwritten here, so a hudGravity written as null comes back null.
     */
    protected InitDO(Parcel in) {
        host = in.readString();
        prefix = in.readString();
        appSha1 = in.readString();
        packageName = in.readString();
        clientId = in.readString();
        publicKey = in.readString();
        speakerId = in.readString();
        hudGravity = in.readString();
        // Read with NaviDO's class loader so its CREATOR can be found; it comes back null if null
        // was written.
        config = in.readParcelable(NaviDO.class.getClassLoader());
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public NaviDO getConfig() {
        return config;
    }

    public void setConfig(NaviDO config) {
        this.config = config;
    }

    public String getAppSha1() {
        return appSha1;
    }

    public void setAppSha1(String appSha1) {
        this.appSha1 = appSha1;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public String getHudGravity() {
        return hudGravity;
    }

    public void setHudGravity(String hudGravity) {
        this.hudGravity = hudGravity;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeString(prefix);
        dest.writeString(appSha1);
        dest.writeString(packageName);
        dest.writeString(clientId);
        dest.writeString(publicKey);
        dest.writeString(speakerId);
        dest.writeString(hudGravity);
        dest.writeParcelable(config, flags);
    }

    /**
     * Used by the platform, e.g. by getParcelableExtra in NaviMapActivity, to rebuild instances
     * through the parcel constructor.
     */
    public static final Creator<InitDO> CREATOR = new Creator<InitDO>() {
        @Override
        public InitDO createFromParcel(Parcel in) {
            return new InitDO(in);
        }

        @Override
        public InitDO[] newArray(int size) {
            return new InitDO[size];
        }
    };

}
