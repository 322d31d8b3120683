/*
 * Grid adapter for the main screen's tab bar. getLayoutId supplies the item_tab4main cell, and
 * bindView fills its title and icon from one NorrariaTab. Each tab carries separate colors and
 * image resources for its selected and unselected states, and the tab's own selected flag picks
 * which pair is used.
 */
package com.norraria.llpicker.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraria.llpicker.NorrariaBaseAdapter;
import com.norraria.llpicker.NorrariaTab;
import com.norraria.llpicker.R;
import com.norraria.llpicker.ViewHolder;

import java.util.ArrayList;

/**
 * 主Fragment中的子Fragment的切换,GridView的配置器
 * 
 */
public class GridAdapter4MainTab extends NorrariaBaseAdapter<NorrariaTab> {

	
	/**
	 * 主Fragment中的子Fragment的切换,GridView的配置器
	 * @param context 上下文环境
	 * @param tab4Mains list数据
	 */
	public GridAdapter4MainTab(Context context, ArrayList<NorrariaTab> tab4Mains) {
		super(context, tab4Mains);		
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_tab4main;
	}
	
	/**
	 * 绑定数据
	 */
	@Override
	public void bindView(ViewHolder viewHolder, int position, NorrariaTab t) {
		
		// Both views are looked up by id inside the cell held by the ViewHolder, so the layout
		// must contain these two ids.
		TextView textView4Name = (TextView) viewHolder.findViewById(R.id.item_tab4main_title);
		ImageView imageView = (ImageView) viewHolder.findViewById(R.id.item_tab4main_icon);
		
		textView4Name.setText(t.getTitle());

		// 根据当前选中状态的不同，设置不同的样式
		if (t.isSelected()) {
			textView4Name.setTextColor(t.getTitleColorSelected());
			imageView.setImageResource(t.getResIdSelected());
		} else {
			textView4Name.setTextColor(t.getTitleColor());
			imageView.setImageResource(t.getResId());
		}
	}

}
