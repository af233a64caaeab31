/*
 * Declares a Kotlin-style function taking four untyped arguments and returning one value.
 */
package app.function;

import kotlin.Function;

public interface QuadFunction extends Function {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4);
}
