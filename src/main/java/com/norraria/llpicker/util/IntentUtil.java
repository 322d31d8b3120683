/*
 * Starts the order detail and feedback screens from a given activity, each expecting a result back
 * in that activity's onActivityResult.
 */
package com.norraria.llpicker.util;

import android.app.Activity;
import android.content.Intent;

import com.norraria.llpicker.activity.FeedBackActivity;
import com.norraria.llpicker.activity.OrderDetailActivity;
import com.norraria.llpicker.entity.Order;
import com.norraria.llpicker.factory.OrderFactory;

public class IntentUtil {
	public static final int TO_FEEDBACK = 77;
	public static void toOrderDetail(Activity activity, Order order){
		// The order travels through a shared static field rather than the intent, so it is set
		// before the new screen starts.
		OrderFactory.detailOrder = order;
	    Intent intent = new Intent(activity,OrderDetailActivity.class);
	    activity.startActivityForResult(intent,66);
	} 
	
	public static void toFeedBack(Activity activity, String id, int requestCode){
		 Intent intent = new Intent(activity, FeedBackActivity.class);
		 intent.putExtra("id", id);
		 activity.startActivityForResult(intent,requestCode);
	}
}
