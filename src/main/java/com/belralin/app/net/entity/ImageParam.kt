package com.belralin.app.net.entity

import androidx.annotation.Keep

/**
 * The body of every POST to the face API: app version, nonce, time stamp, kind and the signed payload.
 */
@Keep
data class ImageParam(
    val ver: Int,
    val nonce: String,
    val ts: Long,
    val type: Int,
    val sign: String,
)
