/*
 * Network settings carried to the engine as a Bundle under the keys host, prefix and token. The
 * setters return this, so a config can be built in one chain.
 */
package com.baidu.mapapi.privatenavi.navi.guidance.model;

import android.os.Bundle;

/**
 * 导航网络配置项：服务地址、路径前缀和访问令牌
 */
public class CommonConfig {

    private String host;
    private String prefix;
    private String token;

    /**
     * @return null when the engine gave no config
     */
    public static CommonConfig fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        // Absent keys come back null, so a bundle with only a host gives a null prefix and token.
        return new CommonConfig().setHost(bundle.getString("host"))
                .setPrefix(bundle.getString("prefix")).setToken(bundle.getString("token"));
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("host", host);
        bundle.putString("prefix", prefix);
        bundle.putString("token", token);
        return bundle;
    }

    public String getHost() {
        return host;
    }

    public CommonConfig setHost(String host) {
        this.host = host;
        return this;
    }

    public String getPrefix() {
        return prefix;
    }

    public CommonConfig setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    public String getToken() {
        return token;
    }

    public CommonConfig setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String toString() {
        // Only whether a token is present is printed, so logging a config, as BDNaviManager.init
        // does, keeps the token value out of the log.
        return "CommonConfig{host=" + host + ", prefix=" + prefix + ", token=" + (token == null ? "none" : "set") + "}";
    }
}
