/*
 * Dialog that takes its theme from styleId and shows layoutId as content at construction.
 */
package com.norraria.llpicker.util;

import android.app.Dialog;
import android.content.Context;

/**
 * 显示指定布局的对话框
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int layoutId, int styleId) {
		super(context, styleId);
		setContentView(layoutId);
	}
}
