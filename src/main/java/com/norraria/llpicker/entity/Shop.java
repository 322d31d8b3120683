/*
 * Pairs a shop name with an AddressInfo; the address is stored by reference, not copied.
 */
package com.norraria.llpicker.entity;

public class Shop {
	private String name;
	private AddressInfo addressInfo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public AddressInfo getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(AddressInfo addressInfo) {
		this.addressInfo = addressInfo;
	}
}
