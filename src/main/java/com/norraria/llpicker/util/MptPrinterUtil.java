/*
 * Formats one order as a receipt and sends it to a printer as ESC and GS command bytes. printOrder
 * walks the receipt from top to bottom. Each POS_S_Align or POS_S_TextOut call writes to
 * MainActivity.pl at once, so the order of calls is the printed order. appendProduct builds each
 * product row, using append6Char and append8Char to pad values to fixed column widths. The two
 * POS_S methods write their parameters into shared arrays in Cmd.ESCCmd before sending, so those
 * arrays keep the last values that were set.
 */
package com.norraria.llpicker.util;

import com.norraria.library.util.StringUtil;
import com.norraria.llpicker.activity.MainActivity;
import com.norraria.llpicker.activity.OrderDetailActivity;
import com.norraria.llpicker.entity.Order;
import com.norraria.llpicker.entity.Product;
import com.lvrenyang.pos.Cmd;
import com.lvrenyang.utils.DataUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 传入订单，进行打印
 */
public class MptPrinterUtil {

	public static void printOrder(Order order){
		//打印-小票
		//打印-店铺信息  商品信息 总金额 支付方式 订单号 下单时间
			POS_S_Align(1);
			// Width and height factors of 1 with style 8 set bit 3, so the banner is sent with
			// GS_E_n set to 1 and the other style flags 0.
			POS_S_TextOut("***优选***\n", "GBK",1,1,1,0,8);
			
			// Alignment stays in effect after the centred banner, so it is reset to left before
			// the body.
			POS_S_Align(0);
			printLine();
			POS_S_TextOut(order.getShop().getName()+"\n", "GBK",0,0,1,0,0);
			printLine();
			POS_S_TextOut("订单号："+order.getOrderNo()+"\n\n预定送达时间：\n", "GBK",0,0,0,0,0);
			POS_S_TextOut(order.getRequestTime()+"\n\n", "GBK",0,0,0,0,8);
			// The first-order line is printed only when the flag is exactly the string "1".
			if(StringUtil.equals("1", order.getIs_first_order())){//首次下单
				POS_S_TextOut("首次配送单\n\n", "GBK",0,0,0,0,8);
			}
			printLine();
			POS_S_TextOut("下单时间："+order.getDateTime()+" "+order.getHourTime()+"\n\n", "GBK",0,0,0,0,0);
			printStar();
			POS_S_TextOut("商品　　　数量　价格　　小计\n", "GBK",0,0,0,0,0);
			
			// All product rows are joined into one buffer and sent in a single write.
			StringBuffer sb=new StringBuffer();
			ArrayList<Product> products=order.getProducts();
			int len=products.size();
			for (int i = 0; i < len; i++) {
				Product product=products.get(i);
				String productStr=appendProduct(product);
				sb.append(productStr);
			}
			POS_S_TextOut(sb.toString(), "GBK",0,0,0,0,8);
			
			printLine();
			StringBuffer sb3=new StringBuffer();
			// The base total arrives as a string and is converted to a double before being
			// formatted to two decimals.
			String totalStr="共计　　　　　　　　　　"+MathUtil.dot2(StringUtil.str2Double(order.getBase_total()))+"\n";
			sb3.append(totalStr);
			String shipStr="运费　　　　　　　　　　"+MathUtil.dot2(order.getShipMoney())+"\n";
			sb3.append(shipStr);
			String offStr="折扣信息　　　　　　　　"+MathUtil.dot2(order.getOffMoney())+"\n";
			sb3.append(offStr);
			POS_S_TextOut(sb3.toString(), "GBK",0,0,0,0,0);
			
			printLine();
			StringBuffer sb0=new StringBuffer();
			String moneyStr="　　　　　　　　折后合计"+MathUtil.dot2(order.getMoney())+"\n";
			sb0.append(moneyStr);
			POS_S_TextOut(sb0.toString(), "GBK",0,0,0,0,0);
			printLine();
			StringBuffer sb1=new StringBuffer();
			String data2="地址："+order.getAddressInfo().getAddress()+"\n";
			sb1.append(data2);
			String data3="电话："+order.getAddressInfo().getPhoneNum()+"\n";
			sb1.append(data3);
			String data4="收货人："+order.getAddressInfo().getPersonName()+"\n";
			sb1.append(data4);
			POS_S_TextOut(sb1.toString(), "GBK",0,0,0,0,0);
			
			printStar();
			StringBuffer sb2=new StringBuffer();
			String pmStr="支付方式："+OrderDetailActivity.getPayMethod(order)+"\n";
			sb2.append(pmStr);
			String telStr="客服电话：4000000000\n";
			sb2.append(telStr);
			String extroInfoStr="备注："+order.getExtroInfo()+"\n";
			sb2.append(extroInfoStr);
			POS_S_TextOut(sb2.toString(), "GBK",0,0,0,0,0);
			printStar();
			
			StringBuffer sb4=new StringBuffer();
			// The trailing blank lines feed the paper so the last printed line clears the printer.
			sb4.append("\n\n\n\n\n");
			POS_S_TextOut(sb4.toString(), "GBK",0,0,0,0,0);
	}
	

