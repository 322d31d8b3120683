/*
 * Sends a broadcast that carries only the given action, through the application context held in
 * NorrariaConstant.appContext.
 */
package com.norraria.llpicker.receiver;

import android.content.Intent;

import com.norraria.library.NorrariaConstant;

public class BroadcastUtil {

	public static void sendBroadCast(String broadcastAction) {
		Intent intent = new Intent();
		// 设置意向动作
		intent.setAction(broadcastAction);
		NorrariaConstant.appContext.sendBroadcast(intent);
	}

}
