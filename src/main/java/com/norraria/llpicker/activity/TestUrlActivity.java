/*
 * Screen for editing the API base address: it shows the current HttpStringConstant.apiUrl and, on
 * the ok button, replaces it with the trimmed text and closes.
 */
package com.norraria.llpicker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norraria.library.http.HttpStringConstant;
import com.norraria.llpicker.NorrariaActivity;
import com.norraria.llpicker.R;

/**
 * 设置接口地址
 */
public class TestUrlActivity extends NorrariaActivity {

	private EditText editText4Url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
	}

	@Override
	public void initView() {
		editText4Url = (EditText) findViewById(R.id.test_url);
		findViewById(R.id.ok).setOnClickListener(this);
	}

	@Override
	public void initData() {
		editText4Url.setText(HttpStringConstant.apiUrl);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.ok) {
			// The new address is kept only in the static field, so it applies to later requests in
			// this process; nothing here persists it.
			HttpStringConstant.apiUrl = editText4Url.getText().toString().trim();
			finish();
		}
	}
}
