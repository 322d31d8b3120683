/*
 * Turns a bit mask of request flags into a map of extra request fields. The uid and token come
 * from NorrariaConstant, and the device and system values are fixed.
 */
package com.norraria.library.http;

import com.norraria.library.NorrariaConstant;

import java.util.HashMap;

public class ExtraInfo {

    public static final int RequestNone = 0;
    public static final int RequestUid = 1;
    public static final int RequestToken = 4;
    public static final int RequestDevice = 8;
    public static final int RequestSystem = 16;

    /**
     * Each flag bit is tested on its own, so flags combine: info 5 (1|4) gives uid and token, and
     * 0 gives an empty map.
     */
    public static final HashMap<String, Object> getExtroInfos(int info) {
        HashMap<String, Object> result = new HashMap<String, Object>();
        if ((info & RequestUid) != 0) {
            result.put(HttpStringConstant.Uid, NorrariaConstant.userId);
        }
        if ((info & RequestToken) != 0) {
            result.put(HttpStringConstant.Token, NorrariaConstant.token);
        }
        if ((info & RequestDevice) != 0) {
            result.put(HttpStringConstant.Device, "0");
        }
        if ((info & RequestSystem) != 0) {
            result.put(HttpStringConstant.SystemKey, "Android");
        }
        return result;
    }

}
