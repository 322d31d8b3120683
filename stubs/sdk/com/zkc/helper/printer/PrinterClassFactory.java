// Stand-in for the ZKC printer SDK's PrinterClassFactory: type 0 is a Bluetooth printer.
package com.zkc.helper.printer;

import android.content.Context;
import android.os.Handler;

public class PrinterClassFactory {
	/**
	 * @param stateHandler gets what=1 (arg1 6 connected, 5 failed, 4 lost) and what=2 (obj = bytes read)
	 * @param deviceHandler gets what=1 with each Device found while scanning
	 * @return the printer, or null for a type other than 0
	 */
	public static PrinterClass create(int type, Context context, Handler stateHandler, Handler deviceHandler) {
		if (type != 0) {
			return null;
		}
		return new BtPrinter(context, stateHandler, deviceHandler);
	}
}
