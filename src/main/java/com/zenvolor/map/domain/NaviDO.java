/*
 * Parcelable route and job settings for one navigation run: start, via points and end coordinates
 * with their coordinate system, or a place name when there are no coordinates, plus truck, task
 * and container data and the layout of the junction-view popup. NaviMapActivity fills in the end
 * point and coordinate type before navigation starts, and getCoorTypeEnum maps the stored
 * coordinate text onto the Baidu converter's enum. Nullable Boolean and Integer fields cross the
 * parcel with a leading marker byte, so a null survives a round trip.
 */
package com.zenvolor.map.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.List;

public class NaviDO implements Parcelable {

    private String terminalCode;
    //车牌号
    private String truckNo;
    //车类型：1是内部车辆，2是外部车辆
    private String truckType = "2";
    //坐标类型
    private String coorType = "WGS84";
    //模拟导航
    private Boolean simulate = false;
    //任务号
    private String taskNo;
    //充电小票号
    private String ticketNo;
    //出发点
    private String start;
    //途径点
    private List<String> viaPoints;
    //目的地，can null
    private String end;
    //目的地，无经纬度时的poi
    private String destination;
    //自动弹出路口大图布局宽
    private Integer layoutWidth;
    //自动弹出路口大图布局高
    private Integer layoutHeight;
    //自动弹出路口大图布局距顶部的偏移量
    private Integer layoutTop;
    //自动弹出路口大图布局距尾部的偏移量
    private Integer layoutRight;
    //集装箱号
    private String cntainerNo;
    //集装箱尺寸
    private String containerSize;
    //集装箱类型
    private String containerType;
    //重空标识
    private String productType;
    //作业类型
    private String businessType;
    //附近车辆
    private String nearbyVehiclesConditions;
    //覆盖物列表
    private List<String> queueTruck;

    //到达目的地自动结束
    private Boolean autoArriveDes = false;

    /**
     * Field initializers give new instances truckType 2, coorType WGS84, and simulate and
     * autoArriveDes false; every other field starts null.
     */
    public NaviDO(){
    }

    /**
     * Field order here must match writeToParcel exactly. Each field is assigned from the parcel,
     * so the initializer defaults do not survive: a truckType written as null comes back null, not
     * 2. Both lists are rebuilt from the parcel and are null if null was written.
     */
    protected NaviDO(Parcel in) {
        terminalCode = in.readString();
        taskNo = in.readString();
        ticketNo = in.readString();
        truckNo = in.readString();
        truckType = in.readString();
        coorType = in.readString();
        start = in.readString();
        viaPoints = in.createStringArrayList();
        end = in.readString();
        destination = in.readString();
        cntainerNo = in.readString();
        containerSize = in.readString();
        containerType = in.readString();
        businessType = in.readString();
        productType = in.readString();
        queueTruck = in.createStringArrayList();
        // Three-state decode of a nullable Boolean: 0 is null, 1 is true, and any other byte is
        // false (writeToParcel writes 2 for false).
        byte tmpSimulate = in.readByte();
        simulate = tmpSimulate == 0 ? null : tmpSimulate == 1;
        // Each nullable Integer is a presence byte, followed by the int only when that byte is
        // non-zero; e.g. layoutWidth 300 is read as byte 1 then int 300, and a null width as byte
        // 0 alone.
        if (in.readByte() == 0) {
            layoutWidth = null;
        } else {
            layoutWidth = in.readInt();
        }
        if (in.readByte() == 0) {
            layoutHeight = null;
        } else {
            layoutHeight = in.readInt();
        }
        if (in.readByte() == 0) {
            layoutTop = null;
        } else {
            layoutTop = in.readInt();
        }
        if (in.readByte() == 0) {
            layoutRight = null;
        } else {
            layoutRight = in.readInt();
        }
        byte tmpAutoArriveDes = in.readByte();
        autoArriveDes = (tmpAutoArriveDes == 0) ? null : (tmpAutoArriveDes == 1? true:false);
        // Read last because writeToParcel writes it last, after the autoArriveDes byte.
        nearbyVehiclesConditions = in.readString();
    }

    public Boolean getSimulate() {
        return simulate;
    }

    public void setSimulate(Boolean simulate) {
        this.simulate = simulate;
    }

    public String getTruckNo() {
        return truckNo;
    }

