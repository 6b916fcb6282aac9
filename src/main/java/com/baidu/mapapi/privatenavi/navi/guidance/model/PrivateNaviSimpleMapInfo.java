/*
 * Mutable holder for one simple-map prompt. It holds the current segment's length, the distance to
 * the next guidance point, whether the next step carries a turn message, the next road's name and
 * a splice type. Every field has a getter and a setter, starts at 0, false or null, and is not
 * checked.
 */
package com.baidu.mapapi.privatenavi.navi.guidance.model;

/**
 * 简图提示：当前段长度、到下一引导点的距离、下一道路名等
 */
public class PrivateNaviSimpleMapInfo {

    private int paragraphLength;
    private int distToNextGP;
    private boolean nextStepTurnMsg;
    private String nextRouteName;
    private int enSpliceType;

    public int getParagraphLength() {
        return paragraphLength;
    }

    public void setParagraphLength(int paragraphLength) {
        this.paragraphLength = paragraphLength;
    }

    public int getDistToNextGP() {
        return distToNextGP;
    }

    public void setDistToNextGP(int distToNextGP) {
        this.distToNextGP = distToNextGP;
    }

    public boolean isNextStepTurnMsg() {
        return nextStepTurnMsg;
    }

    public void setNextStepTurnMsg(boolean nextStepTurnMsg) {
        this.nextStepTurnMsg = nextStepTurnMsg;
    }

    public String getNextRouteName() {
        return nextRouteName;
    }

    public void setNextRouteName(String nextRouteName) {
        this.nextRouteName = nextRouteName;
    }

    public int getEnSpliceType() {
        return enSpliceType;
    }

    public void setEnSpliceType(int enSpliceType) {
        this.enSpliceType = enSpliceType;
    }

    @Override
    public String toString() {
        // Prints every field for logging, with a null road name shown as null.
        return "PrivateNaviSimpleMapInfo{paragraphLength=" + paragraphLength + ", distToNextGP=" + distToNextGP
                + ", nextStepTurnMsg=" + nextStepTurnMsg + ", nextRouteName=" + nextRouteName
                + ", enSpliceType=" + enSpliceType + "}";
    }
}
