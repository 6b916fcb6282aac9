package com.baidu.mapapi.privatenavi.navi.guidance.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆扩展信息（车型、车牌、任务号、票号及附加键值），以JSON交给引擎
 */
public class GlobalExtendInfo {

    private String carType;
    private String carNo;
    private String taskNo;
    private String ticketNo;
    private final List<KeyValueItem> keyValues = new ArrayList<>();

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    /**
     * A later item with the same key replaces the earlier one in the JSON; null keys or values are left out.
     */
    public void addKeyValueInfo(KeyValueItem item) {
        keyValues.add(item);
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("carType", carType);
            json.putOpt("carNo", carNo);
            json.putOpt("taskNo", taskNo);
            json.putOpt("ticketNo", ticketNo);
            for (KeyValueItem item : keyValues) {
                json.putOpt(item.getKey(), item.getValue());
            }
        } catch (JSONException e) {
            // putOpt only throws for numbers that are not finite; these are all strings
        }
        return json.toString();
    }
}
