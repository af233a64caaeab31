package decor

import sticker.Sticker

/** A sticker whose size the zoom icon keeps: dragging the icon only rotates it. */
abstract class FixedSizeSticker : Sticker()
