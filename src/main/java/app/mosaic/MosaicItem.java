package app.mosaic;

public final class MosaicItem {
  public final int resId;
  public final BitmapViewHolder type;
  public final int strength;

  public MosaicItem(int resId, int strength, BitmapViewHolder type) {
    this.resId = resId;
    this.type = type;
    this.strength = strength;
  }
}
