package app.collage.listeners

import android.view.LayoutInflater
import app.editor.eraser.StickerEraseBinding
import bindings.ActivityCollageBinding

/**
 * Merged binding factory: a screen passes `ViewBinderFactory(kind)` to its base activity, which calls it
 * with the activity's LayoutInflater to inflate the screen's layout into its binding.
 * Kinds written so far: 0 = the collage screen (CollageActivity), 8 = the sticker erase screen (StickerEraseActivity), 10 = the art effect screen
 * (ArtLayout), 11 = the drip effect screen (DripLayout),
 * 12 = the motion effect screen (MotionLayout); 25/26 = the face-swap sample and style adapters'
 * default taps (ProviderFactory), which do nothing until the screen sets its own.
 * Kinds 5 (stitch long) and 6 (stitch wide) are the stitch screens (app.stitch.binding.StickerBinding,
 * WideStickerBinding). Kind 14 is the artwork screen
 * (databinding.ActivityBinding).
 */
class ViewBinderFactory<T>(
    @JvmField val kind: Int,
) : Function1<Any?, T> {

    /**
     * The cast to T is unchecked. A wrong T fails where the caller uses the result, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): T {
        // Any kind not listed throws, and the message names the kind.
        return when (kind) {
            5 -> app.stitch.binding.StickerBinding.inflate(p1 as LayoutInflater)
            6 -> app.stitch.binding.WideStickerBinding.inflate(p1 as LayoutInflater)
            0 -> ActivityCollageBinding.inflate(p1 as LayoutInflater)
            8 -> StickerEraseBinding.inflate(p1 as LayoutInflater)
            10 -> ArtBinding.inflate(p1 as LayoutInflater)
            11 -> DripBinding.inflate(p1 as LayoutInflater)
            12 -> MotionBinding.inflate(p1 as LayoutInflater)
            14 -> databinding.ActivityBinding.inflate(p1 as LayoutInflater)
            // the adapters' default item tap (AdapterItem's sample, StyleAdapter's style): nothing, until the screen sets its own
            25, 26 -> Unit
            else -> throw IllegalArgumentException("ViewBinderFactory kind $kind is not written yet")
        } as T
    }
}
