package interpolation;

import android.view.animation.Interpolator;

import app.collage.CollageShapeAppender;

import app.util.CommonHelpers;

public abstract class TableInterpolator
  implements Interpolator
{
  public final float[] values;
  public final float step;

  public TableInterpolator(float[] table)
  {
    this.values = table;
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
      int i = Math.min((int) ((((float[]) this.values).length - 1) * value), ((float[]) this.values).length - 2);

      value = CollageShapeAppender.computeOffset(i, this.step, value, this.step);
      float[] points = (float[]) values;
      result = CommonHelpers.scaleOffset((float) points[(i + 1)], points[i], value, (float) points[i]);
    }
    return result;
  }
}
