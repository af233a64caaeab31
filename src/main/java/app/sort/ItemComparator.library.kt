// Library part of app/sort/ItemComparator.kt, set aside verbatim (not compiled; listed in build/kept-out.txt).
// Kind 5 compares androidx.recyclerview.widget.u_2 (a shrunk recyclerview pair of ints, a then b) and kind 6
// is RecyclerView's GapWorker task order (androidx.recyclerview.widget.B_2 = GapWorker.Task, package-private
// in the served recyclerview): internals the served library doesn't open. Nothing in the app constructs
// ItemComparator(5) or ItemComparator(6); RecyclerView sorts its own prefetch tasks.

// In compare(o1, o2), when (kind):
            5 -> {
                // Orders by a, then by b, both smallest first: (1, 5) comes before (1, 7), which
                // comes before (2, 0).
                val a = o1 as u_2; val b = o2 as u_2
                val diff = a.a - b.a
                if (diff == 0) a.b - b.b else diff
            }
            6 -> {
                // Entries whose d is null sort after those with one. Among the rest, entries with
                // a true come first, then larger b, then smaller c.
                val a = o1 as B_2; val b = o2 as B_2
                if ((a.d == null) != (b.d == null)) (if (a.d == null) 1 else -1)
                else if (a.a == b.a) {
                    val diff = b.b - a.b
                    if (diff == 0) a.c - b.c else diff
                } else if (!a.a) 1 else -1
            }
