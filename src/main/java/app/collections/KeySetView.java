/*
 * Live Set of an ArrayMap's keys: each query and removal goes straight to the map, so changes show
 * in both directions. add and addAll throw because a key cannot be added without a value. toArray
 * copies keys by index from 0 to size - 1.
 */
package app.collections;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class KeySetView implements Set {
    public final ArrayMap map;

    public KeySetView(ArrayMap map) {
        this.map = map;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection, java.util.Set
    public final void clear() {
        this.map.clear();
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean contains(Object element) {
        return this.map.containsKey(element);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean containsAll(Collection elements) {
        return this.map.containsAllKeys(elements);
    }


    @Override // java.util.Collection, java.util.Set
    public final boolean equals(Object other) {
        // Follows the Set contract: the sets are equal when their sizes match and this set
        // contains every element of the other.
        if (this == other) {
            return true;
        }
        if (!(other instanceof Set)) {
            return false;
        }
        Set set = (Set) other;
        try {
            if (size() == set.size() && containsAll(set)) {
                return true;
            }
            return false;
        } catch (NullPointerException e) {
            return false;
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override // java.util.Collection, java.util.Set
    public final int hashCode() {
        // The hash is the sum of the key hash codes, with null counting as 0, so it matches any
        // other Set holding the same keys; for example, keys with hashes 3 and 5 give 8.
        int result = 0;
        ArrayHashBase arrayHashBase = this.map;
        int i = arrayHashBase.size - 1;
        while (i >= 0) {
            Object keyAt = arrayHashBase.keyAt(i);
            result += keyAt == null ? 0 : keyAt.hashCode();
            i--;
        }
        return result;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.util.Collection, java.util.Set
    public final Iterator iterator() {
        return new ArrayIterator(this.map, 0);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean remove(Object element) {
        ArrayHashBase arrayHashBase = this.map;
        int indexOfKey = arrayHashBase.indexOfKey(element);
        // A negative index means the key is absent, so nothing is removed and false is returned.
        if (indexOfKey >= 0) {
            arrayHashBase.removeAt(indexOfKey);
            return true;
        }
        return false;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean removeAll(Collection elements) {
        return this.map.removeAllKeys(elements);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean retainAll(Collection elements) {
        return this.map.retainAllKeys(elements);
    }

    @Override // java.util.Collection, java.util.Set
    public final int size() {
        return this.map.size;
    }

    @Override // java.util.Collection, java.util.Set
    public final Object[] toArray() {
        ArrayHashBase arrayHashBase = this.map;
        int i = arrayHashBase.size;
        Object[] objArr = new Object[i];
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = arrayHashBase.keyAt(i2);
        }
        return objArr;
    }

    @Override // java.util.Collection, java.util.Set
    public final Object[] toArray(Object[] array) {
        ArrayHashBase arrayHashBase = this.map;
        int i = arrayHashBase.size;
        // A too-small array is replaced by a new one of the same component type and exactly size
        // long; for example, a String[0] for three keys becomes a String[3].
        if (array.length < i) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), i);
        }
        for (int i2 = 0; i2 < i; i2++) {
            array[i2] = arrayHashBase.keyAt(i2);
        }
        // When the caller's array is longer, the slot right after the last key is set to null to
        // mark the end, and later slots keep their contents.
        if (array.length > i) {
            array[i] = null;
        }
        return array;
    }

}
