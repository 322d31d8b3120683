/*
 * Formats orders and QR codes for printing and sends them through MainActivity.pl, once its
 * getState() returns 3; otherwise it opens PrinterSettingActivity for a result. Style commands are
 * kept as space-separated hex strings, turned into bytes by hexStringToBytes, and written just
 * before the text they should affect. Devices whose stored DeviceName is not "BMV2" are handed to
 * MptPrinterUtil. Both print paths then mark the order printed, report the print count, save the
 * order locally and broadcast "PRINTED".
 */
package com.norraria.llpicker.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.norraria.library.NorrariaConstant;
import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.library.util.StringUtil;
import com.norraria.llpicker.activity.MainActivity;
import com.norraria.llpicker.activity.OrderDetailActivity;
import com.norraria.llpicker.activity.PrinterSettingActivity;
import com.norraria.llpicker.db.OrderDBAction;
import com.norraria.llpicker.entity.Order;
import com.norraria.llpicker.entity.Product;
import com.norraria.llpicker.factory.OrderFactory;
import com.norraria.llpicker.factory.UserFactory;
import com.norraria.llpicker.receiver.BroadcastUtil;
import com.zkc.helper.printer.BarcodeCreater;
import com.zkc.helper.printer.PrintService;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 
 * @description :打印机打印订单，多订单打印，二维码打印
 */
public class PrinterUtil {
	/**
	 * Request code given to startActivityForResult whenever the print methods open
	 * PrinterSettingActivity.
	 */
	public final static int RequectPrinter = 0x42;
	public static String turnRow = "\r\n";
	public static String TextCenter = "1B 61 01";
	public static String TextLeft = "1B 61 00";
	public static String TextRight = "1B 61 02";

	public static String TextBold = "1B 45 01";
	public static String TextNotBold = "1B 45 00";

	public static String TextSmall = "1B 4D 01";
	public static String TextBig = "1B 4D 00";

	public static String TextNormal = "1D 21 00";
	public static String Text2Scanle = "1D 21 11";

	public static String NextPage = "0C";

	/**
	 * Shared by all print calls to send savePrintCount. Every callback is empty, so the outcome of
	 * that request is ignored here.
	 */
	private static OrderFactory orderFactory=new OrderFactory(new UIRequestDataCallBack() {
		
		@Override
		public void onHttpSuccess(int requestId, Object result) {
			
		}
		
		@Override
		public void onHttpFailed(int requestId, Object error) {
			
		}
		
		@Override
		public void onDBSuccess(int requestId, Object result) {
			
		}
	});

	/**
	 * indexOf gives the digit's value, 0 to 15, and -1 for any other character. Callers lowercase
	 * input first, so uppercase digits still match.
	 */
	private static byte charToByte(char c) {
		return (byte) "0123456789abcdef".indexOf(c);
	}

	/**
	 * Each space-separated token must hold at least two characters, since only the first two are
	 * read; a one-character token throws. For example, "1B 61 01" is lowercased and split into
	 * three tokens, giving the bytes 0x1B, 0x61 and 0x01.
	 */
	private static byte[] hexStringToBytes(String hexString) {
		hexString = hexString.toLowerCase();
		final String[] hexStrings = hexString.split(" ");
		final byte[] bytes = new byte[hexStrings.length];
		for (int i = 0; i < hexStrings.length; i++) {
			final char[] hexChars = hexStrings[i].toCharArray();
			bytes[i] = (byte) (charToByte(hexChars[0]) << 4 | charToByte(hexChars[1]));
		}
		return bytes;
	}

	/**
	 * Converts one style string and writes its bytes on their own, apart from any text.
	 */
	private static void setTextStyle(String align) {
		byte[] bt = hexStringToBytes(align);
		MainActivity.pl.write(bt);
	}

