/*
 * Builds and holds the look of one piece of editor text: a TTextAttrs with its settings, an
 * optional bitmap shader for filling the glyphs, and a shared table of shadow presets.
 * createDefault gives a starting style, createTextShader lazily loads a tiled bitmap from the app
 * assets, and getShadowPreset turns the attrs' shadow index into an entry of the static preset
 * list. The preset list is shared by every instance and filled once by getShadowPresets, which
 * getShadowPreset calls before reading it.
 */
package app.text.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;

import strings.StringDecoder;
import com.belralin.app.text.TTextAttrs;

import java.util.ArrayList;

public final class TextStyle {
    /**
     * Shared across all instances and holding ShadowPreset objects; read it through
     * getShadowPresets so it is filled first.
     */
    public static final ArrayList presets = new ArrayList();
    public TTextAttrs textAttrs;
    /**
     * Cache for createTextShader; stays null until a bitmap loads, and is then reused even if the
     * shader index later changes.
     */
    public BitmapShader textShader;

    public TextStyle() {
    }

    public TextStyle(TTextAttrs textAttrs) {
        this.textAttrs = textAttrs;
    }

    // Filled on first use; a TTextAttrs shadow index refers to an entry of this list.
    public static ArrayList getShadowPresets() {
        // A non-empty list counts as filled, so if parseColor throws partway through, later calls
        // return the partial list instead of refilling it.
        if (!presets.isEmpty()) {
            return presets;
        }
        // Index 0 has zero radius and zero offset, unlike every other entry.
        presets.add( new ShadowPreset(0, 0, 0, -16711681));
        // Indices 1 to 14 share radius 8 and offset (4, 4) and differ only in color; each color
        // comes from parseColor, which throws IllegalArgumentException on a string it cannot
        // parse.
        presets.add( new ShadowPreset(8, 4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        // Indices 15 to 28 use offset (-4, -4).
        presets.add( new ShadowPreset(8, -4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        // Indices 29 to 42 use offset (-4, 4).
        presets.add( new ShadowPreset(8, -4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, -4, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        // Indices 43 to 56 use offset (4, -4), giving 57 entries in all, so valid shadow indices
        // run 0 to 56.
        presets.add( new ShadowPreset(8, 4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        presets.add( new ShadowPreset(8, 4, -4, Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        return presets;
    }

    /**
     * Starts from the no-argument constructor and attaches a fresh TTextAttrs, so the returned
     * style is ready for createTextShader and getShadowPreset.
     */
    public static TextStyle createDefault() {
        TextStyle textStyle = new TextStyle();
        TTextAttrs textAttrs = new TTextAttrs();
        textStyle.textAttrs = textAttrs;
        textAttrs.setTextSize(60.0f);
        textAttrs.setGravity(17);
        textAttrs.setTextColor(-1);
        textAttrs.setTextAlpha(255);
        textAttrs.setBackgroundAlpha(255);
        textAttrs.setPaddingWidth(12);
        // A negative shader index makes createTextShader skip asset loading and return null.
        textAttrs.setTextShaderIndex(-1);
        textAttrs.setFontIndex(0);
        textAttrs.setShowBackground(false);
        textAttrs.setBackgroundBorder(8);
        return textStyle;
    }

    /**
     * Requires textAttrs to be set; the no-argument constructor leaves it null, and this method
     * would then fail on the first read.
     */
    public final Shader createTextShader(Context context) {
        // Work is done only while no shader is cached, so a successful load happens once per
        // instance.
        if (this.textShader == null) {
            TTextAttrs tTextAttrs = this.textAttrs;
            if (tTextAttrs.getTextShaderIndex() >= 0) {
                Bitmap bitmap;
                // The asset name is a prefix, the index plus one, and a suffix, so shader index 0
                // opens the file numbered 1 and index 4 the one numbered 5; the stream is closed
                // by try-with-resources.
                try (java.io.InputStream in = context.getAssets().open(StringDecoder.decode(new byte[]{}, new byte[]{}) + (tTextAttrs.getTextShaderIndex() + 1) + StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (java.io.IOException e) {
                    // A missing or unreadable asset yields null without caching anything, so the
                    // next call tries the load again.
                    return null;
                }
                // decodeStream gives null for data it cannot decode; this also leaves the cache
                // empty.
                if (bitmap == null) {
                    return null;
                }
                // MIRROR in both directions flips the bitmap at each edge, so text larger than the
                // image is filled without hard seams.
                Shader.TileMode tileMode = Shader.TileMode.MIRROR;
                this.textShader = new BitmapShader(bitmap, tileMode, tileMode);
            }
        }
        // Null when the shader index is negative, otherwise the cached shader.
        return this.textShader;
    }

    /**
     * Returns null rather than throwing when the shadow index is outside the preset list.
     */
    public final ShadowPreset getShadowPreset() {
        TTextAttrs tTextAttrs = this.textAttrs;
        // Calling getShadowPresets here fills the list before the size check, so the direct read
        // of presets below never sees an empty list; with 57 entries, index 57 or -1 gives null.
        if (tTextAttrs.getTextShadowIndex() < 0 || tTextAttrs.getTextShadowIndex() >= getShadowPresets().size()) {
            return null;
        }
        // Raw list, so the element is cast back to ShadowPreset; index 0 gives the zero-radius
        // preset.
        return (ShadowPreset) presets.get(tTextAttrs.getTextShadowIndex());
    }
}
