/*
 * Gives the four androidx TextDirectionHeuristicsCompat heuristics short aliases. LTR and RTL
 * always report a fixed direction; the FIRST_STRONG ones follow the first strong character and
 * fall back to the named direction.
 */
package text.bidi;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

public abstract class TextDirectionHeuristics {
    public static final TextDirectionHeuristicCompat LTR;
    public static final TextDirectionHeuristicCompat RTL;
    public static final TextDirectionHeuristicCompat FIRST_STRONG_LTR;
    public static final TextDirectionHeuristicCompat FIRST_STRONG_RTL;

    static {
        LTR = TextDirectionHeuristicsCompat.LTR;
        RTL = TextDirectionHeuristicsCompat.RTL;
        FIRST_STRONG_LTR = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
        FIRST_STRONG_RTL = TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL;
    }


}
