package com.android.billingclient.api;

/** Stand-in for Google Play Billing's PurchasesResponseListener (com.android.billingclient:billing, not served here). */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, java.util.List<Purchase> purchases);
}
