package com.galterex.common.application.wurfl.supports;

/**
 * What the device behind a request can do, as the device repository tells it.
 */
public interface IUserDeviceInfo {

	public boolean isTabletDevice();

	public boolean isWirelessDevice();

	public boolean isWapDevice();

	public boolean isTouchDevice();
}
