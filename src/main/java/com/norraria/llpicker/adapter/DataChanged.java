/*
 * Callback contract with one no-argument method that signals that data has changed.
 */
package com.norraria.llpicker.adapter;

public interface DataChanged {
	public void onDataChanged();
}
