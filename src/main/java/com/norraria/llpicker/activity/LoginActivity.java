/*
 * Signs a courier in by phone number and password. initData fills the phone field from the first
 * stored user record. login validates both inputs and sends the MD5 hash of the password through
 * UserFactory. The outcome arrives through onHttpSuccess or onHttpFailed, keyed by the request id.
 * On success the screen opens MainActivity and finishes; on failure the login button is enabled
 * again.
 */
package com.norraria.llpicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.library.util.MD5Util;
import com.norraria.library.util.StringUtil;
import com.norraria.library.util.ToastUtil;
import com.norraria.llpicker.NorrariaActivity;
import com.norraria.llpicker.R;
import com.norraria.llpicker.constant.HttpRequestIdConstant;
import com.norraria.llpicker.db.UserDBAction;
import com.norraria.llpicker.entity.UserInfo;
import com.norraria.llpicker.factory.UserFactory;

import java.util.ArrayList;

public class LoginActivity extends NorrariaActivity implements
		UIRequestDataCallBack {

	public static final int RequestForget = 102;

	// 用户信息
	private String phoneNum;
	private String password;
	/**
	 * Only this hash is handed to the factory; the plain password is just checked for emptiness.
	 */
	private String md5Password;

	private EditText editText4Phone;
	private EditText editText4Password;

	private Button button4Login;
	private Button button4Forget;

	private UserFactory userFactory;

	private View testLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setNorrariaTitle("乐来配送");
	}

	@Override
	public void initData() {
		userFactory = new UserFactory(this);
		ArrayList<UserInfo> users = UserDBAction.getUserDBAction(
				getApplicationContext()).getAllUserInfos();
		// With several stored users only the first one's phone is used; a null or empty list
		// leaves the field blank.
		if (users != null && users.size() > 0) {
			editText4Phone.setText(users.get(0).getPhoneNum());
		}
	}

	@Override
	public void initView() {
		editText4Phone = (EditText) findViewById(R.id.login_phone_num);
		editText4Password = (EditText) findViewById(R.id.login_password);
		button4Login = (Button) findViewById(R.id.login);
		button4Forget = (Button) findViewById(R.id.activity_login_forget);
		button4Login.setOnClickListener(this);
		button4Forget.setOnClickListener(this);

		testLayout = findViewById(R.id.activity_login_setting_url);
		testLayout.setOnClickListener(this);
		// Hidden from the start, so the onClick branch that opens TestUrlActivity is reached only
		// if something makes this view visible.
		testLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			login();
			break;
		case R.id.activity_login_forget:
			toForget();
			break;
		case R.id.activity_login_setting_url:
			Intent intent = new Intent(this, TestUrlActivity.class);
			startActivity(intent);
			break;
		}
	}

	private void login() {
		// 判断手机号是否正确
		phoneNum = editText4Phone.getText().toString();
		// The phone is checked first, and the password is read and checked only once the phone
		// passes, so each tap reports at most one problem.
		boolean isPhone = StringUtil.isPhone(phoneNum);
		if (!isPhone) {
			ToastUtil.showToast(getApplicationContext(), "请输入正确的手机号码");
		} else {
			// 判断密码是否为空
			password = editText4Password.getText().toString();
			if (StringUtil.isEmptyString(password)) {
				ToastUtil.showToast(getApplicationContext(), "请输入密码");
			} else {
				hideSoftInput();
				md5Password = MD5Util.MD5String(password);
				userFactory.login(phoneNum, md5Password);
				// Disabled after sending so repeated taps do not issue more login requests.
				// onHttpFailed re-enables it, while success leaves it disabled because the screen
				// finishes.
				button4Login.setEnabled(false);
			}
		}
	}

	private void toForget() {
		ToastUtil.showToast(this, "请联系管理员");
	}

	@Override
	public void onDBSuccess(int mark, Object object) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sets the result before finishing and also launches MainActivity itself, so the main screen
	 * opens whether or not a caller reads the result.
	 */
	private void setResultState(int resultState) {
		setResult(resultState);
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onHttpSuccess(int mark, Object object) {
		switch (mark) {
		case HttpRequestIdConstant.RequestLogin:
			ToastUtil.showToast(getApplicationContext(), object.toString());
			setResultState(RESULT_OK);
			break;
		}

	}

	@Override
	public void onHttpFailed(int mark, Object object) {
		// Only the login request id is handled; other ids are ignored by both callbacks.
		switch (mark) {
		case HttpRequestIdConstant.RequestLogin:
			button4Login.setEnabled(true);
			ToastUtil.showToast(getApplicationContext(), object.toString());
			break;
		}
	}

}
