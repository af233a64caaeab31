/*
 * Holds a raw SQL query and a type code, which defaults to 2, and exposes the query as a statement
 * that binds no arguments.
 */
package app.cache

import app.util.CommonHelpers
import billing.HomeMenuAction

class QueryBuilder : AspectRatio {
    @JvmField
    var query: String? = null
    @JvmField
    val type: Int

    constructor() {
        this.type = 2
    }

    constructor(query: String?, type: Int) {
        this.type = type
        this.query = query
    }

    fun build(): HomeMenuAction {
        // Throws IllegalArgumentException when no query was set.
        require(query != null) { "Product type must be set" }
        return HomeMenuAction(this)
    }

    override fun bindTo(statement: CollageRatioAdapter) {}

    override fun getSql(): String? {
        return query
    }

    override fun toString(): String {
        return when (type) {
            // For type 1, the text starts from "<", then the query and '>' are appended.
            1 -> CommonHelpers.appendStringAndChar(StringBuilder("<"), query, '>')
            else -> super.toString()
        }
    }
}