	/**
	 * 组装商品名称
	 */
	private static String appendProduct(Product product) {
		// Pads names to five full-width characters by falling through the cases: a 2-character
		// name gets 3 spaces. A name longer than 4 characters, or an empty one, goes to default
		// and the quantity starts on a new line after five full-width spaces.
		String name=product.getName();
		StringBuffer sb=new StringBuffer(name);
		int nameLen=name.length();
		switch (nameLen) {
		case 1:
			sb.append("　");
		case 2:
			sb.append("　");
		case 3:
			sb.append("　");
		case 4:
			sb.append("　");
			break;
		default://超过4字则换行
			String prefix="\n　　　　　";
			sb.append(prefix);
			
			break;
		}
		int num=product.getProductNum();
		// Pads the quantity to 6 characters, so quantity 12 becomes "12" plus 4 spaces.
		append6Char(sb, num);//追加6字

		Double price=product.getProductPrice();
		// Pads the formatted price to 8 characters. The subtotal is the last column, so it is not
		// padded.
		append8Char(sb,MathUtil.dot2(price));

		Double totalprice=product.getTotalPrice();
		sb.append(MathUtil.dot2(totalprice));
		
		sb.append("\n");
		sb.append("条码："+product.getBarcode()+"\n\n");
		return sb.toString();
	}
	
