package effects

/** Rebuilds and applies the adjust dialog's filter from its current controls. */
interface EffectChangeListener {
    /**
     * Takes every control's current value, not just the one that changed.
     */
    fun applyFilterPreset()
}
