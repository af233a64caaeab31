/*
 * Extends FileEncoder so an encoder can report a strategy for given Options.
 */
package app.image.codec;

public interface EncoderWithStrategy extends FileEncoder {
    int getEncodeStrategy(Options options);
}
