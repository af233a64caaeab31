/*
 * Keeps only a connected flag, set by startConnection and cleared by endConnection. Every query,
 * consume, acknowledge and checkout checks the flag first and answers SERVICE_DISCONNECTED while
 * it is down.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing, not served here),
 * with the members the app calls. It talks to no store: connecting always succeeds, and it answers UNPAID.
 * Product queries answer each product asked, with plain prices ({@link BillingStandIn#listProduct}) unless a test put
 * its own details into {@link BillingStandIn}; purchase queries find only
 * the purchases a test put there; a checkout is answered "user canceled" unless a test set the purchase the
 * next checkout makes ({@link BillingStandIn#completeNextCheckout}).
 */
public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean connected;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new BillingClient(context, listener);
        }
    }

    public synchronized boolean isReady() {
        return connected;
    }

    public void startConnection(BillingClientStateListener listener) {
        synchronized (this) {
            connected = true;
        }
        // Answers OK within the call, on the caller's thread, where the library connects in the
        // background and reports later. Code that expects the callback only after startConnection
        // returns sees it earlier here.
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public synchronized void endConnection() {
        connected = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!isReady()) {
            listener.onProductDetailsResponse(disconnected(), Collections.emptyList());
            return;
        }
        // The listener is called before this method returns, unlike the library's asynchronous
        // query.
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            ProductDetails details = BillingStandIn.productDetails(product.getProductId());
            found.add(details != null && details.getProductType().equals(product.getProductType())
                    ? details : BillingStandIn.listProduct(product.getProductId(), product.getProductType()));
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!isReady()) {
            listener.onQueryPurchasesResponse(disconnected(), Collections.emptyList());
            return;
        }
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), BillingStandIn.purchases(params.getProductType()));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        if (!isReady()) {
            listener.onConsumeResponse(disconnected(), params.getPurchaseToken());
            return;
        }
        boolean owned = BillingStandIn.consume(params.getPurchaseToken());
        listener.onConsumeResponse(owned ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"), params.getPurchaseToken());
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!isReady()) {
            listener.onAcknowledgePurchaseResponse(disconnected());
            return;
        }
        boolean owned = BillingStandIn.acknowledge(params.getPurchaseToken());
        listener.onAcknowledgePurchaseResponse(owned ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"));
    }

    /**
     * Starts a checkout. As in the real library the answer comes later, through the client's
     * {@link PurchasesUpdatedListener}, on the main thread: user canceled, unless a test set the purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return disconnected();
        }
        String productId = params.getProductDetailsParamsList().get(0).getProductDetails().getProductId();
        String productType = params.getProductDetailsParamsList().get(0).getProductDetails().getProductType();
        Purchase purchase = BillingStandIn.takeCheckout(productId, productType);
        // No purchase screen is shown; the answer is simply posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (purchase == null) {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled"), null);
            } else {
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(purchase);
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }
}
