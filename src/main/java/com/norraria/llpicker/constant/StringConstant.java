/*
 * Shared string constants: a test flag, a test endpoint, an environment key and a full-width
 * space.
 */
package com.norraria.llpicker.constant;

/**
 * 共有的String常量
 * 
 * 
 */
public class StringConstant {

	public static final boolean is_test = false;
	
	public static String test_url = "http://o2o.picker.example/api/rest/picker";
	
	public static String Is_environment = "is_environment";
	/** 中文全角空格 */
	public static final String chineseSpace = "　";
}
