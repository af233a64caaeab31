package paywall

/** A purchase plan offered on a paywall. */
class Plan
