/*
 * Growable ring buffer of ints. addLast writes at tail and advances it, wrapping with mask over
 * the power-of-two capacity. When tail catches up with head, the array doubles.
 */
package app.collections;

import kotlin.collections.ArraysKt;

public final class RingIntQueue {

    public int mask;
    public int head;
    public int tail;
    public int[] elements;


    public RingIntQueue() {
        var initialCapacity = 8;
        initialCapacity =
                Integer.bitCount(initialCapacity) != 1 ? Integer.highestOneBit(7) << 1 : initialCapacity;
        mask = initialCapacity - 1;
        elements = new int[initialCapacity];
    }

    public final void addLast(final int i) {
        final int[] elements = this.elements;
        final int tail = this.tail;
        elements[tail] = i;
        final int mask = (tail + 1) & this.mask;
        this.tail = mask;
        // buffer full: double the capacity and unwrap the contents to start at index 0
        if (mask == this.head) {
            final int length = elements.length;
            final int head = this.head;
            final int n = length - head;
            int newCapacity = length << 1;
            // Doubling past 2^30 overflows int to a negative number, which is caught here.
            if (newCapacity < 0) {
                throw new RuntimeException("Max array capacity exceeded");
            }
            final int[] destination = new int[newCapacity];
            // For example, with length 8 and head 3, slots 3..7 move to 0..4 and slots 0..2 move
            // to 5..7; then head is 0, tail is 8 and mask is 15.
            ArraysKt.copyInto(elements, destination, 0, head, length);
            final int[] elements2 = this.elements;
            ArraysKt.copyInto(elements2, destination, n, 0, this.head);
            this.elements = destination;
            this.head = 0;
            this.tail = length;
            this.mask = newCapacity - 1;
        }
    }

}
