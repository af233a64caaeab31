package com.belralin.app.basic.model

import androidx.annotation.Keep

/**
 * The style catalog's groups, as the face API's get_theme call answers them.
 */
@Keep
data class StyleGroups(
    val theme: ArrayList<StyleGroup>,
)
