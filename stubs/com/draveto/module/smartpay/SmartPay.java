package com.draveto.module.smartpay;

/**
 * STAND-IN for the purchase (VIP) service (no store can be reached here): the user has not paid.
 * Only a test's own call to setPaid changes that.
 */
public class SmartPay {

    private static boolean paid;

    public static boolean isPaid() {
        return paid;
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }
}
