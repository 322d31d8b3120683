/*
 * Holds broadcast action strings; PRINTED is the single action defined here.
 */
package com.norraria.llpicker.receiver;

public class BroadcastAction {
	public static final String PRINTED = "PRINTED";

}
