/*
 * Holds the private park data set: a version string, a config download URL and a list of park
 * entries, read from and written to JSON. fromJson and toJsonString use the same three keys,
 * "latestVersion", "cfgDownloadUrl" and "parks". Each park's JSON is handled by PrivateParkInfo's
 * own fromJson and toJsonString. merge builds a new instance from two of these and leaves both
 * inputs unchanged.
 */
package com.baidu.mapapi.privatenavi.privatedata.bean;

import android.text.TextUtils;

import com.baidu.platform.comapi.util.JsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivateDataInfo implements Serializable {

    private String cfgDownloadUrl;

    private String latestVersion;

    private List<PrivateParkInfo> parks;

    /**
     * json must not be null, because optString is called on it directly. A missing key gives an
     * empty string from org.json's optString. A missing "parks" array gives an empty list, not
     * null. An array element that is not an object comes back null from optJSONObject, and
     * PrivateParkInfo.fromJson turns it into a park with all fields null.
     */
    public static PrivateDataInfo fromJson(JSONObject json) {
        PrivateDataInfo info = new PrivateDataInfo();
        info.setLatestVersion(json.optString("latestVersion"));
        info.setCfgDownloadUrl(json.optString("cfgDownloadUrl"));

        JSONArray parksArr = json.optJSONArray("parks");
        List<PrivateParkInfo> parks = new ArrayList<PrivateParkInfo>();
        if (parksArr != null) {
            for (int i = 0; i < parksArr.length(); i++) {
                JSONObject obj = parksArr.optJSONObject(i);
                PrivateParkInfo park = PrivateParkInfo.fromJson(obj);
                parks.add(park);
            }
        }
        info.setParks(parks);

        return info;
    }

    public String getCfgDownloadUrl() {
        return cfgDownloadUrl;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public List<PrivateParkInfo> getParks() {
        return parks;
    }

    /**
     * Starts from a copy of this, then takes the version and URL from newInfo only when this
     * version is null or empty; both are replaced together. New parks are appended only when no
     * park already in the result has the same code. For example, old codes [A, B] and new codes
     * [B, C] give [A, B, C], and the old B is kept. A null newInfo returns a plain copy.
     */
    public PrivateDataInfo merge(PrivateDataInfo newInfo) {
        PrivateDataInfo info = new PrivateDataInfo();
        info.cfgDownloadUrl = cfgDownloadUrl;
        info.latestVersion = latestVersion;
        // A new list, so the parks added below never reach this.parks; the park objects themselves
        // are shared, not copied.
        info.parks = this.parks != null ? new ArrayList<>(this.parks) : null;

        if (newInfo == null) {
            return info;
        }

        if (TextUtils.isEmpty(info.latestVersion)) {
            info.cfgDownloadUrl = newInfo.cfgDownloadUrl;
            info.latestVersion = newInfo.latestVersion;
        }

        if (info.parks == null) {
            info.parks = new ArrayList<>();
        }
        List<PrivateParkInfo> newParks = newInfo.getParks();
        if (newParks != null) {
            for (PrivateParkInfo newPark : newParks) {
                boolean exist = false;
                // The loop runs over info.parks, which grows as parks are added. Duplicates inside
                // newParks are therefore dropped too: new codes [C, C] add one C. TextUtils.equals
                // treats two null codes as equal.
                for (PrivateParkInfo oldPark : info.parks) {
                    if (TextUtils.equals(newPark.getCode(), oldPark.getCode())) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    info.parks.add(newPark);
                }
            }
        }

        return info;
    }

    public void setCfgDownloadUrl(String cfgDownloadUrl) {
        this.cfgDownloadUrl = cfgDownloadUrl;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setParks(List<PrivateParkInfo> parks) {
        this.parks = parks;
    }

    /**
     * The "parks" array is always written, and it is empty when parks is null. Each element is the
     * park's own toJsonString output passed to valueDirect.
     */
    public String toJsonString() {
        JsonBuilder jb = new JsonBuilder();
        jb.object();
        jb.key("latestVersion").value(latestVersion);
        jb.key("cfgDownloadUrl").value(cfgDownloadUrl);
        jb.key("parks");
        jb.arrayValue();
        if (parks != null) {
            for (PrivateParkInfo park : parks) {
                jb.valueDirect(park.toJsonString());
            }
        }
        jb.endArrayValue();
        jb.endObject();

        return jb.getJson();
    }

}
