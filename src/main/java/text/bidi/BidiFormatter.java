/*
 * Wraps text for display in a left-to-right or right-to-left context so that the text neither
 * takes on nor disturbs the surrounding direction. unicodeWrap picks the text's overall direction
 * with a first-strong heuristic. It adds a directional mark before the text based on
 * getEntryDirection and one after it based on getExitDirection. It encloses the text in an
 * embedding when its direction differs from the formatter's. LTR_INSTANCE and RTL_INSTANCE are the
 * shared instances for the two contexts.
 */
package text.bidi;

import androidx.core.text.TextDirectionHeuristicCompat;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {
    public static final String LRM_STRING;
    public static final String RLM_STRING;
    public static final BidiFormatter LTR_INSTANCE;
    public static final BidiFormatter RTL_INSTANCE;
    public final boolean isRtl;

    static {
        TextDirectionHeuristicCompat heuristic = TextDirectionHeuristics.FIRST_STRONG_LTR;
        // 8206 and 8207 are U+200E and U+200F, the Unicode left-to-right and right-to-left marks.
        LRM_STRING = Character.toString((char) 8206);
        RLM_STRING = Character.toString((char) 8207);
        LTR_INSTANCE = new BidiFormatter(false);
        RTL_INSTANCE = new BidiFormatter(true);
    }

    public BidiFormatter(boolean isRtl) {
        TextDirectionHeuristicCompat heuristic = TextDirectionHeuristics.LTR;
        this.isRtl = isRtl;
    }

    // Returns -1 for a left-to-right start, 1 for right-to-left, 0 when nothing decides it.
    public static int getEntryDirection(CharSequence charSequence) {
        // bitmapViewHolder is the cursor: its index advances over text as each character's
        // directionality is read.
        BitmapViewHolder bitmapViewHolder = new BitmapViewHolder(charSequence);
        bitmapViewHolder.index = 0;
        int embeddingLevel = 0;
        byte embeddingLevelDir = 0;
        int firstNonEmptyEmbeddingLevel = 0;
        // Runs until the first character inside an embedding, unless a strong character at level 0
        // returns first. Example: for a space then a Hebrew letter, the space leaves the level at
        // 0 and the Hebrew letter returns 1.
        while (bitmapViewHolder.index < bitmapViewHolder.length && firstNonEmptyEmbeddingLevel == 0) {
            byte directionality;
            CharSequence text = bitmapViewHolder.text;
            char charAt = text.charAt(bitmapViewHolder.index);
            bitmapViewHolder.currentChar = charAt;
            // A supplementary character takes its directionality from the whole code point and
            // moves the index past both chars. Chars below 1792 use the precomputed table instead
            // of Character.getDirectionality.
            if (Character.isHighSurrogate(charAt)) {
                int codePointAt = Character.codePointAt(text, bitmapViewHolder.index);
                bitmapViewHolder.index += Character.charCount(codePointAt);
                directionality = Character.getDirectionality(codePointAt);
            } else {
                bitmapViewHolder.index++;
                char c = bitmapViewHolder.currentChar;
                directionality = c < 1792 ? BitmapViewHolder.directionTable[c] : Character.getDirectionality(c);
            }
            // Codes are Character.DIRECTIONALITY_* values: 0 left-to-right, 1 and 2 right-to-left,
            // 9 boundary neutral, 14 and 15 LRE and LRO, 16 and 17 RLE and RLO, 18 PDF.
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                } else if (directionality == 9) {
                    continue;
                } else {
                    switch (directionality) {
                        case 14:
                        case 15:
                            embeddingLevel++;
                            embeddingLevelDir = -1;
                            continue;
                        case 16:
                        case 17:
                            embeddingLevel++;
                            embeddingLevelDir = 1;
                            continue;
                        case 18:
                            embeddingLevel--;
                            embeddingLevelDir = 0;
                            continue;
                        default:
                            break;
                    }
                }
            } else if (embeddingLevel == 0) {
                return -1;
            }
            // Reached by a strong character inside an embedding or by any other class. At level 0
            // this stores 0 and the scan goes on; otherwise it ends the loop.
            firstNonEmptyEmbeddingLevel = embeddingLevel;
        }
        if (firstNonEmptyEmbeddingLevel == 0) {
            return 0;
        }
        // The last embedding opened and not yet closed gives the answer directly. Example: RLE
        // then 'a' gives level 1 with direction 1, 'a' stops the loop at level 1, and 1 is
        // returned.
        if (embeddingLevelDir != 0) {
            return embeddingLevelDir;
        }
        // Otherwise walk back to the initiator that opened the level where the first content sat.
        // Seen backwards, a PDF raises the level and a non-matching initiator lowers it.
        while (bitmapViewHolder.index > 0) {
            switch (bitmapViewHolder.previousDirectionality()) {
                case 14:
                case 15:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return -1;
                    }
                    break;
                case 16:
                case 17:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return 1;
                    }
                    break;
                case 18:
                    embeddingLevel++;
                    continue;
                default:
                    continue;
            }
            embeddingLevel--;
        }
        return 0;
    }

    // Scans backwards; returns -1 for a left-to-right end, 1 for right-to-left, 0 when nothing decides it.
    public static int getExitDirection(CharSequence charSequence) {
        BitmapViewHolder bitmapViewHolder = new BitmapViewHolder(charSequence);
        bitmapViewHolder.index = bitmapViewHolder.length;
        int embeddingLevel = 0;
        int lastNonEmptyEmbeddingLevel = 0;
        while (bitmapViewHolder.index > 0) {
            byte previousDirectionality = bitmapViewHolder.previousDirectionality();
            switch (previousDirectionality) {
                case 0:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case 1:
                case 2:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    // An initiator at the level recorded for the last content decides the result;
                    // this also fires for an initiator at level 0 when no content has been
                    // recorded yet. Example: for RLE, 'a', 'b', PDF, the PDF sets level 1, 'b'
                    // records 1, and the RLE matches and returns 1.
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case 16:
                case 17:
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case 18:
                    embeddingLevel++;
                    break;
                default:
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
            }
        }
        return 0;
    }

    public final SpannableStringBuilder unicodeWrap(CharSequence charSequence) {
        TextDirectionHeuristicCompat heuristic = TextDirectionHeuristics.FIRST_STRONG_LTR;
        if (charSequence == null) {
            return null;
        }
        // Overall direction comes from the first strong character, defaulting to left-to-right
        // when there is none.
        boolean textIsRtl = heuristic.isRtl(charSequence, 0, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The fixed RTL heuristic always reports right-to-left and LTR never does, so startIsRtl
        // equals textIsRtl. getEntryDirection is consulted only when that alone does not call for
        // a mark.
        boolean startIsRtl = (textIsRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR).isRtl(charSequence, 0, charSequence.length());
        String markBefore = "";
        if (!this.isRtl && (startIsRtl || getEntryDirection(charSequence) == 1)) {
            markBefore = LRM_STRING;
        } else if (this.isRtl && (!startIsRtl || getEntryDirection(charSequence) == -1)) {
            markBefore = RLM_STRING;
        }
        spannableStringBuilder.append(markBefore);
        // Text whose direction differs from the context goes inside an embedding: 8235 (RLE) for
        // right-to-left text or 8234 (LRE) for left-to-right, closed by 8236 (PDF). Example: an
        // RTL formatter given "abc" returns RLM, LRE, abc, PDF, RLM.
        if (textIsRtl != this.isRtl) {
            spannableStringBuilder.append(textIsRtl ? (char) 8235 : (char) 8234 );
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append((char) 8236);
        } else {
            spannableStringBuilder.append(charSequence);
        }
        boolean endIsRtl = (textIsRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR).isRtl(charSequence, 0, charSequence.length());
        String markAfter = "";
        if (!this.isRtl && (endIsRtl || getExitDirection(charSequence) == 1)) {
            markAfter = LRM_STRING;
        } else if (this.isRtl && (!endIsRtl || getExitDirection(charSequence) == -1)) {
            markAfter = RLM_STRING;
        }
        spannableStringBuilder.append(markAfter);
        return spannableStringBuilder;
    }
}
