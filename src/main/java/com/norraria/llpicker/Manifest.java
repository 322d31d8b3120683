/*
 * Holds the app's custom permission name as a string constant.
 */
package com.norraria.llpicker;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.norraria.llpicker.permission.JPUSH_MESSAGE";
	}
}
