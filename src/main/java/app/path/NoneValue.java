/*
 * Stateless Value variant that carries no data.
 */
package app.path;

public final class NoneValue extends Value {
}
