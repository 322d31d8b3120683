/*
 * Plain holder for a product's name, quantity, unit price, total price and barcode.
 */
package com.norraria.llpicker.entity;

public class Product {
	private String name;
	private int productNum;
	private double productPrice;
	/**
	 * The total is stored as given, not computed from quantity times unit price, so callers must
	 * set it separately.
	 */
	private double totalPrice;
	private String barcode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getProductNum() {
		return productNum;
	}

	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}

	public double getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
}
