/*
 * Caches Glide Resources by CacheKey, sized by each resource's byte size, and reports evictions to
 * an optional listener.
 */
package app.cache2;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import app.image.codec.CacheKey;

import com.bumptech.glide.util.LruCache;

public final class ResourceLruCache extends LruCache {
    public MemoryCache.ResourceRemovedListener listener;

    @Override
    public final int getSize(Object obj) {
        Resource resource = (Resource) obj;
        // A null value still counts as 1, so every entry takes up some of the capacity.
        if (resource == null) {
            return 1;
        }
        return resource.getSize();
    }

    @Override
    public final void onItemEvicted(Object key, Object value) {
        CacheKey cacheKey = (CacheKey) key;
        Resource resource = (Resource) value;
        MemoryCache.ResourceRemovedListener currentListener = this.listener;
        // Without a listener, or for a null value, eviction is silent.
        if (currentListener != null && resource != null) {
            currentListener.onResourceRemoved(resource);
        }
    }

    public ResourceLruCache(long j) {
        super(j);
    }
}
