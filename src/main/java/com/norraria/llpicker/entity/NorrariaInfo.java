/*
 * Holds a single integer id with a getter and a setter.
 */
package com.norraria.llpicker.entity;

public class NorrariaInfo {
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
