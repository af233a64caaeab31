package app.value

/** How far the billing connection got: products loaded and ready, connected but a product is missing, or failed. */
enum class ReadyState {
    READY,
    /**
     * NOT_READY still means connected; only FAILED means the connection itself failed.
     */
    NOT_READY,
    FAILED
}
