package com.norraria.library.http;

public interface NorrariaHttpCallBack {

    /**
     * 请求成功回调
     *
     * @param id
     * @param response
     */
    public void onSuccess(int id, NorrariaHttpResponse response);

    /**
     * 请求失败回调
     *
     * @param id
     * @param errorCode
     * @param errorMsg
     */
    public void onFail(int id, int errorCode, String errorMsg);
}
