/*
 * Map built on ArrayHashBase that adds the java.util.Map views and bulk operations. The key, value
 * and entry views are created on first request and cached in fields, so repeated calls return the
 * same live object backed by this map. KeySetView sends its containsAll, removeAll and retainAll
 * calls to the helpers here.
 */
package app.collections;

import androidx.datastore.preferences.protobuf.Y_2;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap extends ArrayHashBase implements Map{
    public Y_2 entrySetView;
    public KeySetView keySetView;
    public ValuesView valuesView;

    public ArrayMap() {
        super(0);
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }

    public ArrayMap(ArrayHashBase map) {
        super(map);
    }

    @Override
    // java.util.Map
    public final Set entrySet() {
        var set = this.entrySetView;
        if (set == null) {
            set = new Y_2(this, 1);
            this.entrySetView = set;
        }
        return set;
    }

    public final boolean containsAllKeys(final Collection collection) {
        for(Object key:collection){
            if (!super.containsKey(key)) {
                return false;
            }
        }
        return true;
    }


    @Override // java.util.Map
    public final Set keySet() {
        var set = this.keySetView;
        if (set == null) {
            set = new KeySetView(this);
            this.keySetView = set;
        }
        return set;
    }

    public final boolean removeAllKeys(final Collection collection) {
        int size = this.size;
        for(Object k:collection){
            super.remove(k);
        }
        // A change is reported by comparing the size before and after, so keys that were absent do
        // not count.
        return size != this.size;
    }

    public final boolean retainAllKeys(final Collection collection) {
        int size = this.size;
        // The loop walks from the last index down, so a removal at i leaves every lower, unvisited
        // index in place.
        for(int i=this.size-1;i>=0;--i){
            final Object key = keyAt(i);
            if (!collection.contains(key)) {
                removeAt(i);
            }
        }
        return size != this.size;
    }

    @Override
    // java.util.Map
    public final void putAll(final Map map) {
        int size = this.size;
        // Storage is grown once for the worst case, where every incoming key is new, instead of
        // growing inside the put loop.
        ensureCapacity(map.size() + size);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override // java.util.Map
    public final Collection values() {
        var collection = this.valuesView;
        if (collection == null) {
            collection = new ValuesView(this);
            this.valuesView = collection;
        }
        return collection;
    }


}
