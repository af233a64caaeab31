package com.belralin.app.basic.model

import androidx.annotation.Keep

/**
 * Styles数据类
 */
@Keep
data class Styles(
    val group: String,  // 组
    val styleList: List<Style>,  // 样式列表
)
