/*
 * Fills a LinearLayout with one inflated row per product, clearing earlier rows first, and makes
 * each row report its list index to an optional click listener. One builder gives a compact
 * summary that can collapse to a single row. The other gives a detailed list with colored name and
 * count, a formatted barcode and dividers between rows.
 */
package com.norraria.llpicker.util;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraria.library.util.StringUtil;
import com.norraria.llpicker.R;
import com.norraria.llpicker.entity.Product;

import java.util.ArrayList;

public class JavaViewUtil {
	
	/**
	 * Receives the zero-based index of the clicked row within the product list passed in.
	 */
	public interface JaveViewCategoryClickListener {
		public void categoryClick(int id);
	}
	
	public static void addProductsView(final Activity activity, final LinearLayout productLayout, ArrayList<Product> products, boolean need_money, JaveViewCategoryClickListener clickListener) {
		// For a null or empty list the layout is left as it was, so rows from an earlier call stay
		// visible.
		if (products == null || products.size() < 1) {
			return;
		}
		Product product;
		final LayoutInflater mInflater = activity.getLayoutInflater();
		productLayout.removeAllViews();
		int size = products.size();
		for (int i = 0; i < size; i++) {
			product = products.get(i);
			
			View view = mInflater.inflate(R.layout.item_text, null);
			productLayout.addView(view);
			TextView txt_name=(TextView)view.findViewById(R.id.item_text);
			TextView txt_money=(TextView)view.findViewById(R.id.item_text_money);
			txt_name.setText(product.getName() + "*" + product.getProductNum());
			txt_money.setText(MathUtil.dot2(product.getTotalPrice()) + "元");
			view.setOnClickListener(new JavaViewClickListener(i , clickListener));
			// Without amounts, only the first product is shown: its price is blanked, and " ..."
			// is appended when more exist. For example, three products give the single row "name*2
			// ...".
			if(!need_money) {
				txt_money.setText("");
				if(size>1){
					txt_name.setText(product.getName() + "*" + product.getProductNum() + " ...");
				}				
				break;
			}			
		}
		

	}

    public static void addDetailProductsView(final Activity activity, final LinearLayout productLayout, ArrayList<Product> products, JaveViewCategoryClickListener clickListener) {
        if (products == null || products.size() < 1) {
            return;
        }
        Product product;
        final LayoutInflater mInflater = activity.getLayoutInflater();
        productLayout.removeAllViews();
        int size = products.size();
        for (int i = 0; i < size; i++) {
            product = products.get(i);

            View view = mInflater.inflate(R.layout.item_product_detail, null);
            productLayout.addView(view);
            TextView txt_name = (TextView) view.findViewById(R.id.item_product_name);
            TextView txt_code = (TextView) view.findViewById(R.id.item_product_barcode);

            View lineView = view.findViewById(R.id.item_product_line);
            // The divider is hidden only under the last row, so n products show n-1 dividers.
            if(i == (size -1)){
                lineView.setVisibility(View.GONE);
            }else{
                lineView.setVisibility(View.VISIBLE);
            }

            TextView txt_money = (TextView) view.findViewById(R.id.item_product_money);
            // The name is rendered in grey and the "*count" suffix in orange through Html.fromHtml
            // font tags.
            String name_num = "<font color=#666666>"+product.getName()+"</font>"+"<font color=#ff7900>*"+product.getProductNum()+"</font>";
            txt_code.setText("条码：" + splitBarcode(product.getBarcode()));
            txt_name.setText(Html.fromHtml(name_num));
            txt_money.setText(MathUtil.dot2(product.getTotalPrice()) + "元");
            view.setOnClickListener(new JavaViewClickListener(i, clickListener));
        }

    }

    /**
     * Splits a barcode after its first character, then after its sixth. For example, "123456"
     * gives "1-23456" and "6901234567892" gives "6-90123-4567892". A single character gives "1-",
     * and empty input gives "".
     */
    private static String splitBarcode(String code){
        if(StringUtil.isEmptyString(code)){
            return "";
        }else{
            int count = code.length();
            if(count <= 6){
                return code.substring(0, 1) + "-" + code.substring(1);
            }else{
                return code.substring(0, 1) + "-" + code.substring(1, 6) + "-" + code.substring(6);
            }
        }
    }

    /**
     * Holds the row index captured when the row was built and forwards it on click; a null
     * listener makes clicks do nothing.
     */
    private static class JavaViewClickListener implements View.OnClickListener{
		private int position;
	
		private JaveViewCategoryClickListener clickListener;
		
		public JavaViewClickListener(int position, JaveViewCategoryClickListener clickListener){
			this.position = position;
			this.clickListener = clickListener;
		}

		@Override
		public void onClick(View v) {
			if(clickListener != null){
				clickListener.categoryClick(position);
			}
		}
		
	}
}
