/*
 * Checks the server for a newer app version and drives the whole update flow on the UI side.
 * checkNewAppVersion sends the current version through FileFactory, parses the JSON reply into an
 * UpdateInfoBean and posts it to the handler as message 1. The handler then shows an optional or a
 * non-cancelable dialog, depending on the update type. Accepting either dialog opens a progress
 * dialog and starts ApkDownLoad with the same handler, which feeds back message 2 as a percentage
 * and message 3 on completion. Callers obtain an instance with getInstance, set needToast if they
 * want feedback when no update exists, then call checkNewAppVersion.
 */
package com.norraria.llpicker.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.norraria.library.NorrariaConstant;
import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.llpicker.R;
import com.norraria.llpicker.entity.UpdateInfoBean;
import com.norraria.llpicker.factory.FileFactory;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Description 版本更新控制类（主要用于程序启动时向服务器请求当前程序版本）
 */
public class AppUpdateUtil {
	/**
	 * Overwritten by every getInstance call; each call returns a fresh object rather than a shared
	 * one.
	 */
	private static AppUpdateUtil appUpdateUtil = null;

	private Context context;

	private UpdateInfoBean updateBean;

	private FileFactory factory;
	
	private Dialog downloadDialog;
	
	private ProgressBar mProgress;

	/**
	 * When true, results that lead to no dialog (same version, unparsable reply or request
	 * failure) are reported with a toast.
	 */
	public boolean needToast = false;

	/**
	 * A Handler built with no arguments binds to the looper of the constructing thread, so
	 * instances must be created on a thread with a looper for these dialog and progress updates to
	 * run there. Messages with what 0 from ApkDownLoad match no branch and are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				updateBean = (UpdateInfoBean) msg.obj;
				if (updateBean != null) {
					//是否需要升级
					boolean shouldUpdate = shouldUpdate(
							getCurrentVersionName(NorrariaConstant.appContext),
							updateBean.getVer_name());
					if (shouldUpdate) {
                        // Update type "1" forces the update and "0" offers it; any other value
                        // shows nothing.
                        if(updateBean.getUpdate_type()
                                .equals("1")){
                            showForceUpdateAlert(updateBean.getVer_name(),
                                    updateBean.getVer_content(),updateBean.getVer_url());
                        } else if (updateBean.getUpdate_type()
                                .equals("0")){
                            showAlert(updateBean.getVer_name(),
                                    updateBean.getVer_content(), updateBean.getVer_url());
                        }
					} else {
						if (needToast) {
							Toast.makeText(context, "当前已是最新版本", 1000).show();
						}
					}
				}
			}else if(msg.what == 2){
				// obj is the boxed percentage computed by the ApkDownLoad observer.
				mProgress.setProgress((Integer)msg.obj);
			}else if(msg.what == 3){
				//完成下载  关闭进度显示框
				downloadDialog.dismiss();
			}
		}
	};

	/**
	 * Compares version names by equality only, not by order. "1.2" against "1.10" counts as an
	 * update, and so does a server version older than the installed one. A null current version
	 * also counts, since it never equals the server string.
	 */
	public static boolean shouldUpdate(String currentVersion,
			String updateVersion) {
		if (!updateVersion.equals(currentVersion)) {
			return true;
		} else {
			return false;
		}
	}

	public static AppUpdateUtil getInstance(Context context) {
		// A new object is made on each call, so needToast and any dialog state start fresh.
		appUpdateUtil = new AppUpdateUtil();
		appUpdateUtil.context = context;
		return appUpdateUtil;
	}

