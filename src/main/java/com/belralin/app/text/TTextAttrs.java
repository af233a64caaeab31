/*
 * Holds one text item's settings as plain mutable fields behind getters and setters, with no logic
 * between them. Callers read and write each field directly, and the setters store values as given
 * without clamping or checking ranges. setText is the one exception: it turns null into an empty
 * string. A fresh instance starts fully opaque, centre-aligned, left to right, with single line
 * spacing and with both text and style editable.
 */
package com.belralin.app.text;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;

/**
 * The attributes of one text item (its text, colours, background, font, style and layout), edited by
 * TextEditDialog and drawn by StickerTextDrawable and the artwork's TextArtworkItem.
 */
public final class TTextAttrs {
    /**
     * Never null, because setText replaces null with an empty string, so readers can call length()
     * or draw it without a null check.
     */
    private String text = "";
    /**
     * Starts at 0, so a caller must set a size before the text is drawn at a visible size.
     */
    private float textSize;
    private int textColor;
    /**
     * Android alpha runs from 0 (clear) to 255 (opaque); the default 255 draws the text fully
     * opaque, and the setter does not clamp values outside that range.
     */
    private int textAlpha = 255;
    /**
     * Both indexes start at -1, below any list position counted from 0, and their setters accept
     * any int.
     */
    private int textShaderIndex = -1;
    private int textShadowIndex = -1;
    private int fontIndex;
    /**
     * Kept apart from the bold flag below; setting one never updates the other, so a caller must
     * keep the two consistent itself.
     */
    private int textStyle = Typeface.NORMAL;
    private int backgroundColor;
    /**
     * Separate from textAlpha so the background box can fade independently of the glyphs.
     */
    private int backgroundAlpha = 255;
    private int backgroundBorder;
    /**
     * The background colour, alpha and corner radius take effect only where a drawer checks this
     * flag.
     */
    private boolean showBackground;
    /**
     * Extra space around the text inside the background box, horizontal and vertical respectively.
     */
    private int paddingWidth;
    private int paddingHeight;
    private int gravity;
    /**
     * Defaults to centred lines; this is independent of gravity and of the direction chosen by
     * rtl.
     */
    private Layout.Alignment textAlignment = Layout.Alignment.ALIGN_CENTER;
    /**
     * Read by getTextDirection, which maps true to RTL and false to LTR.
     */
    private boolean rtl;
    private boolean bold;
    private boolean underline;
    private boolean stroke;
    private boolean strike;
    private boolean autoFill;
    /**
     * A horizontal shear factor; the default 0 leaves the glyphs upright.
     */
    private float skewX;
    private float strokeWidth;
    private float letterSpacing;
    /**
     * A line height factor: 1 keeps the font's own spacing, and 1.5 would add half a line more
     * between rows.
     */
    private float lineSpacingMultiplier = 1f;
    // A template may lock its text or its style against editing.
    private boolean modifyText = true;
    private boolean modifyStyle = true;

    public String getText() { return text; }
    /**
     * For example, setText(null) followed by getText() returns "" and not null.
     */
    public void setText(String text) { this.text = text == null ? "" : text; }

    public float getTextSize() { return textSize; }
    public void setTextSize(float textSize) { this.textSize = textSize; }

    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }

    public int getTextAlpha() { return textAlpha; }
    public void setTextAlpha(int textAlpha) { this.textAlpha = textAlpha; }

    public int getTextShaderIndex() { return textShaderIndex; }
    public void setTextShaderIndex(int textShaderIndex) { this.textShaderIndex = textShaderIndex; }

    public int getTextShadowIndex() { return textShadowIndex; }
    public void setTextShadowIndex(int textShadowIndex) { this.textShadowIndex = textShadowIndex; }

    public int getFontIndex() { return fontIndex; }
    public void setFontIndex(int fontIndex) { this.fontIndex = fontIndex; }

    /** The typeface style (Typeface.NORMAL, BOLD, ITALIC, BOLD_ITALIC) the font is loaded with. */
    public int getTextStyle() { return textStyle; }
    public void setTextStyle(int textStyle) { this.textStyle = textStyle; }

    public int getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }

    public int getBackgroundAlpha() { return backgroundAlpha; }
    public void setBackgroundAlpha(int backgroundAlpha) { this.backgroundAlpha = backgroundAlpha; }

    /** Corner radius of the background box. */
    public int getBackgroundBorder() { return backgroundBorder; }
    public void setBackgroundBorder(int backgroundBorder) { this.backgroundBorder = backgroundBorder; }

    public boolean isShowBackground() { return showBackground; }
    public void setShowBackground(boolean showBackground) { this.showBackground = showBackground; }

    public int getPaddingWidth() { return paddingWidth; }
    public void setPaddingWidth(int paddingWidth) { this.paddingWidth = paddingWidth; }

    public int getPaddingHeight() { return paddingHeight; }
    public void setPaddingHeight(int paddingHeight) { this.paddingHeight = paddingHeight; }

    public int getGravity() { return gravity; }
    public void setGravity(int gravity) { this.gravity = gravity; }

    public Layout.Alignment getTextAlignment() { return textAlignment; }
    public void setTextAlignment(Layout.Alignment textAlignment) { this.textAlignment = textAlignment; }

    public boolean isRTL() { return rtl; }
    public void setRTL(boolean rtl) { this.rtl = rtl; }

    /** The layout direction that follows isRTL(). */
    public TextDirectionHeuristic getTextDirection() {
        return rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
    }

    public boolean isBold() { return bold; }
    public void setBold(boolean bold) { this.bold = bold; }

    public boolean isUnderline() { return underline; }
    public void setUnderline(boolean underline) { this.underline = underline; }

    public boolean isStroke() { return stroke; }
    public void setStroke(boolean stroke) { this.stroke = stroke; }

    public boolean isStrike() { return strike; }
    public void setStrike(boolean strike) { this.strike = strike; }

    /** Whether the text size is fitted to the item's bounds. */
    public boolean isAutoFill() { return autoFill; }
    public void setAutoFill(boolean autoFill) { this.autoFill = autoFill; }

    public float getSkewX() { return skewX; }
    public void setSkewX(float skewX) { this.skewX = skewX; }

    public float getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(float strokeWidth) { this.strokeWidth = strokeWidth; }

    public float getLetterSpacing() { return letterSpacing; }
    public void setLetterSpacing(float letterSpacing) { this.letterSpacing = letterSpacing; }

    public float getLineSpacingMultiplier() { return lineSpacingMultiplier; }
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) { this.lineSpacingMultiplier = lineSpacingMultiplier; }

    public boolean canModifyText() { return modifyText; }
    /**
     * Both lock flags start true, so text and style stay editable until a caller clears them.
     */
    public void setModifyText(boolean modifyText) { this.modifyText = modifyText; }

    public boolean canModifyStyle() { return modifyStyle; }
    public void setModifyStyle(boolean modifyStyle) { this.modifyStyle = modifyStyle; }
}
