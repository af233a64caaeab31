package com.belralin.app.artwork.model

import com.belralin.app.text.TTextAttrs

/** A text item: its text style (text, font, colours, layout) and the item's attributes. */
data class TTextItemAttrs(
    var textAttrs: TTextAttrs,
    var itemAttrs: TItemAttrs
)
