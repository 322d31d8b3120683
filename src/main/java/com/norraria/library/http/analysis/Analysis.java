/*
 * Holds one analytics event as a plain bean: user id, event id, label and parameter map. Both
 * constructors fill the user id from UserFactory.currentUser, so a current user must be set before
 * any instance is built.
 */
package com.norraria.library.http.analysis;

import com.norraria.llpicker.factory.UserFactory;

import java.util.HashMap;

public class Analysis {

	/**
	 * 用户ID
	 */
	private String user_id;

	/**
	 * 事件标示符
	 */
	private String event_id;

	/**
	 * 事件名称
	 */
	private String event_label;

	/**
	 * 事件属性
	 */
	private HashMap<String, Object> event_params;

	public Analysis() {
		// Appending "" turns the id into a String; if UserFactory.currentUser is null, this line
		// throws NullPointerException.
		user_id = UserFactory.currentUser.getId() + "";
	}

	public Analysis(String event_id, String event_label, HashMap<String, Object> event_params) {
		// Delegating first fills user_id, and the parameter map is kept by reference rather than
		// copied.
		this();
		this.event_id = event_id;
		this.event_label = event_label;
		this.event_params = event_params;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getEvent_id() {
		return event_id;
	}

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public String getEvent_label() {
		return event_label;
	}

	public void setEvent_label(String event_label) {
		this.event_label = event_label;
	}

	public HashMap<String, Object> getEvent_params() {
		return event_params;
	}

	public void setEvent_params(HashMap<String, Object> event_params) {
		this.event_params = event_params;
	}

}
