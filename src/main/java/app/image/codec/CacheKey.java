package app.image.codec;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A cache key: puts its bytes into the digest that names a cached entry (as Glide's Key).
 */
public interface CacheKey {

    String STRING_CHARSET_NAME = "UTF-8";

    /**
     * Keys write their strings into the digest as UTF-8 bytes.
     */
    Charset CHARSET = Charset.forName(STRING_CHARSET_NAME);

    void updateDigest(MessageDigest messageDigest);
}
