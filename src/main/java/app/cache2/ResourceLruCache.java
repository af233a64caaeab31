package app.cache2;

import app.misc.DialogClickListener;
import app.misc.ResourceWrapper;
import app.image.codec.CacheKey;

import app.lru.EditActions;

/**
 * LRU of resources measured in bytes; evicted resources are handed to the listener's cache for
 * recycling.
 */
public final class ResourceLruCache extends EditActions {
    public DialogClickListener listener;

    @Override
    public final int getSize(Object obj) {
        ResourceWrapper resource = (ResourceWrapper) obj;
        if (resource == null) {
            // A null value counts as size 1, not 0.
            return 1;
        }
        return resource.byteSize();
    }

    @Override
    public final void onItemEvicted(Object key, Object value) {
        CacheKey cacheKey = (CacheKey) key;
        ResourceWrapper resource = (ResourceWrapper) value;
        DialogClickListener currentListener = this.listener;
        // With no listener set, or a null value, eviction recycles nothing.
        if (currentListener != null && resource != null) {
            currentListener.cache.recycle(resource, true);
        }
    }

    public ResourceLruCache(long j) {
        super(j);
    }
}
