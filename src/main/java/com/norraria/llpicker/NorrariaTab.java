/*
 * Describes one bottom tab: its id, title, normal and selected icons and title colours, the
 * fragment shown for it, and whether it is selected. initTabs4Main builds the fixed list for the
 * main screen but attaches no fragments, so callers must supply them with setFragment.
 */
package com.norraria.llpicker;

import android.graphics.Color;

import java.util.ArrayList;

public class NorrariaTab {
	/** 身份标识 */
	private int id = 0;
	/** 标签文本 */
	private String title = "";
	/** 图标 */
	private int resId = 0;
	/** 选中时图标 */
	private int resIdSelected = 0;
	/** 文本颜色 非选中 */
	private int titleColor = 0;
	/** 文本颜色 选中 */
	private int titleColorSelected = 0;

	/**
	 * Null until setFragment is called.
	 */
	private NorrariaFragment fragment;
	/**
	 * Defaults to false; in initTabs4Main only the first tab is set to true.
	 */
	private boolean selected;

	public NorrariaTab(int id, String title, int resId, int resIdSelected,
			int titleColor, int titleColorSelected) {
		this.id = id;
		this.title = title;
		this.resId = resId;
		this.resIdSelected = resIdSelected;
		this.titleColor = titleColor;
		this.titleColorSelected = titleColorSelected;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public int getResIdSelected() {
		return resIdSelected;
	}

	public void setResIdSelected(int resIdSelected) {
		this.resIdSelected = resIdSelected;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public int getTitleColorSelected() {
		return titleColorSelected;
	}

	public void setTitleColorSelected(int titleColorSelected) {
		this.titleColorSelected = titleColorSelected;
	}

	public NorrariaFragment getFragment() {
		return fragment;
	}

	public void setFragment(NorrariaFragment fragment) {
		this.fragment = fragment;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public static ArrayList<NorrariaTab> initTabs4Main() {
		// Unselected titles use rgb(0,0,0) and selected titles rgb(255,121,0). Every main tab
		// passes the same drawable for both icon states, so selection shows only through the title
		// colour.
		int titleColor = Color.rgb(0, 0, 0);
		int titleColorSelected = Color.rgb(255, 121, 0);
		ArrayList<NorrariaTab> tabs4Main = new ArrayList<NorrariaTab>();

		NorrariaTab tab4Main = new NorrariaTab(0, "新订单", R.drawable.tab_new,
				R.drawable.tab_new, titleColor, titleColorSelected);
		tab4Main.setSelected(true);
		tabs4Main.add(tab4Main);
		
		// Ids do not follow list position: position 1 holds id -1 and position 2 holds id 1, so
		// code mapping ids to positions must not assume they match.
		NorrariaTab tab4Main1 = new NorrariaTab(-1, "配送中", R.drawable.tab_history,
				R.drawable.tab_history, titleColor, titleColorSelected);
		tabs4Main.add(tab4Main1);

		NorrariaTab tab4Main2 = new NorrariaTab(1, "历史订单", R.drawable.tab_history,
				R.drawable.tab_history, titleColor, titleColorSelected);
		tabs4Main.add(tab4Main2);

		NorrariaTab tab4Main3 = new NorrariaTab(2, "我", R.drawable.tab_more,
				R.drawable.tab_more, titleColor, titleColorSelected);
		tabs4Main.add(tab4Main3);

		return tabs4Main;
	}
}
