/*
 * Copies the allowed-violations map into a LinkedHashMap that keeps the input's iteration order,
 * next to a set of violation flags; DEFAULT has neither.
 */
package app.fragment.strictmode

class StrictPolicy(
    val flags: Set<Violation?>,
    allowedViolations: Map<String?, Set<Class<*>?>?>
) {
    val allowedViolations: LinkedHashMap<String?, Set<Class<*>?>?> = LinkedHashMap()

    init {
        for (entry in allowedViolations.entries) {
            this.allowedViolations[entry.key] = entry.value
        }
    }

    companion object {
        val DEFAULT: StrictPolicy = StrictPolicy(emptySet<Violation>(), emptyMap<String?, Set<Class<*>?>?>())
    }
}
