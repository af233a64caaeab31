package com.belralin.app.artwork.model

/** A sticker (image) item: its image, the image's matrix inside the item (9 values) and the item's attributes. */
data class TStickerItemAttrs(
    var sticker: TImageAttrs,
    var stickerMatrix: FloatArray?,
    var itemAttrs: TItemAttrs
)
