package app.collage.listeners

import android.view.LayoutInflater
import app.editor.eraser.StickerEraseBinding

/**
 * Merged binding factory: a screen passes `ViewBinderFactory(kind)` to its base activity, which calls it
 * with the activity's LayoutInflater to inflate the screen's layout into its binding.
 * Kinds written so far: 8 = the sticker erase screen (StickerEraseActivity).
 * The other kinds in use (5 stitch long, 6 stitch wide, 10 art, 11 drip, 12 motion, 14 artwork, and 25/26,
 * the face-swap sample and style taps in ProviderFactory) belong to screens whose bindings are not written yet.
 */
class ViewBinderFactory<T>(
    @JvmField val kind: Int,
) : Function1<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): T {
        return when (kind) {
            8 -> StickerEraseBinding.inflate(p1 as LayoutInflater)
            else -> throw IllegalArgumentException("ViewBinderFactory kind $kind is not written yet")
        } as T
    }
}
