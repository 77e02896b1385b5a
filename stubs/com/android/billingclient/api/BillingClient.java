/*
 * Stand-in for a store's billing service (not served here): it charges nothing and answers every
 * purchase as unpaid. Only a test's own call to setPaidForTest may make it answer paid.
 */
package com.android.billingclient.api;

import android.app.Activity;

public class BillingClient {

    private static boolean paidForTest;

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Asks the store to buy the product; true when it was paid.
     */
    public boolean purchase(Activity activity, String productId) {
        return paidForTest;
    }
}
