package text.bidi;

/**
 * Walks a text one code point at a time and gives each code point's bidi directionality.
 */
final class BitmapViewHolder {
    // Directionality of the first 1792 chars, looked up once
    static final byte[] directionTable = new byte[1792];

    static {
        for (int i = 0; i < 1792; i++) {
            directionTable[i] = Character.getDirectionality(i);
        }
    }

    final CharSequence text;
    final int length;
    int index;
    char currentChar;

    BitmapViewHolder(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    // Steps back one code point and returns its directionality.
    byte previousDirectionality() {
        currentChar = text.charAt(index - 1);
        if (Character.isLowSurrogate(currentChar)) {
            int codePoint = Character.codePointBefore(text, index);
            index -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        index--;
        return currentChar < 1792 ? directionTable[currentChar] : Character.getDirectionality(currentChar);
    }
}
