/*
 * Caches the child views of one list row by id, so repeated lookups skip the view tree search.
 */
package com.norraria.llpicker;

import android.util.SparseArray;
import android.view.View;

/**
 * 一行的view缓存
 */
public class ViewHolder {

	private View convertView;
	private SparseArray<View> views = new SparseArray<View>();

	public ViewHolder(View convertView) {
		this.convertView = convertView;
	}

	public View findViewById(int id) {
		View view = views.get(id);
		// An id not found is cached as null, so it is searched again on each call.
		if (view == null) {
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		return view;
	}
}
