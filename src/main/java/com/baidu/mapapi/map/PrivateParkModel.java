/*
 * Plain holder for one park entry of the private layer: its code, name, number and version, all
 * kept as unvalidated strings that read null until set.
 */
package com.baidu.mapapi.map;

public class PrivateParkModel {

	private String parkCode;
	private String parkName;
	private String parkNum;
	private String version;

	public String getParkCode() {
		return parkCode;
	}

	public void setParkCode(String parkCode) {
		this.parkCode = parkCode;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public String getParkNum() {
		return parkNum;
	}

	public void setParkNum(String parkNum) {
		this.parkNum = parkNum;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
