package com.belralin.app.storage

/** One entry of the "My templates" list, read from the template list JSON in assets. */
data class MyTemplateInfo(
    val id: String,
    val name: String?,
    val thumbnail: String?,
    val description: String?
)
