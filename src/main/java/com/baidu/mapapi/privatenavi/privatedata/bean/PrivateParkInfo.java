/*
 * Describes one park entry: code, num, name, hash, download URL and version. It is parsed from
 * JSON and written back under the same six keys. PrivateDataInfo.merge uses code to tell parks
 * apart.
 */
package com.baidu.mapapi.privatenavi.privatedata.bean;

import android.text.TextUtils;

import com.baidu.platform.comapi.util.JsonBuilder;

import java.io.Serializable;

import org.json.JSONObject;

public class PrivateParkInfo implements Serializable {

    private String code;

    private String num;

    private String name;

    private String hash;

    private String downloadUrl;

    private String version;

    /**
     * A null json gives an instance with every field null. Otherwise each missing key becomes an
     * empty string through optString.
     */
    public static PrivateParkInfo fromJson(JSONObject json) {
        PrivateParkInfo info = new PrivateParkInfo();
        if (json != null) {
            info.setCode(json.optString("code"));
            info.setNum(json.optString("num"));
            info.setName(json.optString("name"));
            info.setHash(json.optString("hash"));
            info.setDownloadUrl(json.optString("downloadUrl"));
            info.setVersion(json.optString("version"));
        }

        return info;
    }

    public String getCode() {
        return code;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Built from num alone. For example, num "12" gives "_12", while a null or empty num gives
     * "_0".
     */
    public String getFilenamePrefix() {
        if (TextUtils.isEmpty(num)) {
            return "_0";
        } else {
            return "_" + num;
        }
    }

    public String getHash() {
        return hash;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getVersion() {
        return version;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Writes the six fields in a fixed order under the keys fromJson reads, so the output can be
     * parsed back into an equal set of fields.
     */
    public String toJsonString() {
        JsonBuilder jb = new JsonBuilder();
        jb.object();
        jb.key("code");
        jb.value(code);
        jb.key("num");
        jb.value(num);
        jb.key("name");
        jb.value(name);
        jb.key("hash");
        jb.value(hash);
        jb.key("downloadUrl");
        jb.value(downloadUrl);
        jb.key("version");
        jb.value(version);
        jb.endObject();

        return jb.getJson();
    }
}
