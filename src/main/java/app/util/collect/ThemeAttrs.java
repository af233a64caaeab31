/*
 * The static block sets DEFAULT_FLAG to 0. It then adds six results of StringDecoder.decode to an
 * IntList that is held only in a local variable.
 */
package app.util.collect;

import strings.StringDecoder;

import java.util.AbstractCollection;

public abstract class ThemeAttrs {

    /**
     * Assigned only in the static block, so it reads 0 once the class is initialized.
     */
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        AbstractCollection attrs = new IntList();
        attrs.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        attrs.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        attrs.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        attrs.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        attrs.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        attrs.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
