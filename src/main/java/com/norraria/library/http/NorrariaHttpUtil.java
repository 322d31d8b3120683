/*
 * Sends command requests on a new background thread per call and delivers the outcome through a
 * shared Handler. A public post wraps cmd, version, and the extra-info map merged with the caller
 * params into one body. PostThread sends that body through PostUtil and packs the result or error
 * into an HttpResponseInfo under message code 6. The handler parses it and calls onSuccess or
 * onFail. Callbacks are held through WeakReference, so a collected callback receives nothing.
 */
package com.norraria.library.http;

import android.os.Handler;
import android.os.Message;

import com.norraria.library.NorrariaConstant;
import com.norraria.library.error.AnalysisCode;
import com.norraria.library.error.NorrariaError;
import com.norraria.library.error.NorrariaErrorUtil;
import com.norraria.library.util.DebugUtil;
import com.norraria.library.util.NetWorkStateUtil;
import com.norraria.library.util.StringUtil;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.HashMap;

public class NorrariaHttpUtil {

    /**
     * Plain request; the reply isn't stored in the local cache.
     */
    public static void post(int id, String cmd,
                            HashMap<String, Object> params, int extroInfo,
                            NorrariaHttpCallBack callBack) {
        post(id, cmd, params, extroInfo, callBack, false);
    }

    /**
     * Same as post, but replies with code 0 are also saved through PostUtil's cache path, keyed by
     * the request parameters.
     */
    public static void postAndCache(int id, String cmd,
                                    HashMap<String, Object> params, int extroInfo,
                                    NorrariaHttpCallBack callBack) {
        post(id, cmd, params, extroInfo, callBack, true);
    }

    /**
     * Only starts the worker; the thread holds the callback weakly so it doesn't keep the caller
     * alive.
     */
    private static void post(String cmd, int id,
                             HashMap<String, Object> params, NorrariaHttpCallBack callBack,
                             boolean shouldCache) {
        PostThread postThread = new PostThread(cmd, id, params, shouldCache,
                new WeakReference<NorrariaHttpCallBack>(callBack));
        postThread.start();

    }

