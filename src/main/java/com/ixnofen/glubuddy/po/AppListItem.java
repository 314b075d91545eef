/*
 * Mutable holder for one entry in an app list: name, description, installed flag, icon id, update
 * path, type and version type. It has one getter and one setter per field and no logic.
 */
package com.ixnofen.glubuddy.po;

public class AppListItem {
	private String appName;
	private String appDescription;
	/**
	 * The getter is isInstalled and the setter is setInstalled, following the JavaBean style for
	 * booleans.
	 */
	private boolean isInstalled;
	private int iconId;
	private String appUpdatePath;
	private String appType;
	
	/**
	 * No constants are defined for appVersionType here. It stays 0 until setAppVersionType is
	 * called.
	 */
	private int appVersionType;
	
	public int getAppVersionType() {
		return appVersionType;
	}
	
	public void setAppVersionType(int appVersionType) {
		this.appVersionType = appVersionType;
	}

	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getAppDescription() {
		return appDescription;
	}
	public void setAppDescription(String appDescription) {
		this.appDescription = appDescription;
	}
	public boolean isInstalled() {
		return isInstalled;
	}
	public void setInstalled(boolean isInstalled) {
		this.isInstalled = isInstalled;
	}
	public int getIconId() {
		return iconId;
	}
	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
	public String getAppUpdatePath() {
		return appUpdatePath;
	}
	public void setAppUpdatePath(String appUpdatePath) {
		this.appUpdatePath = appUpdatePath;
	}
	public String getAppType() {
		return appType;
	}
	public void setAppType(String appType) {
		this.appType = appType;
	}
	
	
}
