/*
 * Abstract base type combining FrameListener and Disposable; it declares no members, like
 * AbstractSourceA.
 */
package app.base;

import app.cache.FrameListener;

import lifecycle.Disposable;

public abstract class AbstractSourceB implements FrameListener, Disposable {
}
