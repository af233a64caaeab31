/*
 * Declares a Kotlin-style function taking three untyped arguments and returning one value.
 */
package app.function;

import kotlin.Function;

public interface TriFunction extends Function {
    Object invoke(Object obj, Object obj2, Object obj3);
}
