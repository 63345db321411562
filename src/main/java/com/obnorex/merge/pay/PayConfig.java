/*
 * The pending order, kept in statics: SdkManager.startPay writes the order, ChargeActivity the
 * chosen way (payType, payName), PaymentWayListResponse the offered channel way (payWayType,
 * payWayName) and PayResponse the created order (orderPayType, orderData, qmTradeNo, notifyUrl).
 */
package com.obnorex.merge.pay;

public final class PayConfig {
    // Amount in fen (1/100 yuan)
    public static int amount;
    public static String desc;
    public static String customTradeNo;
    public static String customInfo;
    public static String callbackUrl;

    // Chosen way: 0 WeChat, 1 Alipay, 2-5 a channel way
    public static int payType;
    public static String payName;

    // Read by the channel pay (PayHandlerCallback.doPay)
    public static String productName;
    public static String orderNo;
    public static String goodsId;
    public static String extraData;

    public static String payWayName;
    public static int payWayType;

    public static int orderPayType;
    public static String orderData;
    public static String qmTradeNo;
    public static String notifyUrl;
}
