/*
 * Single-call wrappers over standard-library collection operations: bulk adds, searching, slicing,
 * joining, removal and zipping. Each one returns the library's result as is.
 */
@file:JvmName("CollectionsKt")
@file:JvmMultifileClass

package kotlin.collections

import ordering.ElementComparator

fun c(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
    collection.addAll(elements)
}

fun d(collection: MutableCollection<Any?>, elements: Array<Any?>) {
    collection.addAll(elements)
}

/**
 * The list must already be sorted ascending. A miss returns minus the insertion point minus one,
 * so a value belonging at index 2 gives -3.
 */
fun e(list: List<ElementComparator>, element: ElementComparator): Int = list.binarySearch(element)

/**
 * Gives the size of a Collection, and 10 for any other Iterable.
 */
fun f(iterable: Iterable<Any?>): Int = iterable.collectionSizeOrDefault(10)

fun g(collection: Collection<Any?>, element: Any?): Boolean = collection.contains(element)

fun h(list: List<Any?>): List<Any?> = list.drop(1)

fun i(list: List<Any?>): List<Any?> = list.dropLast(1)

/**
 * Throws NoSuchElementException on an empty set; k returns null instead.
 */
fun j(set: Set<Any?>): Any? = set.first()

fun k(set: Set<Any?>): Any? = set.firstOrNull()

fun l(list: ArrayList<Iterable<Any?>>): List<Any?> = list.flatten()

/**
 * Appends the elements to builder separated by newlines and returns the same builder.
 */
fun m(list: ArrayList<Any?>, builder: StringBuilder): Appendable = list.joinTo(builder, "\n")

// Bits of mask mark the arguments that take joinToString's defaults.
fun n(
    collection: Collection<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    mask: Int
): String = collection.joinToString(
    if (mask and 1 != 0) ", " else separator.toString(),
    if (mask and 2 != 0) "" else prefix.toString(),
    if (mask and 4 != 0) "" else postfix.toString(),
    transform = if (mask and 32 != 0) null else transform
)

fun <T : Comparable<T>> o(list: ArrayList<T>): T? = list.minOrNull()

fun p(list: List<Any?>, element: Any?): List<Any?> = list.plus(element)

/**
 * Throws NoSuchElementException on an empty deque, whereas r does nothing on an empty list.
 */
fun q(deque: ArrayDeque<Any?>): Any? = deque.removeLast()

fun r(list: ArrayList<Any?>) {
    list.removeLastOrNull()
}

/**
 * A count larger than the size returns every element, and a negative count throws
 * IllegalArgumentException.
 */
fun s(count: Int, list: List<Any?>): List<Any?> = list.take(count)

fun t(set: Set<Any?>): MutableSet<Any?> = set.toMutableSet()

/**
 * The result stops at the shorter list: three elements zipped with two give two pairs.
 */
fun u(list: List<Any?>, other: ArrayList<Any?>): List<Pair<Any?, Any?>> = list.zip(other)