    private static void post(int id, String cmd,
                             HashMap<String, Object> params, int extroInfo,
                             NorrariaHttpCallBack callBack, boolean shouldCache) {

        // With no connection the callback fails at once on the calling thread with code 1; a null
        // or blank cmd is dropped with no callback at all.
        if (!NetWorkStateUtil.hasNetWorkConection(NorrariaConstant.appContext)) {
            callBack.onFail(id, 1, "网络异常，请检查一下网络设置");
        } else if (cmd != null && !"".equals(cmd.trim())) {
            HashMap<String, Object> tempHashMap = new HashMap<String, Object>();// 添加到该请求体
            tempHashMap.put(HttpStringConstant.Cmd, cmd);

            tempHashMap.put(HttpStringConstant.Ver,
                    HttpStringConstant.VerValue);
            // Caller params are merged over the extra-info map, so on a key clash the caller's
            // value wins.
            HashMap<String, Object> extroHashMap = ExtraInfo
                    .getExtroInfos(extroInfo);
            if (params != null) {
                extroHashMap.putAll(params);
            }
            // The body holds cmd, version and the merged map under keys from HttpStringConstant;
            // PostThread later reads page fields from the Params entry.
            tempHashMap.put(HttpStringConstant.Params, extroHashMap);

            post(cmd, id, tempHashMap, callBack, shouldCache);
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * first initialises this class, and callbacks run there rather than on the worker.
     */
    private static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 6 is the only what value PostThread sends.
            if (msg.what == 6) {
                Object obj = msg.obj;
                if (obj != null && obj instanceof HttpResponseInfo) {
                    HttpResponseInfo httpResponseInfo = (HttpResponseInfo) obj;
                    WeakReference<NorrariaHttpCallBack> norrariaHttpCallBackWeakReference = httpResponseInfo
                            .getNorrariaHttpCallBackWeakReference();
                    if (norrariaHttpCallBackWeakReference != null) {
                        NorrariaHttpCallBack callBack = norrariaHttpCallBackWeakReference
                                .get();
                        if (callBack != null) {
                            int errorCode = httpResponseInfo.getErrorCode();
                            if (errorCode == 0) {
                                String data = httpResponseInfo.getData();
                                if (data == null) {
                                    // A successful transport with a null body ends here with no
                                    // callback.
                                    return;
                                }
                                NorrariaHttpResponse norrariaHttpResponse = NorrariaHttpResponse
                                        .parseNorrariaHttpResponse(data);
                                if (norrariaHttpResponse != null) {
                                    // Attaches the original request map so the callback can read
                                    // what was sent.
                                    norrariaHttpResponse.setParams(httpResponseInfo.getParams());
                                    int code = norrariaHttpResponse.getCode();
                                    // Server code 0 is success; any other code goes to onFail with
                                    // the server's msg.
                                    if (code == 0) {
                                        norrariaHttpResponse
                                                .setPageIndex(httpResponseInfo
                                                        .getPageIndex());
                                        DebugUtil.log(norrariaHttpResponse.getCmd(), norrariaHttpResponse.getData());
                                        callBack.onSuccess(
                                                httpResponseInfo.getId(),
                                                norrariaHttpResponse);
                                    } else {
                                        callBack.onFail(httpResponseInfo
                                                        .getId(),
                                                code, norrariaHttpResponse.getMsg());
                                        // Failures are uploaded through NorrariaErrorUtil, except
                                        // for contacts.eventReport and for the two no-network
                                        // messages below.
                                        if(!"contacts.eventReport".equals(httpResponseInfo.getCmd())){
                                            HashMap<String,Object> lelaierrorParams = new HashMap<String,Object>();
                                            String remsg = norrariaHttpResponse.getMsg();
                                            if(!(
                                                StringUtil.equals("网络异常,请检查一下网络设置",remsg)
                                                || StringUtil.equals("当前网络不可用，请检查网络设置",remsg)
                                            )){
                                                String rescode = "1";
                                                // respCode is the text inside the first parentheses
                                                // of the message, e.g. the message failed (502)
                                                // gives 502; without a closing bracket after the
                                                // opening one it stays 1.
                                                if(remsg.contains("(") && remsg.indexOf(")", remsg.indexOf("(")) != -1) {
                                                     rescode = remsg.substring(remsg.indexOf("(")+1,remsg.indexOf(")", remsg.indexOf("(")));
                                                }
                                                lelaierrorParams.put("respCode", rescode);
                                                lelaierrorParams.put("respMsg", remsg);
                                                lelaierrorParams.put("networkStatus", NetWorkStateUtil.getNetworkTypeName(NorrariaConstant.appContext));
                                                lelaierrorParams.put("reqParams", httpResponseInfo.getParams());
                                                NorrariaError norrariaError = new NorrariaError(AnalysisCode.UPLOAD_ERROR, httpResponseInfo.getCmd(), lelaierrorParams);
                                                NorrariaErrorUtil.uploadAnalysis(norrariaError);
                                            }

                                        }
                                    }
                                    // Returns after any parsed reply, so only transport errors or
                                    // an unparseable body fall through to the generic failure
                                    // below.
                                    return;
                                }
                            }
                            // An unparseable body reaches here with errorCode 0 and no message, so
                            // the callback gets code 0 with the text 数据为空.
                            if (StringUtil.isEmptyString(httpResponseInfo
                                    .getErrorMsg())) {
                                httpResponseInfo.setErrorMsg("数据为空");
                            }
                            callBack.onFail(httpResponseInfo.getId(),
                                    httpResponseInfo.getErrorCode(),
                                    httpResponseInfo.getErrorMsg());
                            // Same upload as for a server failure, using the transport message;
                            // the no-network texts set by PostThread are excluded, while timeouts
                            // and 数据为空 are reported.
                            if(!"contacts.eventReport".equals(httpResponseInfo.getCmd())){
                                HashMap<String,Object> lelaierrorParams = new HashMap<String,Object>();
                                String remsg = httpResponseInfo.getErrorMsg();
                                if(!(
                                    StringUtil.equals("网络异常,请检查一下网络设置",remsg)
                                    || StringUtil.equals("当前网络不可用，请检查网络设置",remsg)
                                )){
                                        String rescode = "1";
                                        if(remsg.contains("(") && remsg.indexOf(")", remsg.indexOf("(")) != -1) {
                                            rescode = remsg.substring(remsg.indexOf("(")+1,remsg.indexOf(")", remsg.indexOf("(")));
                                        }
                                        lelaierrorParams.put("respCode", rescode);
                                        lelaierrorParams.put("respMsg", remsg);
                                        lelaierrorParams.put("networkStatus", NetWorkStateUtil.getNetworkTypeName(NorrariaConstant.appContext));
                                        lelaierrorParams.put("reqParams", httpResponseInfo.getParams());
                                        NorrariaError norrariaError = new NorrariaError(AnalysisCode.UPLOAD_ERROR, httpResponseInfo.getCmd(), lelaierrorParams);
                                        NorrariaErrorUtil.uploadAnalysis(norrariaError);
                                }

                            }
                        }
                    }

                }
            }
        }

    };

