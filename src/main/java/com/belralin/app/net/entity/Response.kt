package com.belralin.app.net.entity

import androidx.annotation.Keep

/**
 * The face API's answer: a code (0 = done), a message and the data.
 */
@Keep
data class Response<T>(
    val code: Int,
    val msg: String?,
    val data: T,
)
