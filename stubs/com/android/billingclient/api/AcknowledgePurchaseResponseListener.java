package com.android.billingclient.api;

/** Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (com.android.billingclient:billing, not served here). */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
