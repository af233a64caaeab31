/*
 * Holds twelve public constant parameter sets, each built once at class initialization by passing
 * an integer size and the result of StringDecoder.decode on two byte arrays to the ParamSpec
 * constructor; the class is abstract, so callers only read these static fields.
 */
package app.crypto;

import strings.StringDecoder;

/**
 * Predefined parameter sets, each pairing a size with a decoded value.
 */
public abstract class CipherParams {

    /**
     * Static fields initialize in declaration order when the class first loads, so an exception
     * thrown by any decode call leaves the whole class unusable.
     */
    public static final ParamSpec spec1024A = new ParamSpec(1024,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final ParamSpec spec1124 = new ParamSpec(1124,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * A set cannot be picked by size alone, since seven of the twelve use 1024.
     */
    public static final ParamSpec spec1024B = new ParamSpec(1024,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final ParamSpec spec1024C = new ParamSpec(1024,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final ParamSpec spec1024D = new ParamSpec(1024,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final ParamSpec spec1024E = new ParamSpec(1024,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final ParamSpec spec1024F = new ParamSpec(1024,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final ParamSpec spec1399 = new ParamSpec(1399,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final ParamSpec spec1280 = new ParamSpec(1280,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final ParamSpec spec1365 = new ParamSpec(1365,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final ParamSpec spec1024G = new ParamSpec(1024,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Being final, this reference, like the others, cannot be reassigned after initialization.
     */
    public static final ParamSpec spec1059 = new ParamSpec(1059,
            StringDecoder.decode(new byte[]{}, new byte[]{}));

}
