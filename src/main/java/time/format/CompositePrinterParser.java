/*
 * Combines an ordered sequence of printer and parser elements into a single element that both
 * prints and parses. The constructor flattens nested composites into two arrays, which are null
 * when empty. Printing calls each printer in list order against one StringBuffer. Parsing threads
 * the position through each parser and stops at the first negative result. The length and field
 * counts are sums over the printers.
 */
package time.format;

import parsing.ParseTarget;
import printing.PrintContext;

import java.util.ArrayList;
import java.util.List;

public final class CompositePrinterParser implements PrintSupport, ParseSupport {
    public final PrintSupport[] printers;
    public final ParseSupport[] parsers;

    /**
     * list holds pairs: index i is the print element and i+1 is the parse element. An odd-length
     * list fails on the final get(i + 1). Elements of the wrong type are skipped without error.
     * For example, [A, A, B, null], where A is a composite with printers [p1, p2] and parsers
     * [q1], and B prints only, yields printers [p1, p2, B] and parsers [q1].
     */
    public CompositePrinterParser(List list) {
        ArrayList printToList = new ArrayList();
        ArrayList parseList = new ArrayList();
        int len = list.size();
        for (int i = 0; i < len; i += 2) {
            Object printElement = list.get(i);
            if (printElement instanceof PrintSupport) {
                // Nested composites are spliced in element by element, so the final arrays never
                // contain another CompositePrinterParser.
                if (printElement instanceof CompositePrinterParser) {
                    PrintSupport[] printers = ((CompositePrinterParser) printElement).printers;
                    if (printers != null) {
                        for (int j = 0; j < printers.length; j++) {
                            printToList.add(printers[j]);
                        }
                    }
                } else {
                    printToList.add(printElement);
                }
            }
            Object parseElement = list.get(i + 1);
            if (parseElement instanceof ParseSupport) {
                if (parseElement instanceof CompositePrinterParser) {
                    ParseSupport[] parsers = ((CompositePrinterParser) parseElement).parsers;
                    if (parsers != null) {
                        for (int j2 = 0; j2 < parsers.length; j2++) {
                            parseList.add(parsers[j2]);
                        }
                    }
                } else {
                    parseList.add(parseElement);
                }
            }
        }
        // An empty result is stored as null rather than as a zero-length array, and parseInto
        // checks for that null.
        if (printToList.size() <= 0) {
            this.printers = null;
        } else {
            PrintSupport[] printersArray = new PrintSupport[printToList.size()];
            this.printers = (PrintSupport[]) printToList.toArray(printersArray);
        }
        if (parseList.size() <= 0) {
            this.parsers = null;
        } else {
            ParseSupport[] parsersArray = new ParseSupport[parseList.size()];
            this.parsers = (ParseSupport[]) parseList.toArray(parsersArray);
        }
    }

    @Override
    public final int countFields(PrintContext context, int i) {
        PrintSupport[] printerArray = this.printers;
        int endIndex = printerArray.length;
        int estimate = 0;
        // walks the printers from the last one and stops once the limit is reached
        while (estimate < i && --endIndex >= 0) {
            // Each printer is asked with no limit, so one printer can push the total past i.
            estimate += printerArray[endIndex].countFields(context, Integer.MAX_VALUE);
        }
        return estimate;
    }

    @Override
    public final void printTo(StringBuffer stringBuffer, PrintContext context) {
        PrintSupport[] printerArray = this.printers;
        int length = printerArray.length;
        for (int i = 0; i < length; i++) {
            printerArray[i].printTo(stringBuffer, context);
        }
    }

    @Override
    public final int parseInto(ParseTarget target, String valueString, int startIndex) {
        ParseSupport[] parseArray = this.parsers;
        if (parseArray == null) {
            throw new UnsupportedOperationException();
        }
        int position = startIndex;
        int length = parseArray.length;
        for (int i = 0; i < length && position >= 0; i++) {
            position = parseArray[i].parseInto(target, valueString, position);
        }
        return position;
    }

    @Override
    public final int estimateLength(PrintContext context) {
        PrintSupport[] printerArray = this.printers;
        int cost = 0;
        for (int length = printerArray.length - 1; length >= 0; length -= 1) {
            cost += printerArray[length].estimateLength(context);
        }
        return cost;
    }
}
