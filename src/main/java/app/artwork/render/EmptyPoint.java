/*
 * An AppContext subtype that declares no fields or methods of its own.
 */
package app.artwork.render;

import frames.AppContext;

public final class EmptyPoint extends AppContext {}
