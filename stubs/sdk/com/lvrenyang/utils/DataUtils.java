// Stand-in for the MPT printer SDK's DataUtils: joins byte arrays into one.
package com.lvrenyang.utils;

public class DataUtils {
	public static byte[] byteArraysToBytes(byte[][] data) {
		int len = 0;
		for (byte[] d : data) {
			len += d.length;
		}
		byte[] result = new byte[len];
		int pos = 0;
		for (byte[] d : data) {
			System.arraycopy(d, 0, result, pos, d.length);
			pos += d.length;
		}
		return result;
	}
}
