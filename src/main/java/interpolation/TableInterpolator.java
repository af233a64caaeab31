/*
 * Maps an input in 0..1 by linear interpolation between evenly spaced samples in a
 * subclass-supplied table; inputs at or beyond the ends return exactly 0 or 1, whatever the table
 * holds there.
 */
package interpolation;

import android.view.animation.Interpolator;


public abstract class TableInterpolator
  implements Interpolator
{
  public final float[] values;
  public final float step;

  public TableInterpolator(float[] table)
  {
    this.values = table;
    // Spacing between samples; the table needs at least two entries, because one entry makes this
    // divide by zero.
    this.step = (1.0F / (table.length - 1));
  }

  @Override
  public final float getInterpolation(float value)
  {
    float result;
    if (value >= 1) {
      result = 1;
    } else if (value <= 0) {
      result = 0;
    } else {
      // Example with five entries (step 0.25) and value 0.6: i = 2, local t = (0.6 - 0.5) / 0.25 =
      // 0.4, result = v2 + 0.4 * (v3 - v2); the cap at length-2 keeps i+1 in bounds.
      int i = Math.min((int) ((((float[]) this.values).length - 1) * value), ((float[]) this.values).length - 2);

      value = (value - i * this.step) / this.step;
      float[] points = (float[]) values;
      result = ((float) points[(i + 1)] - points[i]) * value + (float) points[i];
    }
    return result;
  }
}
