/*
 * Order state codes 1 to 4, with sending at 4, not 2.
 */
package com.norraria.llpicker.entity;

public interface OrderState {
    public final int NewOrder = 1;
    public final int SendingOrder = 4;
    public final int SendCompleteOrder = 2;
    public final int SendFailedOrder = 3;
}
