package filtertext

import com.warkiz.widget.IndicatorSeekBar
import strings.StringDecoder

/** Builds the text of a native filter rule from the adjust dialogs' seek bars: each value is the bar's progress over a scale. */
object FilterText {
    /** Appends [seekBar]'s progress divided by [scale]. */
    @JvmStatic
    fun appendScaled(seekBar: IndicatorSeekBar, scale: Float, builder: StringBuilder) {
        // Float text: progress 50 over scale 100 appends "0.5", and a whole value such as 1
        // appears as "1.0".
        builder.append(seekBar.progressFloat / scale)
    }

    /** Same as [appendScaled] (the name the colour-mix panel uses). */
    @JvmStatic
    fun appendProgress(seekBar: IndicatorSeekBar, scale: Float, builder: StringBuilder) {
        appendScaled(seekBar, scale, builder)
    }

    /** Appends the hidden closing text and returns the whole rule. */
    @JvmStatic
    fun appendAndBuild(key: ByteArray, data: ByteArray, builder: StringBuilder): String {
        // Must be the last append: this text closes the rule that the earlier appends built.
        builder.append(StringDecoder.decode(key, data))
        return builder.toString()
    }

    /** Same as [appendAndBuild] (the name the colour-mix panel uses). */
    @JvmStatic
    fun appendDecoded(key: ByteArray, data: ByteArray, builder: StringBuilder): String = appendAndBuild(key, data, builder)
}
