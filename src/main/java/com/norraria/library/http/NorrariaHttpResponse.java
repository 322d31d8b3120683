/*
 * Holds one server reply envelope (code, time, cmd, msg, data), plus a page index and the request
 * parameters that NorrariaHttpUtil attaches after parsing. parseNorrariaHttpResponse builds it
 * from raw text. Text with no brace becomes a code-1 reply carrying the text as msg, while JSON
 * must supply all five fields. When NorrariaConstant.shouldSig is set, data is replaced by the
 * output of NorrariaCUtil.getResponseData.
 */
package com.norraria.library.http;

import com.norraria.c.NorrariaCUtil;
import com.norraria.library.NorrariaConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class NorrariaHttpResponse {

    private int code;
    private long time;
    private String cmd;
    private String msg;
    private String data;
    private int pageIndex;// 分页时（仅分页时有用）
    /**
     * Request map of the originating call, set by the dispatcher so callbacks can see what was
     * sent.
     */
    private Object params;

    public NorrariaHttpResponse(int code, long time, String cmd, String msg,
                             String data) {
        super();
        this.code = code;
        this.time = time;
        this.cmd = cmd;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    /**
     * Returns null for null input, or for JSON that lacks one of the five fields or has a wrong
     * type; callers treat a code of 0 as success.
     */
    public static NorrariaHttpResponse parseNorrariaHttpResponse(String jsonString) {

        NorrariaHttpResponse norrariaHttpResponse = null;
        if (jsonString != null) {

            // Text with no brace, such as a plain error string, is wrapped as code 1, time 0, with
            // empty cmd and data.
            if (!jsonString.contains("{")) {
                norrariaHttpResponse = new NorrariaHttpResponse(1, 0, "", jsonString, "");
            } else {

                // Keeps the text from the first opening brace to the last closing one, e.g.
                // xx{"code":0}yy becomes {"code":0}, so text around the object doesn't break
                // parsing.
                if (jsonString.contains("{") && jsonString.contains("}")) {
                    jsonString = jsonString.substring(
                            jsonString.indexOf("{"),
                            jsonString.lastIndexOf("}") + 1);
                }
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(jsonString);
                    norrariaHttpResponse = new NorrariaHttpResponse(
                            jsonObject.getInt("code"),
                            jsonObject.getLong("time"),
                            jsonObject.getString("cmd"),
                            jsonObject.getString("msg"),
                            jsonObject.getString("data"));


                    String data = norrariaHttpResponse.getData();
                    // The data replacement happens inside parsing, so both the dispatcher and the
                    // cache in PostUtil see the processed data.
                    if(NorrariaConstant.shouldSig){
                        data = NorrariaCUtil.getResponseData(NorrariaConstant.appContext,data);

                    }
                    norrariaHttpResponse.setData(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    norrariaHttpResponse = null;
                }
            }
        }
        return norrariaHttpResponse;
    }
}
