/*
 * Wraps a TextParser so that each text it handles is followed by a fixed suffix taken from a
 * SuffixSupport. The constructor builds the suffixed text list once from the inner parser's texts.
 * Printing writes the inner text and then the suffix. Scanning and parsing run the inner parser
 * first and then the suffix parser at the position it reached. A negative result uses ~i, which is
 * the bitwise complement of the start index, so for example a failure at 5 returns -6.
 */
package time.format;

import java.util.HashSet;

public final class SuffixedParser extends TextParser {
    public final TextParser inner;
    public final SuffixSupport suffixParser;
    public final String[] suffixedValues;

    public SuffixedParser(TextParser inner, SuffixSupport suffixParser) {
        this.inner = inner;
        this.suffixParser = suffixParser;
        // The HashSet drops duplicate suffixed texts and does not keep the inner parser's order.
        HashSet set = new HashSet();
        String[] values = inner.getTexts();
        int len = values.length;
        for (int i = 0; i < len; i++) {
            String suffix = new String[]{this.suffixParser.suffix}[0];
            set.add(values[i] + suffix);
        }
        this.suffixedValues = (String[]) set.toArray(new String[set.size()]);
    }

    @Override
    public final String[] getTexts() {
        // Returns a copy so callers cannot change the cached array.
        return (String[]) this.suffixedValues.clone();
    }

    @Override
    public final int printedLength(int i) {
        // The inner printed length plus the suffix length. For example, 3 plus a 2-character
        // suffix gives 5.
        return this.inner.printedLength(i) + this.suffixParser.suffix.length();
    }

    @Override
    public final int scan(int i, String textInput) {
        int parser = this.inner.scan(i, textInput);
        if (parser < 0) {
            // Reports failure at the start index, not at the position the inner scan reached.
            return ~i;
        }
        int nextParser = this.inner.parse(parser, textInput);
        SuffixSupport suffixParser = this.suffixParser;
        int suffixResult = suffixParser.scan(nextParser, textInput);
        if (suffixResult >= 0 && matchesOther(suffixParser.parse(suffixResult, textInput) - parser, i, textInput)) {
            return ~i;
        }
        // A positive inner result is returned as is. Otherwise the suffix scan result is returned.
        return parser > 0 ? parser : suffixResult;
    }

    @Override
    public final int parse(int i, String textInput) {
        int parser = this.inner.parse(i, textInput);
        if (parser < 0) {
            // An inner failure is passed through unchanged, so no suffix check runs.
            return parser;
        }
        int nextParser = this.suffixParser.parse(parser, textInput);
        if (nextParser >= 0 && matchesOther(parse(nextParser, textInput) - nextParser, i, textInput)) {
            return ~i;
        }
        return nextParser;
    }

    @Override
    public final void printTo(StringBuffer stringBuffer, int value) {
        // Writes the inner text for value and then the suffix, giving the same combination that
        // printedLength measures.
        this.inner.printTo(stringBuffer, value);
        stringBuffer.append(this.suffixParser.suffix);
    }
}