    public void setTruckNo(String truckNo) {
        this.truckNo = truckNo;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public List<String> getViaPoints() {
        return viaPoints;
    }

    public void setViaPoints(List<String> viaPoints) {
        this.viaPoints = viaPoints;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getCntainerNo() {
        return cntainerNo;
    }

    public void setCntainerNo(String cntainerNo) {
        this.cntainerNo = cntainerNo;
    }

    public String getContainerSize() {
        return containerSize;
    }

    public void setContainerSize(String containerSize) {
        this.containerSize = containerSize;
    }

    public String getContainerType() {
        return containerType;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public String getTruckType() {
        return truckType;
    }

    public void setTruckType(String truckType) {
        this.truckType = truckType;
    }

    public Integer getLayoutWidth() {
        return layoutWidth;
    }

    public void setLayoutWidth(Integer layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    public Integer getLayoutHeight() {
        return layoutHeight;
    }

    public void setLayoutHeight(Integer layoutHeight) {
        this.layoutHeight = layoutHeight;
    }

    public List<String> getQueueTruck() {
        return queueTruck;
    }

    public void setQueueTruck(List<String> queueTruck) {
        this.queueTruck = queueTruck;
    }

    public Integer getLayoutTop() {
        return layoutTop;
    }

    public void setLayoutTop(Integer layoutTop) {
        this.layoutTop = layoutTop;
    }

    public Integer getLayoutRight() {
        return layoutRight;
    }

    public void setLayoutRight(Integer layoutRight) {
        this.layoutRight = layoutRight;
    }

    public Boolean getAutoArriveDes() {
        return autoArriveDes;
    }

    public void setAutoArriveDes(Boolean autoArriveDes) {
        this.autoArriveDes = autoArriveDes;
    }

    public String getNearbyVehiclesConditions() {
        return nearbyVehiclesConditions;
    }

    public void setNearbyVehiclesConditions(String nearbyVehiclesConditions) {
        this.nearbyVehiclesConditions = nearbyVehiclesConditions;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    /**
     * Compares case-insensitively: WGS84 gives GPS, GCJ02 gives COMMON, and anything else,
     * including null, gives BD09LL. For example, the BD09LL that getEndLatLng sets maps to BD09LL,
     * while the field's default WGS84 maps to GPS.
     */
    public CoordinateConverter.CoordType getCoorTypeEnum(){
        return "WGS84".equalsIgnoreCase(coorType) ? CoordinateConverter.CoordType.GPS :
                ("GCJ02".equalsIgnoreCase(coorType) ? CoordinateConverter.CoordType.COMMON : CoordinateConverter.CoordType.BD09LL);
    }

    /**
     * 是否内部车辆
     */
    public boolean isInternalTruck(){
        // Only the exact string 1 counts as internal; the default 2, null or any other value
        // returns false.
        return "1".equals(this.truckType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the parcel constructor reads; a new field must go into the same position
     * on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(terminalCode);
        dest.writeString(taskNo);
        dest.writeString(ticketNo);
        dest.writeString(truckNo);
        dest.writeString(truckType);
        dest.writeString(coorType);
        dest.writeString(start);
        dest.writeStringList(viaPoints);
        dest.writeString(end);
        dest.writeString(destination);
        dest.writeString(cntainerNo);
        dest.writeString(containerSize);
        dest.writeString(containerType);
        dest.writeString(businessType);
        dest.writeString(productType);
        dest.writeStringList(queueTruck);
        // Encodes the Boolean as 0 for null, 1 for true and 2 for false, matching the decode in
        // the parcel constructor.
        dest.writeByte((byte) (simulate == null ? 0 : simulate ? 1 : 2));
        // The presence byte comes first and the int only when non-null, so the reader knows
        // whether an int follows.
        if (layoutWidth == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(layoutWidth);
        }
        if (layoutHeight == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(layoutHeight);
        }
        if (layoutTop == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(layoutTop);
        }
        if (layoutRight == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(layoutRight);
        }
        // Same three-state Boolean encoding as simulate.
        dest.writeByte((byte) (autoArriveDes == null ? 0 : autoArriveDes ? 1 : 2));
        dest.writeString(nearbyVehiclesConditions);
    }

    /**
     * Lets InitDO's readParcelable, or any other parcel reader, rebuild a NaviDO through the
     * parcel constructor.
     */
    public static final Creator<NaviDO> CREATOR = new Creator<NaviDO>() {
        @Override
        public NaviDO createFromParcel(Parcel in) {
            return new NaviDO(in);
        }

        @Override
        public NaviDO[] newArray(int size) {
            return new NaviDO[size];
        }
    };
}
