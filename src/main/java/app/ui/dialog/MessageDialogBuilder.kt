package app.ui.dialog

/**
 * Sets up a [MessageDialog]. Its one button runs the positive action; [cancelable] says whether the
 * dialog may be cancelled. The dialog has no second button, so the negative action is only kept.
 */
class MessageDialogBuilder(val kind: Int, val cancelable: Boolean) {
    val dialog = MessageDialog().also { it.isCancelable = cancelable }
    /**
     * Stays STANDARD unless setStyle is called. The style is only stored here and is never passed
     * to the dialog.
     */
    var chosenStyle: DialogStyle = DialogStyle.STANDARD
    var onNegative: (() -> Any?)? = null

    fun setStyle(style: DialogStyle) {
        chosenStyle = style
    }

    /**
     * A later call replaces the earlier action.
     */
    fun setPositiveAction(action: () -> Any?) {
        dialog.callback = action
    }

    fun setNegativeAction(action: () -> Any?) {
        onNegative = action
    }
}
