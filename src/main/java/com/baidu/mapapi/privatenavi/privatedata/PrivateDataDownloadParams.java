package com.baidu.mapapi.privatenavi.privatedata;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 私有化数据下载参数
 */
public class PrivateDataDownloadParams {

    /**
     * A plain holder with chaining setters and no validation. Any field may be null until it is
     * set.
     */
    private Context context;

    /**
     * The ak, sk and dk keys are kept and returned exactly as passed, with no trimming or checks.
     */
    private String ak;
    private String sk;
    private String dk;
    /**
     * The map and list are stored by reference. Later changes the caller makes to them show up
     * through these getters.
     */
    private Map<String, String> headers;
    private String prefix;
    private String host;
    private List<String> parkCodes;

    public String getAk() {
        return ak;
    }

    public Context getContext() {
        return context;
    }

    public String getDk() {
        return dk;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getHost() {
        return host;
    }

    public List<String> getParkCodes() {
        return parkCodes;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSk() {
        return sk;
    }

    /**
     * 地图服务分配的AK码
     *
     * @param ak 地图服务分配的AK码
     * @return 当前参数
     */
    public PrivateDataDownloadParams setAk(String ak) {
        this.ak = ak;
        return this;
    }

    /**
     * 应用上下文Context
     *
     * @param context 应用上下文Context
     * @return 当前参数
     */
    public PrivateDataDownloadParams setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * 地图服务分配的DK码
     *
     * @param dk 地图服务分配的DK码
     * @return 当前参数
     */
    public PrivateDataDownloadParams setDk(String dk) {
        this.dk = dk;
        return this;
    }

    /**
     * 请求头
     *
     * @param headers 请求头
     * @return 当前参数
     */
    public PrivateDataDownloadParams setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    /**
     * 私有化服务器域名
     *
     * @param host 私有化服务器域名
     * @return 当前参数
     */
    public PrivateDataDownloadParams setHost(String host) {
        this.host = host;
        return this;
    }

    /**
     * 特征数据的园区集合
     *
     * @param parkCodes 园区集合
     * @return 当前参数
     */
    public PrivateDataDownloadParams setParkCodes(List<String> parkCodes) {
        this.parkCodes = parkCodes;
        return this;
    }

    /**
     * 私有化链接前缀
     *
     * @param prefix 私有化链接前缀
     * @return 当前参数
     */
    public PrivateDataDownloadParams setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    /**
     * 地图服务分配的SK码
     *
     * @param sk 地图服务分配的SK码
     * @return 当前参数
     */
    public PrivateDataDownloadParams setSk(String sk) {
        this.sk = sk;
        return this;
    }
}
