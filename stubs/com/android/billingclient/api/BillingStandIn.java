package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Not part of Google Play Billing: the store behind the Play Billing stand-in ({@link BillingClient}).
 * It starts with no purchases (the app is unpaid); only a test's own call puts one here. Products asked for that a
 * test didn't set are listed with plain prices (listProduct).
 */
public final class BillingStandIn {
    private static final Map<String, ProductDetails> PRODUCTS = new HashMap<>();
    private static final Map<String, List<Purchase>> PURCHASES = new HashMap<>();
    private static Purchase nextCheckout;

    private BillingStandIn() {
    }

    /** Puts a product into the store, from the JSON the real store sends (productId, type, offers...). */
    public static synchronized ProductDetails setProductDetails(String json) throws JSONException {
        ProductDetails details = new ProductDetails(json);
        PRODUCTS.put(details.getProductId(), details);
        return details;
    }

    /** Gives the user a purchase of the given product type (BillingClient.ProductType), as the store would list it. */
    public static synchronized Purchase addPurchase(String productType, String json) throws JSONException {
        Purchase purchase = new Purchase(json, "");
        PURCHASES.computeIfAbsent(productType, k -> new ArrayList<>()).add(purchase);
        return purchase;
    }

    /** The next checkout of that product ends with this purchase (and the user owns it) instead of "user canceled". */
    public static synchronized void completeNextCheckout(String json) throws JSONException {
        nextCheckout = new Purchase(json, "");
    }

    /** Empties the store: no products, no purchases. */
    public static synchronized void reset() {
        PRODUCTS.clear();
        PURCHASES.clear();
        nextCheckout = null;
    }

    static synchronized ProductDetails productDetails(String productId) {
        return PRODUCTS.get(productId);
    }

    /**
     * The store's listing of a product asked for: a plain one-time price (not for "subs") and a plain yearly base plan
     * without trial (not for "inapp"); the hidden product ids and types of the app are empty, so both then come.
     */
    static ProductDetails listProduct(String productId, String productType) {
        try {
            org.json.JSONObject json = new org.json.JSONObject().put("productId", productId).put("type", productType)
                    .put("title", productId).put("name", productId);
            if (!BillingClient.ProductType.SUBS.equals(productType)) {
                json.put("oneTimePurchaseOfferDetails", new org.json.JSONObject().put("formattedPrice", "$9.99")
                        .put("priceAmountMicros", 9_990_000L).put("priceCurrencyCode", "USD"));
            }
            if (!BillingClient.ProductType.INAPP.equals(productType)) {
                org.json.JSONObject yearly = new org.json.JSONObject().put("billingPeriod", "P1Y")
                        .put("formattedPrice", "$19.99").put("priceAmountMicros", 19_990_000L)
                        .put("priceCurrencyCode", "USD").put("recurrenceMode", 1);
                json.put("subscriptionOfferDetails", new org.json.JSONArray().put(new org.json.JSONObject()
                        .put("basePlanId", "yearly").put("offerIdToken", "offer:" + productType + ":" + productId)
                        .put("pricingPhases", new org.json.JSONArray().put(yearly))));
            }
            return new ProductDetails(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized List<Purchase> purchases(String productType) {
        List<Purchase> owned = PURCHASES.get(productType);
        return owned == null ? new ArrayList<>() : new ArrayList<>(owned);
    }

    static synchronized Purchase takeCheckout(String productId, String productType) {
        Purchase purchase = nextCheckout;
        if (purchase == null || !purchase.getProducts().contains(productId)) {
            return null;
        }
        nextCheckout = null;
        PURCHASES.computeIfAbsent(productType, k -> new ArrayList<>()).add(purchase);
        return purchase;
    }

    static synchronized boolean consume(String purchaseToken) {
        for (List<Purchase> owned : PURCHASES.values()) {
            for (Iterator<Purchase> it = owned.iterator(); it.hasNext(); ) {
                if (it.next().getPurchaseToken().equals(purchaseToken)) {
                    it.remove();
                    return true;
                }
            }
        }
        return false;
    }

    static synchronized boolean acknowledge(String purchaseToken) {
        for (Map.Entry<String, List<Purchase>> entry : PURCHASES.entrySet()) {
            List<Purchase> owned = entry.getValue();
            for (int i = 0; i < owned.size(); i++) {
                Purchase purchase = owned.get(i);
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    try {
                        org.json.JSONObject json = new org.json.JSONObject(purchase.getOriginalJson());
                        json.put("acknowledged", true);
                        owned.set(i, new Purchase(json.toString(), purchase.getSignature()));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
