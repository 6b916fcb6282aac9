/*
 * Mutable record of one event the engine reports, such as spoken text, position, and current
 * versus limit speed. Only kind and speakingText have getters. Every other field is write-only and
 * shows up only through toString, which prints eventsKinds element by element.
 */
package com.baidu.mapapi.privatenavi.navi.guidance.model;

import java.util.Arrays;

/**
 * 引擎上报的事件信息
 */
public class EventReportInfo {

    private int kind;
    private String speakingText;
    private int timestamp;
    private double latitude;
    private double longitude;
    private double speedCurrent;
    private double speedLimit;
    /**
     * Stores the caller's array without copying, so later changes the caller makes to it show up
     * in toString.
     */
    private int[] eventsKinds;
    private String repeatId;
    private int voiceLevel;

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getSpeakingText() {
        return speakingText;
    }

    public void setSpeakingText(String speakingText) {
        this.speakingText = speakingText;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSpeedCurrent(double speedCurrent) {
        this.speedCurrent = speedCurrent;
    }

    public void setSpeedLimit(double speedLimit) {
        this.speedLimit = speedLimit;
    }

    public void setEventsKinds(int[] eventsKinds) {
        this.eventsKinds = eventsKinds;
    }

    public void setRepeatId(String repeatId) {
        this.repeatId = repeatId;
    }

    public void setVoiceLevel(int voiceLevel) {
        this.voiceLevel = voiceLevel;
    }

    @Override
    public String toString() {
        // A null eventsKinds prints as null rather than throwing, since Arrays.toString accepts
        // null.
        return "EventReportInfo{kind=" + kind + ", speakingText=" + speakingText + ", timestamp=" + timestamp
                + ", latitude=" + latitude + ", longitude=" + longitude + ", speedCurrent=" + speedCurrent
                + ", speedLimit=" + speedLimit + ", eventsKinds=" + Arrays.toString(eventsKinds)
                + ", repeatId=" + repeatId + ", voiceLevel=" + voiceLevel + "}";
    }
}
