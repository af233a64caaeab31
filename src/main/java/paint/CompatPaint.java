/*
 * A Paint whose alphaMode, fixed at construction, changes two setters. In mode 0, setAlpha clamps
 * to 0..255 and, below API 30, writes the alpha straight into the color's top byte; setTextLocales
 * is ignored. Any other mode passes both calls to Paint unchanged.
 */
package paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import com.airbnb.lottie.utils.MiscUtils;

public final class CompatPaint
  extends Paint
{
  public final int alphaMode;

  public CompatPaint()
  {
    super();
    alphaMode = 0;
  }

  public CompatPaint(int flags, int alphaMode)
  {
    super(flags);
    this.alphaMode = alphaMode;
  }

  public CompatPaint(PorterDuff.Mode mode)
  {
    // Flag value 1 is Paint.ANTI_ALIAS_FLAG.
    super(1);
    alphaMode = 0;
    setXfermode(new PorterDuffXfermode(mode));
  }

  private final void applyLocales(LocaleList localeList) {}

  @Override
  public void setAlpha(int alpha)
  {
    switch(alphaMode){
      case 0:
        if (Build.VERSION.SDK_INT < 30){
          int matteColor = getColor();
          // Keeps RGB and replaces only the alpha byte, e.g. color 0xFF336699 with alpha -5
          // becomes 0x00336699.
          setColor((MiscUtils.clamp(alpha, 0, 255) << 24) | (matteColor & 0xffffff));
        }else{
          super.setAlpha(MiscUtils.clamp(alpha, 0, 255));
        }

        break;
      default:

        // Here alpha goes through unclamped.
        super.setAlpha(alpha);
        break;
    }

  }

  @Override
  public void setTextLocales(LocaleList list)
  {
    switch(alphaMode){
      case 0:
        // locales are ignored in this mode
        break;
      default:
        super.setTextLocales(list);
        break;
    }

  }
}
