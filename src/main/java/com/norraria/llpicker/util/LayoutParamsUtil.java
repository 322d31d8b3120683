/*
 * Scales a view's size and margins from a 720x1280 design to the current screen, using the screen
 * size held statically on NorrariaActivity. Both methods do the same arithmetic and differ only in
 * the LayoutParams type they cast to, so the view's parent must match that type.
 */
package com.norraria.llpicker.util;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norraria.llpicker.NorrariaActivity;

/*
 * Description:生成LayoutParams类
 */
public class LayoutParamsUtil {

	/**
	 * Reference design size; the pixel values passed in are measured against it.
	 */
	private static final int SystemWidth = 720;
	private static final int SystemHeight = 1280;

	/**
	 * 设置父布局为RelativeLayout的LayoutParams
	 * 
	 * @param view
	 *            需要设置LayoutParam的view
	 * @param oriViewWidth
	 *            原图的宽
	 * @param oriViewHeight
	 *            原图的高
	 * @param leftMargin
	 *            view的左边距
	 * @param topMargin
	 *            view的上边距
	 */
	public static void setRelativeLayoutParams(View view, int oriViewWidth,
			int oriViewHeight, int leftMargin, int topMargin) {
		if (view != null) {
			RelativeLayout.LayoutParams layoutPara = (android.widget.RelativeLayout.LayoutParams) view
					.getLayoutParams();
			layoutPara.width = (NorrariaActivity.screenWidth * oriViewWidth / SystemWidth);
			// Height keeps the original aspect ratio: on a 1080-wide screen a 360x180 view becomes
			// 540 wide and 540*180/360 = 270 high. An oriViewWidth of zero throws
			// ArithmeticException.
			layoutPara.height = (layoutPara.width * oriViewHeight / oriViewWidth);
			layoutPara.leftMargin = (layoutPara.width * leftMargin / oriViewWidth);
			// Top margin scales with screen height, while left margin follows the width scale.
			layoutPara.topMargin = (NorrariaActivity.screenHeight * topMargin / SystemHeight);
			view.setLayoutParams(layoutPara);
		}
	}

	/**
	 * 设置父布局为LinearLayout的LayoutParams
	 * 
	 * @param view
	 * @param oriViewWidth
	 * @param oriViewHeight
	 * @param leftMargin
	 * @param topMargin
	 */
	public static void setLinearLayoutParams(View view, int oriViewWidth,
			int oriViewHeight, int leftMargin, int topMargin) {
		if (view != null) {
			LinearLayout.LayoutParams layoutPara = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			layoutPara.width = (NorrariaActivity.screenWidth * oriViewWidth / SystemWidth);
			layoutPara.height = (layoutPara.width * oriViewHeight / oriViewWidth);
			layoutPara.leftMargin = (layoutPara.width * leftMargin / oriViewWidth);
			layoutPara.topMargin = (NorrariaActivity.screenHeight * topMargin / SystemHeight);
			view.setLayoutParams(layoutPara);
		}
	}
}
