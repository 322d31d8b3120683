/*
 * Plain holder for an address with its coordinates, contact name and phone number, all private and
 * reached through getters and setters.
 */
package com.norraria.llpicker.entity;

public class AddressInfo {
	private String address;
	/**
	 * Latitude and longitude default to 0 when never set, so an unset location cannot be told
	 * apart from 0,0.
	 */
	private double latitude;
	private double longitude;
	private String personName;
	private String phoneNum;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
