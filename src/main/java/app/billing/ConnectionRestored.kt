package app.billing

/** Posted on the event bus by BillingManager when the billing connection failed, so that a screen may connect again. */
class ConnectionRestored
