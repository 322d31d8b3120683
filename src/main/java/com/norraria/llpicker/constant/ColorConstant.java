package com.norraria.llpicker.constant;

import android.graphics.Color;

/**
 * 颜色常亮
 * 
 * 
 */
public class ColorConstant {
	/** 高亮颜色 */
	public static final int HighLight = Color.rgb(0xFF, 0x79, 0x00);

	/** 正常文字颜色 */
	public static final int Normal = Color.rgb(0x99, 0x99, 0x99);

	/** 失败文字颜色 */
	public static final int Failed = Color.rgb(0xff, 0x79, 0x00);

	/** 成功文字颜色 */
	public static final int Complete = Color.rgb(0xaa, 0xaa, 0xaa);
}
