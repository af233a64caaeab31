package com.belralin.app.basic.model

import androidx.annotation.Keep

/**
 * One group (tab) of the style catalog.
 */
@Keep
data class StyleGroup(
    val id: Int,
    val show_title: String,
)
