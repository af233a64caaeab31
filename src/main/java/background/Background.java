package background;

/**
 * The kind of an artwork's background, as the renderer holds it: none (EmptyEvent), a colour (ItemIndex),
 * a gradient drawable (DrawableHolder), a pattern bitmap (BitmapHolder) or an image (StickerImageState).
 */
public abstract class Background {
}
