package app.filter.ui

import android.graphics.Bitmap
import app.geometry.EffectSettings

/** Takes the result of the image adjust panel (ImagePreviewFragment): the edited bitmap and its settings, or a cancel. */
interface EditorPresenter {
    fun onResult(bitmap: Bitmap, rgba: EffectSettings)
    /**
     * This is the cancel path, and no bitmap is delivered.
     */
    fun onClose()
}
