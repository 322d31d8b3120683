/*
 * Initializes the process in order. It starts the push and analytics SDKs, then sets up value
 * storage, debug logging, the API address and the shared context. Finally it restores the last
 * signed-in user and then loads local logs.
 */
package com.norraria.llpicker;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.norraria.library.NorrariaConstant;
import com.norraria.library.http.HttpStringConstant;
import com.norraria.library.http.analysis.UploadAnalysisUtil;
import com.norraria.library.util.DebugUtil;
import com.norraria.llpicker.db.UserDBAction;
import com.norraria.llpicker.entity.UserInfo;
import com.norraria.llpicker.factory.UserFactory;
import com.norraria.llpicker.util.ValueStorage;
import com.tendcloud.tenddata.TCAgent;

public class NorrariaPickerApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		JPushInterface.setDebugMode(true); 
	    JPushInterface.init(this);     		// 初始化 JPush
	    
		
		TCAgent.LOG_ON = true;
		TCAgent.init(this);
		TCAgent.setReportUncaughtExceptions(true);
		
		ValueStorage.init(getApplicationContext());
		DebugUtil.setDebugState(true);
		HttpStringConstant.apiUrl = "https://o2o.shop.example/api/rest/picker";
		// JsonTool reads this context when transforming request data, so it must be set before any
		// request body is built.
		NorrariaConstant.appContext = getApplicationContext();
		UserInfo lastLoginUser = UserDBAction.getUserDBAction(this)
				.getCurrentUser();
		// With no stored user, UserFactory.currentUser keeps whatever it held, and each Analysis
		// object reads it on construction.
		if (lastLoginUser != null) {
			UserFactory.currentUser = lastLoginUser;
		}
		
		// Runs last, after the API address, context and user above are in place.
		UploadAnalysisUtil.getLocalLog();
	}

}
