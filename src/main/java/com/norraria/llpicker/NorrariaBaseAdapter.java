/*
 * Base list adapter over a caller-supplied list: subclasses give a row layout and bind each row,
 * while getView inflates each row view once and reuses it with a cached ViewHolder.
 */
package com.norraria.llpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表配置器基类：子类给出行布局并绑定数据
 */
public abstract class NorrariaBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	private List<T> data;

	public NorrariaBaseAdapter(Context context, List<T> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list shows as empty; the list is held by reference, so changes to it appear after
		// notifyDataSetChanged.
		return data == null ? 0 : data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder as tag, so inflation and holder creation
		// happen once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		bindView(viewHolder, position, getItem(position));
		return convertView;
	}

	/** 行布局 */
	public abstract int getLayoutId();

	/** 绑定一行的数据 */
	public abstract void bindView(ViewHolder viewHolder, int position, T t);
}
