package com.belralin.app.db.entity

import model.WorkType
import java.util.Date

/**
 * One saved work of "My works": its kind, size, folder (relative to the works folder), preview,
 * the template it came from, its state and its times.
 */
data class WorkEntity(
    var id: Int?,
    var name: String,
    var workType: WorkType,
    var width: Int,
    var height: Int,
    var path: String,
    var thumbnail: String,
    var templateId: String,
    var templateName: String,
    var description: String,
    var state: Int,
    var createTime: Date,
    var updateTime: Date
)
