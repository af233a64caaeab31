package app.filters;

/** A LUT filter of the filter panel: its CGE config and its name. */
public final class FilterPreset {
    public final String config;
    public final String name;

    /**
     * The config string is what the filter strip hands on when this preset is tapped.
     */
    public FilterPreset(String config, String name) {
        this.config = config;
        this.name = name;
    }
}
