package com.android.billingclient.api;

/** Stand-in for Google Play Billing's PurchasesUpdatedListener (com.android.billingclient:billing, not served here). */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, java.util.List<Purchase> purchases);
}
