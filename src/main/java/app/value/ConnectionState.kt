package app.value

/**
 * What billing says about one product, as BillingManager.updatePurchaseState takes it:
 * PURCHASED stores the purchase, NOT_PURCHASED clears it, UNKNOWN and PENDING leave the stored state as it is.
 */
enum class ConnectionState {
    /**
     * UNKNOWN and PENDING both leave the stored purchase as it was; only PURCHASED or
     * NOT_PURCHASED change it.
     */
    UNKNOWN,
    PURCHASED,
    NOT_PURCHASED,
    PENDING
}
