package com.belralin.app.artwork.model

/** One layer of an artwork: a text item or a sticker item (the other is null). */
data class TItem(
    var text: TTextItemAttrs? = null,
    var sticker: TStickerItemAttrs? = null
)
