/*
 * Handles Play Billing responses in one of several roles chosen by kind. For product-details
 * responses, kind 0 fills the in-app slot of the manager's shared state and any other kind fills
 * the subscription slot. Whichever slot is filled second marks billing READY. Each successful
 * product-details response then starts an asynchronous purchase query handled by a new instance:
 * kind 0 creates kind 3 and the other branch creates kind 2. For purchase responses, kind 2
 * matches against inAppSku and any other kind matches against subscriptionSku.
 */
package app.value

import app.editor.bridge.EditorCallbackAdapter
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams
import com.belralin.app.basic.utils.KMV
import strings.StringDecoder

/**
 * A listener helper for Google Play Billing.
 * It implements both the [ProductDetailsResponseListener] and [PurchasesResponseListener] interfaces
 * and changes its behavior based on [kind].
 */
class BillingCallback(
    @JvmField val manager: BillingManager,
    @JvmField val kind: Int
) : ProductDetailsResponseListener, PurchasesResponseListener {

    override fun onProductDetailsResponse(
        result: BillingResult,
        list: List<ProductDetails>
    ) {
        when (kind) {
            0 -> {
                // The decoded strings are not used further
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // A code of 0 is the Play Billing OK code. Success needs that code plus at least
                // one product, and only the first product in the list is used.
                val responseCode = result.responseCode
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val productCount = list.size

                // Product details fetched successfully
                if (responseCode == 0 &&
                    productCount > 0) {
                    val state = this.manager.stateHolder
                    // Both branches lock the same state holder, so the in-app and subscription
                    // responses cannot both see their own slot empty while the other is filled.
                    synchronized(state) {
                        var ready = false
                        val detail = list.get(0) as ProductDetails
                        // Ready once the other product details are already known
                        if (state.inAppDetails == null && state.subscriptionDetails != null) {
                            ready = true
                        }
                        // Example: if subscription details arrived first, inAppDetails is still
                        // null here, so ready is true; if this response came first, ready stays
                        // false and the later subscription response sets READY.
                        state.inAppDetails = detail
                        val callback = EditorCallbackAdapter(22)
                        callback.target = detail
                        state.config = callback
                        if (ready) {
                            // If both product details are fetched, we are ready
                            if (BillingManager.instance == null)  {
                                // READY is sent to the singleton BillingManager.instance, which is
                                // created here if it is absent, while failures go to this.manager.
                                BillingManager.instance = BillingManager()
                            }
                            BillingManager.instance!!.setConnectionState(ReadyState.READY)
                        }
                    }
                    // Query user's historical purchases
                    val billingClient = this.manager.billingClient
                    // With no billing client, no purchase query runs and purchase state is left as
                    // it was. The result is handled by kind 3, which compares against
                    // subscriptionSku.
                    if (billingClient != null) {
                        val recordBuilder = QueryPurchasesParams.newBuilder()
                        recordBuilder.setProductType(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        billingClient.queryPurchasesAsync(
                            recordBuilder.build(),
                            BillingCallback(this.manager, 3)
                        )
                    }
                } else {
                    // A non-OK code or an empty list marks the manager NOT_READY, and no purchase
                    // query is made.
                    this.manager.setConnectionState(ReadyState.NOT_READY)
                }
            }

            else -> {
                // The decoded strings are not used further
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val responseCode = result.responseCode
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val productCount = list.size

                // Product details fetched successfully
                if (responseCode == 0 &&
                    productCount > 0) {
                    // Mirrors the kind 0 branch for the subscription slot, so readiness here
                    // requires in-app details to be stored already.
                    val state = this.manager.stateHolder
                    synchronized(state) {
                        var ready = false
                        val detail = list.get(0) as ProductDetails
                        // Ready once the other product details are already known
                        if (state.subscriptionDetails == null && state.inAppDetails != null) {
                            ready = true
                        }
                        state.subscriptionDetails = detail
                        if (ready) {
                            // If both product details are fetched, we are ready
                            if (BillingManager.instance == null)  {
                                BillingManager.instance = BillingManager()
                            }
                            BillingManager.instance!!.setConnectionState(ReadyState.READY)
                        }
                    }
                    // Query user's historical purchases
                    val billingClient = this.manager.billingClient
                    // The purchases found here are handled by kind 2, which compares against
                    // inAppSku.
                    if (billingClient != null) {
                        val recordBuilder = QueryPurchasesParams.newBuilder()
                        recordBuilder.setProductType(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        billingClient.queryPurchasesAsync(
                            recordBuilder.build(),
                            BillingCallback(this.manager, 2)
                        )
                    }
                } else {
                    this.manager.setConnectionState(ReadyState.NOT_READY)
                }
            }
        }
    }

    /**
     * Walks the returned purchases and stops at the first one whose first product id equals this
     * kind's SKU and whose state is not PENDING, marking that SKU PURCHASED. If nothing matches,
     * or the query fails, the SKU is marked NOT_PURCHASED.
     */
    override fun onQueryPurchasesResponse(result: BillingResult, list: List<Purchase>) {
        when (kind) {
            2 -> { // In-App Purchases Response Handler
                if (result.responseCode == 0) {
                    val iterator = list.iterator()
                    while (iterator.hasNext()) {
                        val prod = iterator.next() as Purchase
                        // Purchases with no product ids are skipped because products[0] is read
                        // next, and only that first id of each purchase is compared.
                        if (prod.products.isEmpty()) {
                            continue
                        }
                        val id = prod.products[0] as String
                        // Skip other products and pending purchases
                        if (this.manager.inAppSku != id || prod.purchaseState == Purchase.PurchaseState.PENDING) {
                            continue
                        }
                        prod.purchaseToken
                        this.manager.updatePurchaseState(ConnectionState.PURCHASED, id)
                        // Only the in-app branch keeps the matching purchase token, writing it to
                        // KMV under a decoded key.
                        KMV.putString(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            prod.purchaseToken
                        )
                        // Returning here skips the NOT_PURCHASED update below, so the first match
                        // wins and later purchases are not examined.
                        return
                    }
                    // No matching purchase found
                    this.manager.updatePurchaseState(
                        ConnectionState.NOT_PURCHASED,
                        this.manager.inAppSku
                    )
                } else {
                    // Query failed, assume not purchased
                    this.manager.updatePurchaseState(
                        ConnectionState.NOT_PURCHASED,
                        this.manager.inAppSku
                    )
                }
            }

            else -> { // Subscription Purchases Response Handler
                // Check if the query was successful
                if (result.responseCode == 0) {
                    val iterator = list.iterator()
                    while (iterator.hasNext()) {
                        val prod = iterator.next() as Purchase
                        if (prod.products.isEmpty()) {
                            continue
                        }
                        val id = prod.products[0] as String
                        // Skip other products and pending purchases
                        if (this.manager.subscriptionSku != id || prod.purchaseState == Purchase.PurchaseState.PENDING) {
                            continue
                        }
                        prod.purchaseToken
                        this.manager.updatePurchaseState(ConnectionState.PURCHASED, id)
                        // Unlike the in-app branch, no purchase token is stored for a matching
                        // subscription.
                        return
                    }
                    // No matching purchase found, set state to NOT_PURCHASED
                    this.manager.updatePurchaseState(
                        ConnectionState.NOT_PURCHASED,
                        this.manager.subscriptionSku
                    )
                } else {
                    // Query failed, assume not purchased
                    this.manager.updatePurchaseState(
                        ConnectionState.NOT_PURCHASED,
                        this.manager.subscriptionSku
                    )
                }
            }
        }
    }
}