	/**
	 * 向服务端请求当前版本与最新版本
	 */
	public void checkNewAppVersion() {
		// Both values are read from the global application context, not from the context passed to
		// getInstance.
		String versionCode = getCurrentVersion(NorrariaConstant.appContext);
		String versionName = getCurrentVersionName(NorrariaConstant.appContext);
		factory = new FileFactory(new UIRequestDataCallBack() {
			@Override
			public void onHttpSuccess(int requestId, Object object) {
				String APK_URL = "";
				String versionName = "";
				// This empty string, not the outer versionCode, is what goes into the bean as the
				// version code.
				String versionCode = "";
				String des = "";
				String type = ""; //0 非强制更新    1 强制更新
				try {
					// Any missing key among version, description, url or type throws
					// JSONException, which is handled like "no update" rather than as a failure.
					JSONObject json = new JSONObject((String) object);
					versionName = json.getString("version");
					des = json.getString("description");
					if (!TextUtils.isEmpty(des)) {
						// Server line breaks are sent as "<br/>" and are turned into newlines for
						// the plain-text dialog message.
						des=des.replace("<br/>", "\n");
					}					
					APK_URL = json.getString("url");
					type = json.getString("type");
					updateBean = new UpdateInfoBean(versionCode, versionName,
							APK_URL, des, type);

					Message msg = new Message();
					try {
						msg.what = 1;
						msg.obj = updateBean;
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The bean is handed to the handler, so the comparison and dialogs run on the
					// handler's thread instead of in the network callback.
					handler.sendMessage(msg);
				} catch (JSONException e) {
					if (needToast) {
						Toast.makeText(context, "当前已是最新版本", 1000).show();
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onHttpFailed(int requestId, Object object) {
				if (needToast) {
					Toast.makeText(context, "获取更新失败", Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void onDBSuccess(int requestId, Object object) {

			}
		});
		factory.update(2, versionCode, versionName);
	}

	/**
	 * Optional update dialog. Each button reports an analytics event through TCAgent with the
	 * current and new version names. updateBean is read at click time, so a later check that
	 * replaces it changes what is reported.
	 */
	private void showAlert(String name, String des, final String APK_URL) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		String title = "新版本:" + name;
		String msg = "发现新版本.\n" + des;
		alert.setTitle(title)
				.setMessage(msg)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Map<String, Object> data1 = new HashMap<String, Object>();
						data1.put("当前版本", getCurrentVersionName(NorrariaConstant.appContext));
						data1.put("更新版本", updateBean.getVer_name());
						TCAgent.onEvent(context, "上报版本更新行为", "更新", data1);
						showDownloadDialog(APK_URL);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Map<String, Object> data1 = new HashMap<String, Object>();
						data1.put("当前版本", getCurrentVersionName(NorrariaConstant.appContext));
						data1.put("更新版本", updateBean.getVer_name());
						TCAgent.onEvent(context, "上报版本更新行为", "取消更新", data1);
						dialog.dismiss();
					}
				});
		alert.create().show();
	}
        //强制升级
	private void showForceUpdateAlert(String name, String des, final String APK_URL){
		if(context!=null){
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			String title = "新版本:" + name;
			String msg = "发现新版本.\n" + des;
			alert.setTitle(title)
						.setMessage(msg)
						.setCancelable(false)
						.setPositiveButton("更新", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								Map<String, Object> data1 = new HashMap<String, Object>();
								data1.put("当前版本", getCurrentVersionName(NorrariaConstant.appContext));
								data1.put("更新版本", updateBean.getVer_name());
								TCAgent.onEvent(context, "上报版本更新行为", "强制更新", data1);
								showDownloadDialog(APK_URL);
							}
						});
			if(!((Activity)context).isFinishing()){
				alert.create().show();
				}
			
		}
	}
	
	//显示下载对话框
	   private void showDownloadDialog(String APK_URL){
           // The progress bar is looked up before the dialog is shown, so message 2 can update it
           // once the download starts.
           downloadDialog = new CustomDialog(context,R.layout.update_progress, R.style.DialogStyle);// 创建下载进度对话框
           downloadDialog.setCanceledOnTouchOutside(false);
           downloadDialog.setCancelable(false);
           mProgress=(ProgressBar) downloadDialog.findViewById(R.id.update_progress);
           downloadDialog.show();
           // 显示对话框
           if(!((Activity)context).isFinishing()){
           	downloadDialog.show();
           	}
           // Passing this class's handler is what routes ApkDownLoad's progress (what 2) and
           // completion (what 3) messages back to this dialog.
           ApkDownLoad apkdown=new  ApkDownLoad(context,APK_URL,"乐来生活","版本升级",handler);
           apkdown.execute();
	   }
	
	/**
	 * 获取当前客户端版本号
	 * @param mContext
	 * @return
	 */
	private String getCurrentVersion(Context mContext) {
		// Returns the integer versionCode as a string, or null if the package lookup fails.
		try {
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			if (pi != null) {
				return String.valueOf(pi.versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		return null;
	}

	/**
	 *获取当前客户端版本号名称
	 * @param mContext
	 * @return
	 */
	private String getCurrentVersionName(Context mContext) {
		try {
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			if (pi != null) {
				// String.valueOf turns a null versionName into the text "null", so that case does
				// not return null.
				return String.valueOf(pi.versionName);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		return null;
	}

}
