/*
 * Lets a courier report why a delivery failed for one order. The order id arrives as the "id"
 * intent extra, the submit button sends the typed reason through OrderFactory.cancel, and
 * onHttpSuccess closes the screen with a result once the server answers. initView must run before
 * initData, because the click listener is attached to the button that initView looks up.
 */
package com.norraria.llpicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.library.util.StringUtil;
import com.norraria.library.util.ToastUtil;
import com.norraria.llpicker.NorrariaActivity;
import com.norraria.llpicker.R;
import com.norraria.llpicker.constant.HttpRequestIdConstant;
import com.norraria.llpicker.factory.OrderFactory;
import com.norraria.llpicker.factory.UserFactory;

public class FeedBackActivity extends NorrariaActivity implements
		UIRequestDataCallBack {

	private Button btnSubmit;
	private EditText edtContent;

	// 订单 id
	String id;

	private OrderFactory orderFactory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			id = intent.getStringExtra("id");
			// Without an order id there is nothing to report, so the screen closes. The return
			// keeps the layout from being inflated on a finishing activity.
			if (StringUtil.isEmptyString(id)) {
				ToastUtil
						.showToast(getApplicationContext(), "非法参数");
				finish();
				return;
			}
		}
		setContentView(R.layout.activity_feedback);
	}

	@Override
	public void initData() {
		orderFactory = new OrderFactory(this);
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = edtContent.getText().toString();
				if (StringUtil.isEmptyString(content)) {
					ToastUtil.showToast(getApplicationContext(), "请填写配送失败原因");
					return;
				}
				// The id extra is a string and is converted with StringUtil.str2Int. The user id
				// comes from the static UserFactory.currentUser, which has to be set before this
				// screen is used.
				orderFactory.cancel(UserFactory.currentUser.getId(),StringUtil.str2Int(id), content);
			}
		});
	}

	@Override
	public void initView() {
		setNorrariaTitle("配送失败");
		edtContent = (EditText) findViewById(R.id.feedback_edittext);
		btnSubmit = (Button) findViewById(R.id.feedback_button);
	}

	@Override
	public void onDBSuccess(int mark, Object object) {
	}

	@Override
	public void onHttpSuccess(int mark, Object object) {
		switch (mark) {
		case HttpRequestIdConstant.RequestDeliveryFailure:
			// A null payload leaves the screen open. Otherwise the server message is shown and the
			// caller receives RESULT_OK with "ok" set to "1".
			if (object != null) {
				ToastUtil.showToast(getApplicationContext(), object.toString());
				Intent data = new Intent();
				data.putExtra("ok", "1");
				setResult(RESULT_OK, data);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onHttpFailed(int mark, Object object) {
		// Failures only show the message, so the typed reason stays in place for another attempt.
		if (object != null) {
			ToastUtil.showToast(getApplicationContext(), object.toString());
		}
	}

}
