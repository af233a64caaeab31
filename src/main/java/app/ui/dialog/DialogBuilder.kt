package app.ui.dialog

import android.view.View

/**
 * Sets up a [PhotoResultDialog]: its style and what its two buttons do. [kind] is handed back to a
 * [setListener] listener; [cancelable] says whether the dialog may be cancelled.
 */
class DialogBuilder(val kind: Int, val cancelable: Boolean) {
    /**
     * Cancelability is set once, at construction.
     */
    val dialog = PhotoResultDialog().also { it.isCancelable = cancelable }

    fun setStyle(style: DialogStyle) {
        dialog.mode = style
    }

    /**
     * Only an alias for setStyle.
     */
    fun setResultHandler(style: DialogStyle) = setStyle(style)

    /** [listener] gets (kind, which button: 1 = confirm, the dialog, its view) when the user confirms. */
    fun setListener(listener: (Int, Int, Any?, View?) -> Unit) {
        // This and setConfirmCallback both replace onConfirm, so the last one called wins.
        dialog.onConfirm = { listener(kind, 1, dialog, dialog.view) }
    }

    // Any Function0 will do (the app's Java callbacks return Unit as an Object).
    fun setConfirmCallback(callback: () -> Any?) {
        dialog.onConfirm = { callback() }
    }

    fun setCancelCallback(callback: () -> Any?) {
        dialog.onCancel = { callback() }
    }
}
