/*
 * Collects the route request for starting navigation: start and end nodes, optional via nodes,
 * coordinate type, calculation mode and three route-preference ints. The preferences have setters
 * only, and they leave the object through getExtJson and toString. All fields start at null or 0.
 */
package com.baidu.mapapi.privatenavi.navi.guidance.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 导航启动参数：起终点、途经点、坐标系、算路模式及路线偏好
 */
public class BDNaviLaunchParam {

    private BDNaviRouteNodeInfo startNodeInfo;
    private BDNaviRouteNodeInfo endNodeInfo;
    private List<BDNaviRouteNodeInfo> viaNodes;
    private int coordType;
    private int calMode;
    /**
     * avoidType, exemptionType and specify are written into the ext JSON under their own names,
     * replacing any same-named key that came from GlobalExtendInfo.
     */
    private int avoidType;
    private int exemptionType;
    private int specify;

    public BDNaviRouteNodeInfo getStartNodeInfo() {
        return startNodeInfo;
    }

    public void setStartNodeInfo(BDNaviRouteNodeInfo startNodeInfo) {
        this.startNodeInfo = startNodeInfo;
    }

    public BDNaviRouteNodeInfo getEndNodeInfo() {
        return endNodeInfo;
    }

    public void setEndNodeInfo(BDNaviRouteNodeInfo endNodeInfo) {
        this.endNodeInfo = endNodeInfo;
    }

    public List<BDNaviRouteNodeInfo> getViaNodes() {
        return viaNodes;
    }

    public void setViaNodes(List<BDNaviRouteNodeInfo> viaNodes) {
        this.viaNodes = viaNodes;
    }

    public int getCoordType() {
        return coordType;
    }

    public void setCoordType(int coordType) {
        this.coordType = coordType;
    }

    public int getCalMode() {
        return calMode;
    }

    public void setCalMode(int calMode) {
        this.calMode = calMode;
    }

    public void setAvoidType(int avoidType) {
        this.avoidType = avoidType;
    }

    public void setExemptionType(int exemptionType) {
        this.exemptionType = exemptionType;
    }

    public void setSpecify(int specify) {
        this.specify = specify;
    }

    /**
     * 扩展参数JSON：车辆扩展信息（可为空）加上路线偏好
     */
    public String getExtJson(GlobalExtendInfo extendInfo) {
        try {
            // A null extendInfo gives a JSON with only the three preferences. For example,
            // avoidType 1 with the others unset gives avoidType 1, exemptionType 0 and specify 0.
            JSONObject json = extendInfo == null ? new JSONObject() : new JSONObject(extendInfo.toJsonString());
            json.put("avoidType", avoidType);
            json.put("exemptionType", exemptionType);
            json.put("specify", specify);
            return json.toString();
        } catch (JSONException e) {
            // Reached if the extension string does not parse, and in that case the preferences are
            // dropped as well.
            return "{}";
        }
    }

    @Override
    public String toString() {
        return "BDNaviLaunchParam{start=" + startNodeInfo + ", end=" + endNodeInfo + ", via=" + viaNodes
                + ", coordType=" + coordType + ", calMode=" + calMode + ", avoidType=" + avoidType
                + ", exemptionType=" + exemptionType + ", specify=" + specify + "}";
    }
}
