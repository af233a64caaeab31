package model

/** What made a work: a poster template, a collage, a downloaded (face-swap) result, ... */
enum class WorkType {
    TEMPLATE,
    COLLAGE,
    DOWNLOAD
}
