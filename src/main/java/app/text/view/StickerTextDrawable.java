/*
 * Renders a text sticker. It turns a TextStyle's attributes into a TextPaint and a StaticLayout,
 * and reports its size as the layout plus padding on both sides. draw, getWidth and getHeight all
 * read the cached layout, so updateLayout must run again after attributes change. Drawing applies
 * the sticker matrix, paints an optional rounded background, then draws the text offset by the
 * padding.
 */
package app.text.view;

import app.crypto.ResourceTables;
import app.text.editor.TextStyle;

import sticker.Sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.res.ResourcesCompat;

import com.belralin.app.editor.PhotoEditorActivity;
import com.belralin.app.text.TTextAttrs;

public final class StickerTextDrawable
  extends Sticker
{
  public final PhotoEditorActivity editor;
  
  public StaticLayout layout;
  
  public final TextPaint paint;
  
  public final TextStyle sticker;
  
  public StickerTextDrawable(PhotoEditorActivity paramPhotoEditorActivity, TextStyle paramTextStyle)
  {
    this.editor = paramPhotoEditorActivity;
    this.sticker = paramTextStyle;
    // Flag 1 is Paint.ANTI_ALIAS_FLAG.
    this.paint = new TextPaint(1);
    // Building the layout in the constructor means the size getters never see a null layout.
    updateLayout();
  }
  
  public final void updateLayout()
  {
    TTextAttrs localTTextAttrs = this.sticker.textAttrs;
    TextPaint localTextPaint1 = this.paint;
    if (this.sticker.getShadowPreset() != null) {
      localTextPaint1.setShadowLayer(this.sticker.getShadowPreset().radius, this.sticker.getShadowPreset().dx, this.sticker.getShadowPreset().dy, this.sticker.getShadowPreset().color);
    } else {
      localTextPaint1.clearShadowLayer();
    }
    TextPaint localTextPaint2 = this.paint;
    int j = localTTextAttrs.getTextAlpha();
    int k = localTTextAttrs.getTextColor();
    int m = localTTextAttrs.getTextColor();
    int n = localTTextAttrs.getTextColor();
    // Alpha comes from a separate attribute and the colour's own alpha byte is dropped. For
    // example, alpha 128 with colour 0xFF336699 gives 0x80336699.
    localTextPaint2.setARGB(j, Color.red(k), Color.green(m), Color.blue(n));
    Context localContext = this.editor;
    // An out-of-range font index keeps whatever typeface the paint already had.
    if ((localTTextAttrs.getFontIndex() >= 0) && (localTTextAttrs.getFontIndex() < ResourceTables.emptyIndices.length))
    {
      int i = ResourceTables.emptyIndices[localTTextAttrs.getFontIndex()];
      int textStyle = localTTextAttrs.getTextStyle();
      // Restricted contexts cannot load font resources, so the default typeface is used.
      this.paint.setTypeface(localContext.isRestricted() ? null : Typeface.create(ResourcesCompat.getFont(localContext, i), textStyle));
    }
    this.paint.setLetterSpacing(localTTextAttrs.getLetterSpacing());
    // When the shader is non-null it replaces the ARGB colour for the glyphs, while the paint
    // alpha still applies.
    this.paint.setShader(this.sticker.createTextShader(localContext));
    this.paint.setFakeBoldText(localTTextAttrs.isBold());
    if (localTTextAttrs.isStroke()) {
      // STROKE draws outlines only. FILL_AND_STROKE fills the glyphs and also thickens them by the
      // stroke width.
      this.paint.setStyle(Paint.Style.STROKE);
    } else {
      this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }
    this.paint.setUnderlineText(localTTextAttrs.isUnderline());
    this.paint.setStrikeThruText(localTTextAttrs.isStrike());
    this.paint.setTextSkewX(localTTextAttrs.getSkewX());
    this.paint.setStrokeWidth(localTTextAttrs.getStrokeWidth());
    this.paint.setTextSize(localTTextAttrs.getTextSize());
    TextPaint localTextPaint3 = this.paint;
    // The width is the widest line plus one pixel, so truncation never forces a wrap. For example,
    // a measured 120.6 gives 121.
    int i = (int)Layout.getDesiredWidth(localTTextAttrs.getText(), localTextPaint3) + 1;
    // No extra spacing is added; line height is scaled only by the multiplier.
    this.layout = StaticLayout.Builder.obtain(localTTextAttrs.getText(), 0, localTTextAttrs.getText().length(), localTextPaint3, i).setLineSpacing(0.0F, localTTextAttrs.getLineSpacingMultiplier()).build();
  }
  
  public final int getAlpha()
  {
    return this.paint.getAlpha();
  }
  
  @Override
  public final void release() {}
  
  @Override
  public final void draw(Canvas paramCanvas)
  {
    // The matrix inherited from Sticker positions, scales and rotates the sticker on the canvas.
    Matrix localMatrix = this.matrix;
    paramCanvas.save();
    paramCanvas.concat(localMatrix);
    TTextAttrs localTTextAttrs = this.sticker.textAttrs;
    Paint localPaint;
    if (localTTextAttrs.isShowBackground())
    {
      localPaint = new Paint();
      localPaint.setARGB(localTTextAttrs.getBackgroundAlpha(), Color.red(localTTextAttrs.getBackgroundColor()), Color.green(localTTextAttrs.getBackgroundColor()), Color.blue(localTTextAttrs.getBackgroundColor()));
      // The background fills the whole reported size, padding included, with both corner radii
      // taken from the border attribute.
      paramCanvas.drawRoundRect(0.0F, 0.0F, getWidth(), getHeight(), localTTextAttrs.getBackgroundBorder(), localTTextAttrs.getBackgroundBorder(), localPaint);
      paramCanvas.restore();
      paramCanvas.save();
      paramCanvas.concat(localMatrix);
    }
    // Each restore pairs with the save just before it, so the canvas leaves draw in the state it
    // entered.
    paramCanvas.restore();
    paramCanvas.save();
    paramCanvas.concat(localMatrix);
    // Shifting by the padding centres the layout inside the size that getWidth and getHeight
    // report.
    paramCanvas.translate(localTTextAttrs.getPaddingWidth(), localTTextAttrs.getPaddingHeight());
    this.layout.draw(paramCanvas);
    paramCanvas.restore();
    paramCanvas.save();
    paramCanvas.concat(localMatrix);
    paramCanvas.restore();
  }
  
  @Override
  public final int getHeight()
  {
    // Padding counts on both sides. For example, a layout height of 80 with padding 10 gives 100.
    return this.layout.getHeight() + 2 * this.sticker.textAttrs.getPaddingHeight();
  }
  
  @Override
  public final int getWidth()
  {
    return this.layout.getWidth() + 2 * this.sticker.textAttrs.getPaddingWidth();
  }
  
  /**
   * The alpha set here lasts only until the next updateLayout, whose setARGB replaces it with the
   * text alpha.
   */
  public final Sticker setAlpha(int paramInt)
  {
    this.paint.setAlpha(paramInt);
    return this;
  }
}