	/**
	 * 打印订单，打印机未连接时打开打印机设置
	 */
	public static void printOrder(Activity mContext, Order order) {
		// Prints at once only in state 3. In any other state nothing is printed, and the settings
		// screen opens instead.
		if (MainActivity.pl.getState() == 3) {
			printOrder(order);
		} else {
			Intent intent = new Intent(mContext, PrinterSettingActivity.class);
			mContext.startActivityForResult(intent, RequectPrinter);
		}
	}

	/**
	 * 打印小票
	 */
	public static void printOrder(Order order) {
		// Reads DeviceName to pick the output path; a missing value also differs from "BMV2" and
		// so takes the MPT path.
		System.out.println("device:"+ValueStorage.getString("DeviceName"));
		//非BMV2打印机使用MPT指令打印
		if(!"BMV2".equals(ValueStorage.getString("DeviceName"))){
			// After the MPT printout the method does the same bookkeeping as the end of the BMV2
			// path, then returns early.
			MptPrinterUtil.printOrder(order);
			order.setPrinted("1");
			orderFactory.savePrintCount(UserFactory.currentUser.getId(), order.getId());
			OrderDBAction.getOrderDBAction(NorrariaConstant.appContext).insertOrderInfo(order);
			BroadcastUtil.sendBroadCast("PRINTED");
			return ;
		}
		// The order of style calls matters: each group is written just before the printText block
		// it should shape, so moving a call moves its effect.
		setTextStyle(TextBig);
		setTextStyle(TextBold);
		setTextStyle(TextCenter);
		setTextStyle(Text2Scanle);
		StringBuffer sb = new StringBuffer();
		sb.append(turnRow);
		sb.append("  ***优选***  ");
		sb.append(turnRow);
		MainActivity.pl.printText(sb.toString());

		setTextStyle(TextSmall);
		setTextStyle(TextLeft);

		StringBuffer sb1 = new StringBuffer();
		sb1.append("- - - - - - - - - -");
		sb1.append(turnRow);
		sb1.append(order.getShop().getName());
		sb1.append(turnRow);
		sb1.append("- - - - - - - - - -");
		sb1.append(turnRow);
		MainActivity.pl.printText(sb1.toString());

		setTextStyle(TextNotBold);
		setTextStyle(TextBig);
		setTextStyle(TextNormal);
		StringBuffer sb2 = new StringBuffer();
		String data = "订单号： ";
		sb2.append(data);
		sb2.append(order.getOrderNo());
		sb2.append(turnRow);
		MainActivity.pl.printText(sb2.toString());

		data = "预定送达时间：";
		MainActivity.pl.printText(data);

		setTextStyle(TextBold);
		setTextStyle(TextSmall);
		setTextStyle(Text2Scanle);
		String requestTime = order.getRequestTime();
		// An empty requested delivery time is replaced with fixed wording, so the line is never
		// blank.
		if (StringUtil.isEmptyString(requestTime)) {
			requestTime = "一小时内送达";
		}
		StringBuffer sb3 = new StringBuffer();
		sb3.append(turnRow);
		sb3.append(requestTime);
		sb3.append(turnRow);
		// Only the exact string "1" adds the first-delivery line; any other value or null leaves
		// it out.
		if (StringUtil.equals("1", order.getIs_first_order())) {//首次下单
			sb3.append("首次配送单");
			sb3.append(turnRow);
		}
		MainActivity.pl.printText(sb3.toString());
		
		setTextStyle(TextBig);
		setTextStyle(TextNormal);
		setTextStyle(TextNotBold);
		StringBuffer sb4 = new StringBuffer();
		sb4.append("- - - - - - - - - - - - - -");
		sb4.append(turnRow);
		sb4.append("下单时间");
		sb4.append(order.getDateTime() + " " + order.getHourTime());
		sb4.append(turnRow);
		sb4.append(turnRow);
		sb4.append("****************************");
		sb4.append(turnRow);
		sb4.append("商品      数量   价格   小计");
		sb4.append(turnRow);
		MainActivity.pl.printText(sb4.toString());

		setTextStyle(TextBold);
		ArrayList<Product> products = order.getProducts();
		int len = products.size();
		// Each product prints its name on its own line, then an 11-space indent followed by the
		// quantity, unit price and subtotal columns, then its barcode line.
		for (int i = 0; i < len; i++) {
			Product product = products.get(i);
			StringBuffer sb5 = new StringBuffer();
			sb5.append(product.getName());
			sb5.append(turnRow);
			MainActivity.pl.printText(sb5.toString());

			StringBuffer sb6 = new StringBuffer();
			String temp = "           ";
			sb6.append(temp);
			int num = product.getProductNum();
			append6Char(sb6, num);

			Double price = product.getProductPrice();
			// Each value goes through MathUtil.dot2 and then append6Char, which pads the column to
			// a fixed width.
			append6Char(sb6, MathUtil.dot2(price));

			Double totalprice = product.getTotalPrice();
			append6Char(sb6, MathUtil.dot2(totalprice));
			sb6.append(turnRow);
			String tempCode = "条码：" + product.getBarcode();
			sb6.append(tempCode);
			sb6.append(turnRow);
			sb6.append(turnRow);
			MainActivity.pl.printText(sb6.toString());

		}
		setTextStyle(TextNotBold);
		StringBuffer sb5 = new StringBuffer();
		sb5.append("- - - - - - - - - - - - - -");
		sb5.append(turnRow);
		sb5.append("共计");
		append28Char(sb5,
				MathUtil.dot2(StringUtil.str2Double(order.getBase_total())));
		sb5.append(turnRow);
		sb5.append("运费");
		append28Char(sb5, MathUtil.dot2(order.getShipMoney()));
		sb5.append(turnRow);
		sb5.append("折扣信息");
		append24Char(sb5, MathUtil.dot2(order.getOffMoney()));
		sb5.append(turnRow);
		sb5.append("- - - - - - - - - - - - - -");
		sb5.append(turnRow);
		append32Char(sb5, MathUtil.dot2(order.getMoney()));
		sb5.append(turnRow);
		sb5.append("- - - - - - - - - - - - - -");
		sb5.append(turnRow);
		sb5.append("地址：");
		sb5.append(order.getAddressInfo().getAddress());
		sb5.append(turnRow);
		sb5.append("电话：");
		sb5.append(order.getAddressInfo().getPhoneNum());
		sb5.append(turnRow);
		sb5.append("收货人：");
		sb5.append(order.getAddressInfo().getPersonName());
		sb5.append(turnRow);
		sb5.append("****************************");
		sb5.append(turnRow);
		sb5.append("支付方式：");
		sb5.append(OrderDetailActivity.getPayMethod(order));
		sb5.append(turnRow);
		sb5.append("客服电话：4000000000");
		sb5.append(turnRow);
		// The remarks line appears only when extra info is non-empty.
		if (!StringUtil.isEmptyString(order.getExtroInfo())) {
			sb5.append("备注：");
			sb5.append(order.getExtroInfo());
			sb5.append(turnRow);
		}
		sb5.append("****************************");
		sb5.append(turnRow);
		sb5.append(turnRow);
		sb5.append(turnRow);
		sb5.append(turnRow);
		MainActivity.pl.printText(sb5.toString());
		// Bookkeeping runs after the last printText call and repeats the steps of the MPT branch.
		order.setPrinted("1");
		orderFactory.savePrintCount(UserFactory.currentUser.getId(), order.getId());
		OrderDBAction.getOrderDBAction(NorrariaConstant.appContext).insertOrderInfo(order);
		BroadcastUtil.sendBroadCast("PRINTED");
	}

