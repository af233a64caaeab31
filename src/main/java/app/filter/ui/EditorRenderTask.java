package app.filter.ui;

import app.geometry.LoadRequest;

/** Renders the filter panel's picture through its current EffectSettings off the main thread (app.geometry.BitmapRenderTask) and hands it to the preview (app.geometry.RenderHandler). */
public final class EditorRenderTask extends LoadRequest {
    public final FilterFragment fragment;

    public EditorRenderTask(FilterFragment fragment) {
        super();
        // This is the fragment whose picture and EffectSettings the render uses.
        this.fragment = fragment;
    }
}