    /**
     * Worker for one request; its fields are set once in the constructor and read only in run.
     */
    private static class PostThread extends Thread {

        private int postId;
        private String cmd;
        HashMap<String, Object> params;
        WeakReference<NorrariaHttpCallBack> norrariaHttpCallBackWeakReference;
        private boolean shouldCache;

        public PostThread(String cmd, int postId,
                          HashMap<String, Object> params, boolean shouldCache,
                          WeakReference<NorrariaHttpCallBack> norrariaHttpCallBackWeakReference) {
            super();
            this.cmd = cmd;
            this.postId = postId;
            this.params = params;
            this.shouldCache = shouldCache;
            this.norrariaHttpCallBackWeakReference = norrariaHttpCallBackWeakReference;
        }

        @Override
        public void run() {

            // One Message serves every path, and each path sends it once, so each run produces
            // exactly one handler call.
            Message message = new Message();
            message.what = 6;

            HttpResponseInfo httpResponseInfo = new HttpResponseInfo(postId,
                    norrariaHttpCallBackWeakReference);
            httpResponseInfo.setParams(params);
            httpResponseInfo.setCmd(cmd);
            // Connectivity is checked again on the worker, since it may have changed after post
            // checked it.
            if (!NetWorkStateUtil.hasNetWorkConection(NorrariaConstant.appContext)) {
                httpResponseInfo.setErrorCode(1);
                httpResponseInfo.setErrorMsg("当前网络不可用，请检查网络设置");
                message.obj = httpResponseInfo;
                handler.sendMessage(message);
            } else {

                // Relies on the body built by post, where the Params entry holds the merged
                // parameter map.
                HashMap<String, Object> requestParams = (HashMap<String, Object>) params.get(HttpStringConstant.Params);
                // Page takes precedence over PageIndex; its string form is converted by
                // StringUtil.str2Int and later copied into the response's pageIndex on success.
                if (requestParams.containsKey(HttpStringConstant.Page)) {// 分页
                    httpResponseInfo.setPageIndex(StringUtil
                            .str2Int(requestParams.get(HttpStringConstant.Page)
                                    .toString()));
                } else if (requestParams.containsKey(HttpStringConstant.PageIndex)) {
                    httpResponseInfo.setPageIndex(StringUtil
                            .str2Int(requestParams.get(HttpStringConstant.PageIndex)
                                    .toString()));
                }
                message.obj = httpResponseInfo;

                try {
                    String result = PostUtil.getPostResponse(
                            HttpStringConstant.apiUrl, params, shouldCache);
                    // errorCode 0 means only that the transport succeeded; the server's own code
                    // is checked later in the handler.
                    httpResponseInfo.setErrorCode(0);
                    httpResponseInfo.setData(result);
                    handler.sendMessage(message);

                } catch (SocketTimeoutException e) {
                    // Timeouts get their own message; every other exception, including one raised
                    // during caching in PostUtil, becomes the generic network error.
                    e.printStackTrace();
                    httpResponseInfo.setErrorCode(1);
                    httpResponseInfo.setErrorMsg("网络连接超时");
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    httpResponseInfo.setErrorCode(1);
                    httpResponseInfo.setErrorMsg("网络异常,请检查一下网络设置");
                    handler.sendMessage(message);
                }

            }
        }

    }
}
