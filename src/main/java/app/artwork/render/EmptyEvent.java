/*
 * A Background subtype that declares no fields or methods of its own.
 */
package app.artwork.render;

import background.Background;

public final class EmptyEvent extends Background {}
