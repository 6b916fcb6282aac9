/*
 * Plain holder for an update query result: the latest version string, an update flag, park entries
 * and an error code, stored and returned without validation or copying.
 */
package com.baidu.mapapi.map;

import java.util.List;

public class PrivateDataResult {

	private String latestVersion;
	private boolean hasUpdate;

	private List<PrivateParkModel> parkModelList;

	/**
	 * Public field with no accessors, unlike the others; it stays null until assigned.
	 */
	public PrivateDataErrorCode errorCode;

	public boolean getHasUpdate() {
		return hasUpdate;
	}

	public void setHasUpdate(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}

	public String getLatestVersion() {
		return latestVersion;
	}

	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}

	public void setPrivateParkModelList(List<PrivateParkModel> parkModelList) {
		this.parkModelList = parkModelList;
	}

	public List<PrivateParkModel> getPrivateParkModelList() {
		return parkModelList;
	}
	
}
