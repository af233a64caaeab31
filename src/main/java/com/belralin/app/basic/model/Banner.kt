/*
 * Holds a banner's title, URL and placeholder resource id; @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.belralin.app.basic.model

import androidx.annotation.Keep

@Keep
data class Banner(
    var title: String,
    var url: String,
    var placeholderRes: Int
)
