/*
 * Holds the logged-in picker in a static UserInfo and drives login and push-token registration.
 * login stores the phone and password hash as temporary values on currentUser and posts them. In
 * onHttpSuccess, parseRegisterData copies those temporary values into the permanent fields once
 * the reply yields a numeric id; the user is then written to the database and the UI is told.
 * postToken runs from that parse and can also be called on its own, but it sends only when an id
 * and a stored push id exist.
 */
package com.norraria.llpicker.factory;

import com.norraria.library.NorrariaConstant;
import com.norraria.library.factory.NorrariaFactory;
import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.library.http.NorrariaHttpCallBack;
import com.norraria.library.http.NorrariaHttpResponse;
import com.norraria.library.http.NorrariaHttpUtil;
import com.norraria.library.util.StringUtil;
import com.norraria.llpicker.constant.HttpRequestIdConstant;
import com.norraria.llpicker.constant.HttpStringConstant;
import com.norraria.llpicker.db.UserDBAction;
import com.norraria.llpicker.entity.UserInfo;
import com.norraria.llpicker.util.ValueStorage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFactory extends NorrariaFactory {

	/**
	 * Static and shared by every instance. hasLogin and postToken treat an id of 0 as no logged-in
	 * user.
	 */
	public static UserInfo currentUser = new UserInfo();

	public static final int RegisterGetPhoneSig = 1;
	public static final int ForgetGetPhoneSig = 2;
	public static final int QuickGetPhoneSig = 3;
	public static final int SigOldPhoneGetPhoneSig = 4;
	public static final int ChangePhoneGetPhoneSig = 5;

	/**
	 * Key under which postToken records in ValueStorage that the token upload succeeded.
	 */
	public static final String PostToken ="postToken";
	

	public UserFactory(UIRequestDataCallBack uiRequestDataCallBack) {
		super(uiRequestDataCallBack);
	}

	// 解析数据统一处理
	@Override
	public void onHttpSuccess(int requestId, NorrariaHttpResponse norrariaHttpResponse) {
		Object data = null;
		switch (requestId) {
		case HttpRequestIdConstant.RequestLogin:
			// A reply without a numeric id is reported as a failure and returns early, so nothing
			// is saved to the database.
			if (parseRegisterData(norrariaHttpResponse.getData(), true)) {
				data = "登录成功";
			} else {
				mUIRequestDataCallBack.onHttpFailed(requestId, "信息异常"); 
				return;
			}
			break;
		// Any other id still saves currentUser and sends the error text to the UI as success data.
		default:
			data = "信息异常";
			break;
		}
		saveCurrentUser2DB();
		if (mUIRequestDataCallBack != null)
			mUIRequestDataCallBack.onHttpSuccess(requestId, data);
	}

	/**
	 * 解析登录
	 * 
	 * @param json 登录返回数据
	 * @param md5 true:保存密码 false:不保存密码
	 * @return 是否解析出有效用户
	 */
	private boolean parseRegisterData(String json, boolean md5) {
		boolean isTrue = false;
		if (!StringUtil.isEmptyString(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// getString throws JSONException when id is missing; the catch then leaves the
				// result false.
				String uid = jsonObject.getString("id");
				if(StringUtil.isNumeric(uid)) {
					currentUser.setCurrentUser(1);
					if(jsonObject.has("username")) {
						currentUser.setUserName(jsonObject.getString("username"));	
					}
					currentUser.setId(Integer.parseInt(uid));

					currentUser.setLastLoginTime(System.currentTimeMillis());
					// The temporary values set by login become the real phone and password only
					// here, after the server accepted them. With md5 false, the stored password is
					// left as it was.
					currentUser.setPhoneNum(currentUser.getTempPhoneNum());
					if (md5)
						currentUser.setMd5Password(currentUser.getTempMd5Password());					
					// Called after setId, because postToken sends nothing while the id is still 0.
					postToken();
					isTrue = true;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isTrue;
	}


	public static void saveCurrentUser2DB() {


		// Inserts the whole currentUser, including the flags and times set during parsing.
		UserDBAction.getUserDBAction(NorrariaConstant.appContext).insertUserInfo(
				currentUser);
	}

	public void login(String phone, String md5Password) {
		// The temporary fields must be set before the post, because the reply handler copies them
		// into the permanent ones.
		currentUser.setTempPhoneNum(phone);
		currentUser.setTempMd5Password(md5Password);
		HashMap<String, Object> httpParams = new HashMap<String, Object>();
		httpParams.put(HttpStringConstant.Phone, phone);
		httpParams.put("type_id", 2);
		httpParams.put(HttpStringConstant.Password, md5Password);
		NorrariaHttpUtil.post(HttpRequestIdConstant.RequestLogin, "picker.login",
				httpParams, 20,
				mNorrariaHttpCallBack);
	}

	public static boolean hasLogin() {
		// Relies on the id staying 0 until a login reply sets it.
		return currentUser.getId() != 0;
	}

	/**
	 * 上传设备token
	 */
	public static void postToken() {
		if(currentUser.getId() != 0){
			// The device token is read from ValueStorage under JPUSHID, and nothing is sent when
			// it is empty.
			String token  = ValueStorage.getString("JPUSHID");
			boolean isPost = false;
			if(!StringUtil.isEmptyString(token)){
				System.out.println("posttoken,"+token );
				if(!isPost){
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("picker_id", currentUser.getId());
					params.put("token", token);
					params.put("system", 2);
					NorrariaHttpUtil.post(HttpRequestIdConstant.RequestPostToken, "courier.postDeviceToken",
							params, 20,
							new NorrariaHttpCallBack() {

						@Override
						public void onSuccess(int requestId, NorrariaHttpResponse norrariaHttpResponse) {
							// Only a successful reply stores PostToken as true; a failure is just
							// printed.
							ValueStorage.put(PostToken, true);
							System.out.println(norrariaHttpResponse.getData());
						}

						@Override
						public void onFail(int requestId, int error, String msg) {
							System.out.println(msg);
						}
					});
				}
			}

		}

	}
}
