/*
 * Formats an amount with two decimal places in the default locale.
 */
package com.norraria.llpicker.util;

public class MathUtil {
    public static String dot2(double money){
        return String.format("%.2f",money);
    }
}
