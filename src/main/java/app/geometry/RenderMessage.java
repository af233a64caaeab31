/*
 * Holds a LoadRequest together with the arguments posted with it to the handler.
 */
package app.geometry;

public final class RenderMessage {
    public final LoadRequest request;
    public final Object[] args;

    public RenderMessage(final LoadRequest request, final Object... args) {
        this.request = request;
        this.args = args;
    }
}
