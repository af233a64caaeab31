package com.belralin.app.net.entity

import androidx.annotation.Keep

/**
 * A face-swap task on the face API: its id, its kind of answer and the image (address or data).
 */
@Keep
data class ResultTask(
    val taskid: String,
    val type: String,
    val img: String,
)
