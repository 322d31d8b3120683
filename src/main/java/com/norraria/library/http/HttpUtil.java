/*
 * Builds a fresh request parameter map on each call, holding only the API version entry, ver
 * mapped to 2.0.
 */
package com.norraria.library.http;

import java.util.HashMap;

public class HttpUtil {

    public static HashMap<String, Object> getSystemParams(String cmd) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(HttpStringConstant.Ver, HttpStringConstant.VerValue);
        return params;
    }

}