	/**
	 * Writes the value and then pads it through switch fall-through: a string of length n from 1
	 * to 6 gets 7 − n spaces. For example, "12.50" (length 5) gets 2 spaces, making 7 characters.
	 * Longer values get no padding.
	 */
	private static void append6Char(StringBuffer sb, Object obj) {
		String objStr = obj.toString();
		int len = objStr.length();
		sb.append(objStr);
		switch (len) {
		case 1:
			sb.append(" ");
		case 2:
			sb.append(" ");
		case 3:
			sb.append(" ");
		case 4:
			sb.append(" ");
		case 5:
			sb.append(" ");
		case 6:
			sb.append(" ");
			break;
		default:
			break;
		}
	}

	/**
	 * Pads on the left to right-align the value: 18 spaces, plus 7 − n more for lengths 1 to 6,
	 * then the value. For example, "5.00" gets 21 spaces before it.
	 */
	private static void append28Char(StringBuffer sb, Object obj) {
		String objStr = obj.toString();
		int len = objStr.length();
		sb.append("                  ");
		switch (len) {
		case 1:
			sb.append(" ");
		case 2:
			sb.append(" ");
		case 3:
			sb.append(" ");
		case 4:
			sb.append(" ");
		case 5:
			sb.append(" ");
		case 6:
			sb.append(" ");
			break;
		default:
			break;
		}
		sb.append(objStr);
	}

