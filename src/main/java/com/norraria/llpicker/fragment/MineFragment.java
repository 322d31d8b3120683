/*
 * Builds the "me" tab: onCreateView inflates the layout, then initView sizes the header, shows the
 * app version and wires the row clicks, and initData creates a UserFactory that reports back to
 * this fragment. Taps are routed through onClick to a version check, a test-URL screen or logout.
 * Logout clears the user state held in UserFactory's static currentUser and replaces the hosting
 * activity with the login screen.
 */
package com.norraria.llpicker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.llpicker.NorrariaFragment;
import com.norraria.llpicker.R;
import com.norraria.llpicker.activity.LoginActivity;
import com.norraria.llpicker.activity.TestUrlActivity;
import com.norraria.llpicker.entity.UserInfo;
import com.norraria.llpicker.factory.UserFactory;
import com.norraria.llpicker.util.AppUpdateUtil;
import com.norraria.llpicker.util.AppUtil;
import com.norraria.llpicker.util.LayoutParamsUtil;
import com.norraria.llpicker.util.ValueStorage;
import com.tendcloud.tenddata.TCAgent;

/**
 * 个人信息fragment
 * 
 * 
 */
public class MineFragment extends NorrariaFragment implements UIRequestDataCallBack{
	private Activity mActivity;
	
	UserFactory userFactory;

	private TextView text4Version;
	
	private RelativeLayout testLayout;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must be set before initView, which reads the version name through mActivity.
		mActivity = getActivity();
		mView = inflater.inflate(R.layout.fragment_mine, null);
		initView();
		initData();	
		setNorrariaTitle("我");
		return mView;
	}
	
	public void initData() {
		userFactory = new UserFactory(this);
	}

	public void initView() {
		// Fixed 720 by 260 size for the header area, passed to the layout helper.
		LayoutParamsUtil.setLinearLayoutParams(mView.findViewById(R.id.sender_view), 720, 260, 0, 0);
		mView.findViewById(R.id.logout).setOnClickListener(this);
		mView.findViewById(R.id.mine_update).setOnClickListener(this);
		
		text4Version = (TextView)mView.findViewById(R.id.setting_version);
		text4Version.setText(AppUtil.getCurrentVersionName(mActivity));
		
		testLayout = (RelativeLayout)mView.findViewById(R.id.more_test_url);
		testLayout.setOnClickListener(this);
		// The row is hidden here, so its click case in onClick is only reached if something makes
		// it visible again.
		testLayout.setVisibility(View.GONE);
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.mine_update:
			AppUpdateUtil updateUtil = AppUpdateUtil.getInstance(mActivity);
			// Set on the instance before the check starts.
			updateUtil.needToast = true;
			updateUtil.checkNewAppVersion();
			break;
		case R.id.more_test_url:
			Intent urlIntent = new Intent(mActivity, TestUrlActivity.class);
			startActivity(urlIntent);
			break;
		case R.id.logout:
            TCAgent.onEvent(mActivity, "Tab-我", "退出登录");
			logout();
			break;
		default:
			break;
		}
	}

	/**
	 * UserFactory reports to this fragment, but every result is ignored here.
	 */
	@Override
	public void onDBSuccess(int requestId, Object object) {

	}

	@Override
	public void onHttpSuccess(int requestId, Object object) {
	}

	@Override
	public void onHttpFailed(int requestId, Object object) {
	}

	/**
	 * 退出登录
	 */
	private void logout() {
		ValueStorage.put("postToken", false);
		// 退出登录时设置当前用户的currentUser的状态为非当前用户
		UserFactory.currentUser.setCurrentUser(0);
		UserFactory.saveCurrentUser2DB();
		
		UserFactory.currentUser = new UserInfo();
		Intent intent = new Intent(mActivity, LoginActivity.class);
		startActivity(intent);
		// Finishing the activity means pressing Back on the login screen does not return here.
		mActivity.finish();
	}

}
