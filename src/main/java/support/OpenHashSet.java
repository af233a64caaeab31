package support;

/**
 * An open-addressing hash set of objects (linear probing, power-of-two table), as CompositeDisposable keeps
 * its handles: the owner sizes the table (values, mask, maxSize) before the first add.
 */
public final class OpenHashSet {
    public Object values;
    public int mask;
    public int maxSize;
    public int size;

    static int mix(int x) {
        int h = x * -1640531527;
        return h ^ (h >>> 16);
    }

    public boolean add(Object value) {
        Object[] a = (Object[]) values;
        int m = mask;
        int pos = mix(value.hashCode()) & m;
        Object current = a[pos];
        if (current != null) {
            if (current.equals(value)) {
                return false;
            }
            do {
                pos = (pos + 1) & m;
                current = a[pos];
                if (current == null) {
                    break;
                }
                if (current.equals(value)) {
                    return false;
                }
            } while (true);
        }
        a[pos] = value;
        if (++size >= maxSize) {
            rehash();
        }
        return true;
    }

    /** Clears the slot and moves later entries of the same probe run back into the gap. */
    public boolean removeEntry(Object[] a, int pos, int m) {
        size--;
        int last;
        int slot;
        Object current;
        for (;;) {
            last = pos;
            pos = (pos + 1) & m;
            for (;;) {
                current = a[pos];
                if (current == null) {
                    a[last] = null;
                    return true;
                }
                slot = mix(current.hashCode()) & m;
                if (last <= pos ? last >= slot || slot > pos : last >= slot && slot > pos) {
                    break;
                }
                pos = (pos + 1) & m;
            }
            a[last] = current;
        }
    }

    void rehash() {
        Object[] a = (Object[]) values;
        int i = a.length;
        int newCap = i << 1;
        int m = newCap - 1;
        Object[] b = new Object[newCap];
        for (int j = size; j-- != 0; ) {
            while (a[--i] == null) { }
            int pos = mix(a[i].hashCode()) & m;
            if (b[pos] != null) {
                do {
                    pos = (pos + 1) & m;
                } while (b[pos] != null);
            }
            b[pos] = a[i];
        }
        mask = m;
        maxSize = (int) (newCap * 0.75f);
        values = b;
    }
}
