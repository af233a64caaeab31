/*
 * Live Collection of an ArrayMap's values, read and changed by index through the map. contains and
 * remove find a value with indexOfValue, while the bulk removals scan valueAt slot by slot. add
 * and addAll throw because a value needs a key. Values may repeat, so remove drops only the one
 * entry at the index found.
 */
package app.collections;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class ValuesView implements Collection{
    public final ArrayMap map;

    public ValuesView(ArrayMap map) {
        this.map = map;
    }

    @Override // java.util.Collection
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final void clear() {
        this.map.clear();
    }


    @Override // java.util.Collection
    public final boolean contains(Object element) {
        return this.map.indexOfValue(element) >= 0;
    }

    @Override // java.util.Collection
    public final boolean containsAll(Collection elements) {

        // An empty argument makes containsAll return true.
        for(Object element:elements){
            if (!contains(element)) {
                return false;
            }
        }

        return true;
    }

    @Override // java.util.Collection
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.util.Collection
    public final Iterator iterator() {
        return new ArrayIterator(this.map, 1);
    }

    @Override // java.util.Collection
    public final boolean remove(Object element) {
        ArrayHashBase arrayHashBase = this.map;
        int indexOfValue = arrayHashBase.indexOfValue(element);
        if (indexOfValue >= 0) {
            arrayHashBase.removeAt(indexOfValue);
            return true;
        }
        return false;
    }

    @Override // java.util.Collection
    public final boolean removeAll(Collection elements) {
        boolean z = false;
        ArrayHashBase arrayHashBase = this.map;
        int i = arrayHashBase.size;
        // The scan runs forward, and after each removal it steps i2 back and shrinks i, so the
        // same slot is tested again and the bound follows the smaller size. For example, values a,
        // a, b with elements {a} lose both a entries, and the scan stops after b.
        for (int i2 = 0; i2 < i; i2++) {
            if (elements.contains(arrayHashBase.valueAt(i2))) {
                arrayHashBase.removeAt(i2);
                i2--;
                i--;
                z = true;
            }
        }
        return z;
    }

    @Override // java.util.Collection
    public final boolean retainAll(Collection elements) {
        boolean z = false;
        ArrayHashBase arrayHashBase = this.map;
        int i = arrayHashBase.size;
        for (int i2 = 0; i2 < i; i2++) {
            // This is the inverse of removeAll: entries whose value is missing from elements are
            // removed, so an empty elements clears the map and returns true if the map had
            // entries.
            if (!elements.contains(arrayHashBase.valueAt(i2))) {
                arrayHashBase.removeAt(i2);
                i2--;
                i--;
                z = true;
            }
        }
        return z;
    }

    @Override // java.util.Collection
    public final int size() {
        return this.map.size;
    }

    @Override // java.util.Collection
    public final Object[] toArray() {
        ArrayHashBase arrayHashBase = this.map;
        int i = arrayHashBase.size;
        Object[] objArr = new Object[i];
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = arrayHashBase.valueAt(i2);
        }
        return objArr;
    }

    @Override // java.util.Collection
    public final Object[] toArray(Object[] array) {
        ArrayHashBase arrayHashBase = this.map;
        int i = arrayHashBase.size;
        // The sizing rule matches the key view: a fresh array of the caller's component type is
        // allocated when the given one is too short, and the result is null-terminated when it is
        // too long.
        if (array.length < i) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), i);
        }
        for (int i2 = 0; i2 < i; i2++) {
            array[i2] = arrayHashBase.valueAt(i2);
        }
        if (array.length > i) {
            array[i] = null;
        }
        return array;
    }

}
