package app.artwork.render;

import context.AppContext;

public final class EmptyPoint extends AppContext {}
