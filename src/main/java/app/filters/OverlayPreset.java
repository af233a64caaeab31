package app.filters;

/** An overlay of the effect panel's tabs: its CGE blend config. */
public final class OverlayPreset {
    public final String config;

    /**
     * An overlay keeps only its blend config and has no display name.
     */
    public OverlayPreset(String config) {
        this.config = config;
    }
}