	/**
	 * 补全至6字
	 */
	private static void append6Char(StringBuffer sb,Object obj) {
		// Cases fall through, so a value of length 1 gets 5 spaces and length 5 gets 1. A length
		// of 0 or of 6 or more adds nothing, and the column can shift.
		String objStr=obj.toString();
		int len=objStr.length();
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
			break;
		default:
			break;
		}
	}
	
	/**
	 * 补全至8字
	 */
	private static void append8Char(StringBuffer sb,Object obj) {
		// Pads to 8 characters in the same way: a length of n from 1 to 7 adds 8 minus n spaces.
		// Any other length adds none.
		String objStr=obj.toString();
		int len=objStr.length();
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
		case 7:
			sb.append(" ");
			break;
		default:
			break;
		}
	}
	
	/**
	 * 打印长横线
	 */
	private static void printLine(){
		POS_S_Align(0);
		POS_S_TextOut("－－－－－－－－－－－－－－－－\n", "GBK",0,0,0,0,0);
	}
	/**
	 * 打印星号线
	 */
	private static void printStar(){
		POS_S_Align(0);
		POS_S_TextOut("********************************\n", "GBK",0,0,0,0,0);
	}

	/**
	 * 打印位置设置 0：居左   1：居中  2：居右
	 */
	public static void POS_S_Align(int nAlignment) {
		// An alignment outside 0 to 2 is ignored silently and nothing is sent.
		if ((nAlignment < 0) || (nAlignment > 2))
			return;
		byte[] tmp_ESC_a_n;
		// This assigns a reference, so setting index 2 changes the shared command array itself.
		tmp_ESC_a_n = Cmd.ESCCmd.ESC_a_n;
		tmp_ESC_a_n[2] = (byte) nAlignment;
		MainActivity.pl.write(tmp_ESC_a_n);
	}

	/**
	 * GS ! n 改变字符的宽高比例
	 * GS E n 加粗
	 * ESC - n / FS - n 下划线
	 * ESC { n 倒置
	 * GS B n 反显
	 * ESC V n 顺时针旋转90度
	 */
	public static void POS_S_TextOut(String pszString, String cs, int nOrgx,
			int nWidthTimes, int nHeightTimes, int nFontType, int nFontStyle) {
		boolean boIsFinish = false;
		// Any out-of-range origin, scale factor or font type, or an empty string, makes the call
		// return without sending anything. nFontStyle is not range-checked.
		boIsFinish = boIsFinish | (nOrgx > 65535) | (nOrgx < 0);
		boIsFinish = boIsFinish | (nWidthTimes > 7) | (nWidthTimes < 0);
		boIsFinish = boIsFinish | (nHeightTimes > 7) | (nHeightTimes < 0);
		boIsFinish = boIsFinish | (nFontType < 0) | (nFontType > 4);
		boIsFinish = boIsFinish | (pszString.length() == 0);
		if (boIsFinish)
			return;
		// Splits the origin into low and high bytes. For example, 300 gives 44 and 1.
		Cmd.ESCCmd.ESC_dollors_nL_nH[2] = (byte) (nOrgx % 256);
		Cmd.ESCCmd.ESC_dollors_nL_nH[3] = (byte) (nOrgx / 256);

		byte[] by = { 0, 0x10, 0x20, 0x30, 0x40, 0x50, 0x60, 0x70 };
		// The width factor goes in the high nibble and the height in the low nibble, so width 1
		// and height 1 give 0x11.
		Cmd.ESCCmd.GS_exclamationmark_n[2] = by[nWidthTimes];
		byte[] by1 = { 0, 0x1, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07 };
		Cmd.ESCCmd.GS_exclamationmark_n[2] += by1[nHeightTimes];

		byte[] tmp_ESC_M_n = Cmd.ESCCmd.ESC_M_n;
		if (nFontType == 0 || nFontType == 1) {
			tmp_ESC_M_n[2] = (byte) nFontType;
		} else {
			// Font types 2 to 4 pass validation but send no font-select command.
			tmp_ESC_M_n = new byte[0];
		}

		// Each style flag is taken from its own bit of nFontStyle. Both underline commands use the
		// two bits starting at bit 7.
		Cmd.ESCCmd.GS_E_n[2] = (byte) ((nFontStyle >> 3) & 0x0001);
		Cmd.ESCCmd.ESC_line_n[2] = (byte) ((nFontStyle >> 7) & 0x0003);
		Cmd.ESCCmd.FS_line_n[2] = (byte) ((nFontStyle >> 7) & 0x0003);
		Cmd.ESCCmd.ESC_lbracket_n[2] = (byte) ((nFontStyle >> 9) & 0x0001);
		Cmd.ESCCmd.GS_B_n[2] = (byte) ((nFontStyle >> 10) & 0x0001);
		Cmd.ESCCmd.ESC_V_n[2] = (byte) ((nFontStyle >> 12) & 0x0001);

		byte[] pbString;
		try {
			pbString = pszString.getBytes(cs);
		} catch (UnsupportedEncodingException e) {
			// If the charset is unsupported, the call returns without writing, although the shared
			// command arrays have already been updated.
			return;
		}
		byte[] temp = DataUtils.byteArraysToBytes(new byte[][] {
				Cmd.ESCCmd.ESC_dollors_nL_nH, Cmd.ESCCmd.GS_exclamationmark_n,
				tmp_ESC_M_n, Cmd.ESCCmd.GS_E_n, Cmd.ESCCmd.ESC_line_n,
				Cmd.ESCCmd.FS_line_n, Cmd.ESCCmd.ESC_lbracket_n,
				Cmd.ESCCmd.GS_B_n, Cmd.ESCCmd.ESC_V_n, pbString });
		MainActivity.pl.write(temp);

	}

}
