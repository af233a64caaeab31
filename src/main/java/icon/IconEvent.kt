package icon

import android.view.MotionEvent
import sticker.StickerView

/** What a sticker's corner icon does as the finger goes down on it, moves and comes up. */
interface IconEvent {
    /**
     * For one touch, the calls come in order: down, then move (repeatedly), then up.
     */
    fun onActionDown(view: StickerView, event: MotionEvent)
    fun onActionMove(view: StickerView, event: MotionEvent)
    fun onActionUp(view: StickerView, event: MotionEvent)
}
