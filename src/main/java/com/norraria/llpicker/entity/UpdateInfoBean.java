/*
 * Carries version code, name, download address, change notes and update type, all fixed at
 * construction since there are no setters.
 */
package com.norraria.llpicker.entity;

/**
 * 服务器返回的最新版本信息
 */
public class UpdateInfoBean {
	private String ver_code;
	private String ver_name;
	private String ver_url;
	private String ver_content;
	/** 0 非强制更新 1 强制更新 */
	private String update_type;

	/**
	 * Values stay strings, so update_type is compared as text such as "1" rather than as a number.
	 */
	public UpdateInfoBean(String ver_code, String ver_name, String ver_url, String ver_content, String update_type) {
		this.ver_code = ver_code;
		this.ver_name = ver_name;
		this.ver_url = ver_url;
		this.ver_content = ver_content;
		this.update_type = update_type;
	}

	public String getVer_name() {
		return ver_name;
	}

	public String getVer_url() {
		return ver_url;
	}

	public String getVer_content() {
		return ver_content;
	}

	public String getUpdate_type() {
		return update_type;
	}
}
