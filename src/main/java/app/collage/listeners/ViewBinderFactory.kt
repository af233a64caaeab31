package app.collage.listeners

import android.view.LayoutInflater
import app.editor.eraser.StickerEraseBinding

/**
 * Merged binding factory: a screen passes `ViewBinderFactory(kind)` to its base activity, which calls it
 * with the activity's LayoutInflater to inflate the screen's layout into its binding.
 * Kinds written so far: 8 = the sticker erase screen (StickerEraseActivity), 10 = the art effect screen
 * (ArtLayout), 11 = the drip effect screen (DripLayout),
 * 12 = the motion effect screen (MotionLayout); 25/26 = the face-swap sample and style adapters'
 * default taps (ProviderFactory), which do nothing until the screen sets its own.
 * Kinds 5 (stitch long) and 6 (stitch wide) have their bindings (app.stitch.binding.StickerBinding,
 * WideStickerBinding), which wait for the stitch recycler views to compile. Kind 14 (artwork)
 * is not written yet.
 */
class ViewBinderFactory<T>(
    @JvmField val kind: Int,
) : Function1<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): T {
        return when (kind) {
            8 -> StickerEraseBinding.inflate(p1 as LayoutInflater)
            10 -> ArtBinding.inflate(p1 as LayoutInflater)
            11 -> DripBinding.inflate(p1 as LayoutInflater)
            12 -> MotionBinding.inflate(p1 as LayoutInflater)
            // the adapters' default item tap (AdapterItem's sample, StyleAdapter's style): nothing, until the screen sets its own
            25, 26 -> Unit
            else -> throw IllegalArgumentException("ViewBinderFactory kind $kind is not written yet")
        } as T
    }
}
