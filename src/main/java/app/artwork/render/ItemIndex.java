/*
 * Immutable int index on the Background type; equality, hashing and text depend only on that
 * index.
 */
package app.artwork.render;

import background.Background;
import strings.StringDecoder;

public final class ItemIndex extends Background {
    public final int index;

    public ItemIndex(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemIndex)) {
            return false;
        }
        ItemIndex itemIndex = (ItemIndex) obj;
        return this.index == itemIndex.index;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the index itself, so equal indexes hash alike.
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        // Builds its text from a StringDecoder prefix, the index and a closing parenthesis.
        return StringDecoder.decode(new byte[0], new byte[0]) + this.index + ")";
    }
}
