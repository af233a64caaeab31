package callback

/** Takes the outcome of a request, e.g. whether a locale change may go ahead (`true`/`false`). */
fun interface ResultCallback {
    /**
     * Typed Any? so one interface serves every request. The value may be null, and receivers cast
     * it themselves.
     */
    fun accept(value: Any?)
}
