package com.belralin.app.artwork.model

/** The description file of a poster template: its id, name and description (copied into the work made from it). */
data class TTemplateDescription(
    val id: String,
    val name: String?,
    val description: String?
)
