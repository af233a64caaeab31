package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Not part of Google Play Billing: the store behind the Play Billing stand-in ({@link BillingClient}).
 * It starts empty (no products, no purchases: the app is unpaid); only a test's own call puts something here.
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
