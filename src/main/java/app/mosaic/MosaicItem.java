/*
 * Holds one immutable mosaic option: a resource id and a strength, plus the MosaicKind that
 * selects its effect.
 */
package app.mosaic;

import mosaic.MosaicKind;

public final class MosaicItem {
  public final int resId;
  public final MosaicKind type;
  public final int strength;

  public MosaicItem(int resId, int strength, MosaicKind type) {
    this.resId = resId;
    this.type = type;
    this.strength = strength;
  }
}
