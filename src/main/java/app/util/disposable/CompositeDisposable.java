/*
 * Holds a group of AdJobHandle objects and disposes them together, storing them in an OpenHashSet
 * in mode 0 or a LinkedList in any other mode. The volatile disposed flag is read without locking
 * as a fast path and checked again inside synchronized(this), which guards every access to
 * resources. Once disposed, the container stays empty: dispose detaches the collection under the
 * lock and disposes its members outside it, and later add calls dispose the new handle at once.
 */
package app.util.disposable;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import support.OpenHashSet;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements AdJobHandle {

    public final int mode;

    /**
     * Null until the first add and again after dispose; its type depends on mode, and every cast
     * below relies on that.
     */
    public Object resources;

    public volatile boolean disposed;

    public CompositeDisposable(int mode) {

        this.mode=mode;
    }

    @Override
    public final void dispose() {

        switch (mode)
        {

            case 0: {

                if (disposed) {
                    return;
                }
                OpenHashSet set;
                synchronized (this) {
                    if (disposed) {
                        return;
                    }
                    disposed = true;
                    // The collection is detached under the lock and disposed outside it, so member
                    // dispose calls never run while this monitor is held.
                    set = (OpenHashSet) resources;
                    resources = null;
                }
                if (set == null) {
                    return;
                }

                List<Throwable> errors = null;

                // The backing array includes empty slots, and the instanceof check skips those
                // nulls.
                for (Object o : (Object[]) set.values) {
                    if (o instanceof AdJobHandle) {
                        try {
                            ((AdJobHandle) o).dispose();
                        } catch (Throwable ex) {
                            // Fatal errors are rethrown at once; others are collected so every
                            // remaining member still gets disposed.
                            Exceptions.throwIfFatal(ex);
                            if (errors == null) {
                                errors = new ArrayList<>();
                            }
                            errors.add(ex);
                        }
                    }
                }
                // A single failure is rethrown through wrapOrThrow, while two or more are combined
                // into one CompositeException.
                if (errors != null) {
                    if (errors.size() == 1) {
                        throw ExceptionHelper.wrapOrThrow(errors.get(0));
                    }
                    throw new CompositeException(errors);
                }
                return;

            }

            default : {
                if (disposed) {
                    return;
                }

                LinkedList<AdJobHandle> set;
                synchronized (this) {
                    if (disposed) {
                        return;
                    }

                    disposed = true;

                    set = (LinkedList<AdJobHandle>) resources;
                    resources = null;
                }

                if (set == null) {
                    return;
                }

                List<Throwable> errors = null;

                // LinkedList keeps duplicates, so a handle added twice is disposed twice.
                for (AdJobHandle d : set) {

                    try {
                        d.dispose();
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        if (errors == null) {
                            errors = new ArrayList<>();
                        }
                        errors.add(ex);
                    }
                }

                if (errors != null) {
                    if (errors.size() == 1) {
                        throw ExceptionHelper.wrapOrThrow(errors.get(0));
                    }
                    throw new CompositeException(errors);
                }

            }

        }

    }

    public final boolean add(AdJobHandle d) {

        switch (mode)
        {

            case 0:
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            OpenHashSet set = (OpenHashSet) resources;
                            if (set == null) {
                                // 16 slots, grown once 75% are used
                                set = new OpenHashSet();
                                // 32 minus the 28 leading zeros of 15 is 4, so capacity is 1 << 4
                                // = 16, the mask is 15 and maxSize is 12.
                                int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
                                set.mask = capacity - 1;
                                set.maxSize = (int) (0.75F * capacity);
                                set.values = new Object[capacity];
                                resources = set;
                            }
                            set.add(d);
                            return true;
                        }
                    }
                }

                // Reached only after disposal: the handle is disposed at once instead of stored,
                // and false tells the caller it was not kept.
                d.dispose();
                return false;

            default :
            {
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            LinkedList<AdJobHandle> set = (LinkedList<AdJobHandle>) resources;
                            if (set == null) {
                                set = new LinkedList<>();
                                resources = set;
                            }
                            set.add(d);
                            return true;
                        }
                    }
                }
                d.dispose();
                return false;
            }

        }

    }

    /**
     * Removes without disposing; returns false when already disposed, when nothing was ever added,
     * or when the handle is not present.
     */
    public final boolean remove(AdJobHandle d) {

        switch (mode)
        {


            case 0:
            {
                boolean ret = false;
                if (!disposed) {
                    synchronized (this) {
                        if (disposed) {
                            return false;
                        }

                        OpenHashSet set = (OpenHashSet) resources;
                        if (set == null) {
                            return false;
                        }
                        Object[] values = (Object[]) set.values;
                        int mask = set.mask;
                        // linear probing from the mixed hash slot
                        int hash = d.hashCode() * -1640531527;
                        // The hash code, already multiplied by a constant, has its high half
                        // folded into the low half before masking; probing then steps one slot at
                        // a time, wrapping via the mask, until it finds an equal entry or an empty
                        // slot, which means the handle is absent.
                        int slot = (hash ^ hash >>> 16) & mask;
                        Object current = values[slot];
                        if (current == null) {
                            return false;
                        }
                        while (!current.equals(d)) {
                            slot = slot + 1 & mask;
                            current = values[slot];
                            if (current == null) {
                                return false;
                            }
                        }
                        set.removeEntry(values, slot, mask);
                        ret = true;
                    }
                }
                return ret;
            }

            default :
                // LinkedList.remove uses equals and drops only the first matching occurrence.
                if (disposed) {
                    return false;
                }
                synchronized (this) {
                    if (disposed) {
                        return false;
                    }

                    LinkedList<AdJobHandle> set = (LinkedList<AdJobHandle>) resources;
                    return set != null && set.remove(d);
                }

        }

    }

    public final boolean removeAndDispose(AdJobHandle d) {

        switch (mode)
        {


            case 0:
            {
                // The handle is disposed only when this container actually held it, so one not
                // held is left untouched.
                if (remove(d)) {
                    d.dispose();
                    return true;
                }
                return false;
            }


            default :
                if (remove(d)) {
                    d.dispose();
                    return true;
                }
                return false;

        }

    }
}
