/*
 * Holds the values from a delivery-success JSON reply: flag, tips, can_enter and info_collection.
 * parseDeliverySuccess builds one from a JSON string, setting only the keys that are present.
 */
package com.norraria.llpicker.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 送达成功相关的一些参数
 */
public class DeliverySuccess {

	private int flag;
	private String tips;
	private int can_enter;
	private int info_collection;
	
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getTips() {
		return tips;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public int getCan_enter() {
		return can_enter;
	}
	public void setCan_enter(int can_enter) {
		this.can_enter = can_enter;
	}
	public int getInfo_collection() {
		return info_collection;
	}
	public void setInfo_collection(int info_collection) {
		this.info_collection = info_collection;
	}
	
	
	/**
	 * Returns null if the text isn't valid JSON or a present key has the wrong type, e.g.
	 * "flag":"x" makes getInt throw. Input {"tips":"ok"} gives flag, can_enter and info_collection
	 * of 0.
	 */
	public static DeliverySuccess parseDeliverySuccess(String pSucc) {
		DeliverySuccess delSuc = null;
		try {
			JSONObject jsonObject = new JSONObject(pSucc);
			delSuc = new DeliverySuccess();
			if (jsonObject.has("flag"))
				delSuc.setFlag(jsonObject.getInt("flag"));
			if (jsonObject.has("tips"))
				delSuc.setTips(jsonObject.getString("tips"));
			if (jsonObject.has("can_enter"))
				delSuc.setCan_enter(jsonObject.getInt("can_enter"));
			if (jsonObject.has("info_collection"))
				delSuc.setInfo_collection(jsonObject.getInt("info_collection"));


		} catch (JSONException e) {
			e.printStackTrace();
			// Drops the partly filled object so callers get null instead of half-parsed values.
			delSuc = null;
		}
		return delSuc;
	}

}
