package sticker;

/** Told when the user acts on a sticker of a StickerView (its edit icon). */
public interface StickerListener {
    void onStickerAction(Sticker sticker);
}
