/*
 * Pairs a sample's title and URL with a good flag that defaults to true; @Keep stops shrinking
 * from removing it.
 */
package com.belralin.app.basic.model

import androidx.annotation.Keep

@Keep
data class FaceSample(
    var title: String,
    var url: String,
    val good: Boolean = true
)
