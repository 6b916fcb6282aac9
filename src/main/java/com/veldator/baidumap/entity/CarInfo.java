/*
 * Mutable holder for four string identifiers of a vehicle being sent: vehicle, type, work order
 * and entry number. They are exposed both as public fields and through getters and setters.
 */
package com.veldator.baidumap.entity;

/**
 * 发送车辆实体类
 */
public class CarInfo {
    public String carNo;//车辆id
    public String carType;//类型
    public String taskNo;//工单id
    public String ticketNo;//入场编号

    /**
     * All four values are stored as given, with no null or format checks.
     */
    public CarInfo(String carNo, String carType, String taskNo, String ticketNo) {
        this.carNo = carNo;
        this.carType = carType;
        this.taskNo = taskNo;
        this.ticketNo = ticketNo;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCarType() {
        return carType;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }
}
