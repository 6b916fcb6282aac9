/*
 * Carries the via-node list and ext JSON used when guidance is updated mid-route. The list is
 * stored as given, not copied, and extJson has only a getter in this class.
 */
package com.baidu.mapapi.privatenavi.navi.guidance.model;

import java.util.List;

/**
 * 引导途中更新的途经点及扩展参数
 */
public class BDNaviViaParams {

    private List<BDNaviRouteNodeInfo> viaNodes;
    private String extJson;

    public List<BDNaviRouteNodeInfo> getViaNodes() {
        return viaNodes;
    }

    public void setViaNodes(List<BDNaviRouteNodeInfo> viaNodes) {
        this.viaNodes = viaNodes;
    }

    public String getExtJson() {
        return extJson;
    }

    @Override
    public String toString() {
        return "BDNaviViaParams{viaNodes=" + viaNodes + ", extJson=" + extJson + "}";
    }
}
