/*
 * Base activity that measures the screen once per process and runs subclass setup whenever content
 * is set. It routes back presses, the back button and taps on empty space through keyboard hiding.
 * Subclasses supply initView and initData, which run only if a setContentView variant is called.
 * onResume and onPause report the activity to TCAgent.
 */
package com.norraria.llpicker;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Field;

/**
 * activity基类
 */
public abstract class NorrariaActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Fetched on first use and then shared by all activities.
	 */
	private static InputMethodManager manager;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	/**
	 * Default pixel height, kept when the reflective lookup in getStateHeight fails.
	 */
	public static int stateHeight = 48;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static sizes are filled only by the first activity created, so a later rotation does
		// not refresh them.
		if (screenWidth == 0) {
			DisplayMetrics outMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			screenWidth = outMetrics.widthPixels;
			screenHeight = outMetrics.heightPixels;
			getStateHeight();
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Setup runs after the layout exists, in the order initView, initData, then setBack, so
		// views found in initView are available to initData.
		norrariaInit();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		norrariaInit();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		norrariaInit();
	}

	private void norrariaInit() {
		initView();
		initData();
		setBack();
	}

	/** 响应返回按钮 */
	@Override
	public void onBackPressed() {
		// The system back key takes the same path as the on-screen back button and hides the
		// keyboard before finishing.
		back();
	}

	/**
	 * 返回按钮被点击调用逻辑
	 */
	public void back() {
		hideSoftInput();
		this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化view的方法
	 */
	public abstract void initView();

	/**
	 * 初始化数据的方法
	 */
	public abstract void initData();

	/**
	 * 通过反射读取系统状态栏高度
	 */
	private void getStateHeight() {
		try {
			// Reads the status_bar_height resource id from the platform's internal R$dimen class
			// by reflection and converts it to pixels. Any exception leaves stateHeight unchanged.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			stateHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view consumed, so a press on empty
		// space hides the keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			hideSoftInput();
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 隐藏软键盘方法
	 */
	public void hideSoftInput() {
		if (manager == null) {
			manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		}
		// With no focused view there is no window token to hide from, so the call does nothing.
		if (getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 设置标题的方法
	 * 
	 * @param title
	 *            标题内容
	 * 
	 * <br>
	 *            <b>注意：</b>Activity需要设置新的title的时候需要调用此方法
	 */
	public void setNorrariaTitle(String title) {
		// Does nothing if the current layout has no view with this id.
		TextView textView4Title = (TextView) findViewById(R.id.textview_activity_title);
		if (textView4Title != null) {
			textView4Title.setText(title);
		}
	}

	@Override
	public void onClick(View v) {
		hideSoftInput();
		// Subclasses that override onClick must call super to keep the back button working.
		if (v.getId() == R.id.activity_back) {
			back();
		}
	}

	/**
	 * 设置返回按钮绑定
	 */
	public void setBack() {
		View viewback = findViewById(R.id.activity_back);
		if (viewback != null) {
			viewback.setOnClickListener(this);
		}
	}
}
