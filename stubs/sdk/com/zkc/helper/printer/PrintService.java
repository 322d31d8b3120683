// Stand-in for the ZKC printer SDK's PrintService: the printer's line width in bytes
// (48 = 384 dots) and the "buffer full" flag the app keeps from the printer's replies.
package com.zkc.helper.printer;

public class PrintService {
	public static int imageWidth = 48;
	public static boolean isFUll = false;
}
