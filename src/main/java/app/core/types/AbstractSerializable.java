/*
 * Empty abstract base whose only effect is to make subclasses Serializable.
 */
package app.core.types;

import java.io.Serializable;

public abstract class AbstractSerializable implements Serializable {
}
