package com.belralin.app.artwork.model

/**
 * An image of an artwork (a sticker's picture or the background image): its kind and its file, relative to
 * the work's folder; [updated] is set while the edited bitmap still has to be written back to that file.
 */
data class TImageAttrs(
    var type: String,
    var path: String?,
    var source: String? = null,
    var updated: Boolean? = null
)
