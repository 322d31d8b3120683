/*
 * Lists Bluetooth printer devices, one item_bt row per Device, filling only the row's name text.
 */
package com.norraria.llpicker.adapter;

import android.content.Context;
import android.widget.TextView;

import com.norraria.llpicker.NorrariaBaseAdapter;
import com.norraria.llpicker.R;
import com.norraria.llpicker.ViewHolder;
import com.zkc.helper.printer.Device;

import java.util.List;

/**
 * 蓝牙设备列表配置器
 * 
 */
public class ListAdapter4Bt extends NorrariaBaseAdapter<Device> {

	/**
	 * 蓝牙设备列表配置器
	 * @param context 上下文环境
	 * @param bts list数据
	 */
	public ListAdapter4Bt(Context context, List<Device> bts) {
		super(context, bts);		
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_bt;
	}
	
	/**
	 * 绑定数据
	 */
	@Override
	public void bindView(ViewHolder viewHolder, int position, Device device) {
		TextView txtName = (TextView) viewHolder.findViewById(R.id.item_bt_name);
		// Only the device name is bound; the row has no other views to fill.
		txtName.setText(device.deviceName);		
	}

}
