package text.bidi;

import app.misc.DirectionHeuristicWrapper;

public abstract class TextDirectionHeuristics {
    public static final DirectionHeuristicWrapper LTR;
    public static final DirectionHeuristicWrapper RTL;
    public static final DirectionHeuristicWrapper FIRST_STRONG_LTR;
    public static final DirectionHeuristicWrapper FIRST_STRONG_RTL;

    static {
        LTR = new DirectionHeuristicWrapper(null, false);
        RTL = new DirectionHeuristicWrapper(null, true);
        final ColorViewHolder algorithm = ColorViewHolder.algorithm;
        FIRST_STRONG_LTR = new DirectionHeuristicWrapper(algorithm, false);
        FIRST_STRONG_RTL = new DirectionHeuristicWrapper(algorithm, true);
    }


}
