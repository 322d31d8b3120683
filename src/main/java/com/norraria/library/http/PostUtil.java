/*
 * Serialises a request map to JSON, posts it through OKHttpUtil and can cache successful replies.
 * For cached calls the reply is parsed, and when its code is 0 its data is stored through
 * LocalJsonStringDBAction. The entry is keyed by a tag built from the request parameters and
 * stamped with the current time.
 */
package com.norraria.library.http;

import com.norraria.library.NorrariaConstant;
import com.norraria.library.cache.LocalJsonString;
import com.norraria.library.cache.LocalJsonStringDBAction;
import com.norraria.library.cache.LocalJsonUtil;
import com.norraria.library.util.JsonTool;

import java.util.HashMap;

public class PostUtil {
    // "cmnet", "cmwap", "ctwap", "ctnet", "3gwap", "3gnet", "uniwap",
    // "uninet"
    public final static String[] wapType = new String[]{"cmwap", "Uniwap",
            "ctwap", "3gwap"};

    public static String getPostResponse(String url,
                                         HashMap<String, Object> param, boolean shouldCache)
            throws Exception {
        String jsonStr = JsonTool.createJsonString(param);
        String strResult = getPostResponse(url, jsonStr);
        if (shouldCache) {
            // 缓存
            if (strResult != null && !strResult.startsWith("statusCode")) {
                NorrariaHttpResponse norrariaHttpResponse = NorrariaHttpResponse
                        .parseNorrariaHttpResponse(strResult);
                if (norrariaHttpResponse != null) {

                    int code = norrariaHttpResponse.getCode();
                    if (code == 0) {

                        String data = norrariaHttpResponse.getData();

                        // The tag comes from the whole request map, so the same cmd with different
                        // parameters gets a separate cache entry.
                        String tag = LocalJsonUtil
                                .getParamsString(param);
                        LocalJsonString localJsonString = new LocalJsonString(
                                tag, data, System.currentTimeMillis());
                        LocalJsonStringDBAction jsonStringDBAction = LocalJsonStringDBAction
                                .getLocalJsonStringDBAction(NorrariaConstant.appContext);
                        jsonStringDBAction
                                .insertLocalJsonString(localJsonString);
                    }
                }
            }
        }

        return strResult;
    }

    public static String getPostResponse(String url, String postStr) throws Exception {
        return OKHttpUtil.post(url, postStr);
    }

}