	/**
	 * Works like append28Char but starts with 14 spaces, because its label "折扣信息" is longer than
	 * the two-character labels.
	 */
	private static void append24Char(StringBuffer sb, Object obj) {
		String objStr = obj.toString();
		int len = objStr.length();
		sb.append("              ");
		switch (len) {
		case 1:
			sb.append(" ");
		case 2:
			sb.append(" ");
		case 3:
			sb.append(" ");
		case 4:
			sb.append(" ");
		case 5:
			sb.append(" ");
		case 6:
			sb.append(" ");
			break;
		default:
			break;
		}
		sb.append(objStr);
	}

	/**
	 * Padding goes in pairs by length: 6 spaces for 1–2 characters, 4 for 3–4 and 2 for 5–6, after
	 * a base of 16. The label "折后合计" then sits between the padding and the value. For example,
	 * "25.00" gets 18 spaces, then the label, then the value.
	 */
	private static void append32Char(StringBuffer sb, Object obj) {
		String objStr = obj.toString();
		int len = objStr.length();
		sb.append("                ");
		switch (len) {
		case 1:
		case 2:
			sb.append("  ");
		case 3:
		case 4:
			sb.append("  ");
		case 5:
		case 6:
			sb.append("  ");
			break;
		default:
			break;
		}

		sb.append("折后合计");
		sb.append(objStr);
	}

	/**
	 * 批量打印
	 */
	public static void printOrders(final Activity activity,
			final ArrayList<Order> orders) {
		// The state is checked once before any order is printed. The orders then print one after
		// another on a new background thread, so the caller returns at once, and an empty list
		// starts a thread that does nothing.
		if (MainActivity.pl.getState() == 3) {
			new Thread() {
				public void run() {
					int len = orders.size();
					for (int i = 0; i < len; i++) {
						Order order = orders.get(i);
						printOrder(order);
					}
				};
			}.start();
		} else {
			Intent intent = new Intent(activity, PrinterSettingActivity.class);
			activity.startActivityForResult(intent, RequectPrinter);
		}
	}

	/**
	 * 打印二维码
	 */
	public static void printQrCode(Activity activity, String content) {
		if (MainActivity.pl.getState() != 3) {
			Intent intent = new Intent(activity, PrinterSettingActivity.class);
			activity.startActivityForResult(intent, RequectPrinter);
		} else {
			// Empty content prints nothing and opens no screen.
			if (content.length() > 0) {
				try {
					// Turns the text into UTF-8 bytes and builds a string from them with the
					// platform's default charset. If the encoding fails, the original content is
					// kept.
					content = new String(content.getBytes("utf8"));
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				// Builds a square bitmap whose side is 7/10 of imageWidth × 8 in integer
				// arithmetic. Multiplying before dividing means the result is truncated only once.
				Bitmap btMap = BarcodeCreater.encode2dAsBitmap(content, PrintService.imageWidth * 8 * 7 / 10,
						PrintService.imageWidth * 8 * 7 / 10, 2);
				setTextStyle(TextCenter);
				MainActivity.pl.printImage(btMap);
				// Writes the NextPage bytes after the image.
				setTextStyle(NextPage);
			}
		}
	}

}
