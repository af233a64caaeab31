/*
 * Single-call wrappers over the standard library's array copyInto, fill, joinToString and
 * sortedWith for primitive and object arrays. Argument order differs from one function to the
 * next, so each call must match its own signature.
 */
@file:JvmName("ArraysKt")
@file:JvmMultifileClass

package kotlin.collections

import com.appsflyer.internal.`AFc1tSDK$1`

/**
 * Copies source[startIndex until endIndex] into destination starting at destinationOffset. For
 * example, j(2, 1, 3, src, dst) writes src[1] and src[2] into dst[2] and dst[3]. Out-of-range
 * indices throw IndexOutOfBoundsException.
 */
fun j(destinationOffset: Int, startIndex: Int, endIndex: Int, source: IntArray, destination: IntArray) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun k(source: ByteArray, destinationOffset: Int, destination: ByteArray, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun l(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun m(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun n(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * The destination offset defaults to 0, so the copied range lands at the start of destination.
 */
fun o(source: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

/**
 * Copies source[0 until endIndex] to the start of destination.
 */
fun p(source: IntArray, destination: IntArray, endIndex: Int) {
    source.copyInto(destination, endIndex = endIndex)
}

fun q(source: Array<Any?>, destination: Array<Any?>, endIndex: Int) {
    source.copyInto(destination, endIndex = endIndex)
}

fun r(array: IntArray) {
    array.fill(0)
}

fun s(array: Array<Any?>) {
    array.fill(null)
}

// Bit 0 of mask selects the default separator; the other arguments keep their defaults.
fun t(separator: String?, mask: Int, array: Array<Any?>): String =
    array.joinToString(if (mask and 1 != 0) ", " else separator.toString())

/**
 * The bytes 1 and 2 give "[1, 2]", and an empty array gives "[]".
 */
fun u(bytes: ByteArray): String = bytes.joinToString(", ", "[", "]")

/**
 * Returns a new stable-sorted list and leaves array unchanged.
 */
fun v(array: Array<Any?>, comparator: `AFc1tSDK$1`): List<Any?> = array.sortedWith(comparator)
