package app.ui.dialog

/** How [PhotoResultDialog] presents itself: FAIL shows the failure text, every other style the prompt to go on. */
enum class DialogStyle {
    FAIL,
    STANDARD,
    DEFAULT,
    STYLE_2_IMAGE
}
