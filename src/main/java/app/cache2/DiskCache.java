/*
 * Declares a file cache keyed by CacheKey, where lookup returns a File and a store takes a
 * BillingStateHolder.
 */
package app.cache2;

import java.io.File;

import app.image.codec.CacheKey;
import app.misc.BillingStateHolder;

public interface DiskCache {
    File get(CacheKey cacheKey);

    void put(CacheKey cacheKey, BillingStateHolder wrapper);
}
