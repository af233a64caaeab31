package paywall

import kotlin.jvm.functions.Function0

/** A paywall's settings: what its main and second buttons do, and the plan picked on it. */
class PaywallConfig {
    var primaryAction: Function0<Unit>? = null
    var secondaryAction: Function0<Unit>? = null
    var selectedPlan: Plan? = null
}
