// Stand-in for the ZKC printer SDK's PrinterClass: what the app asks of a printer.
// States read by the app: 2 connecting, 3 connected, 5 failed/lost, 7 scanning, 8 scan done.
package com.zkc.helper.printer;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

public interface PrinterClass {
	int getState();

	void setState(int state);

	boolean IsOpen();

	void open(Context context);

	void scan();

	List<Device> getDeviceList();

	void connect(String address);

	void disconnect();

	void close(Context context);

	boolean write(byte[] data);

	boolean printText(String text);

	boolean printImage(Bitmap bitmap);
}
