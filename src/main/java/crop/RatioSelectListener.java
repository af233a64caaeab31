package crop;

import app.style.ToolItem;

/** Told which ratio the user picked in the fit-to-ratio strip. */
public interface RatioSelectListener {
    /**
     * Called with the strip's ToolItem that the user picked.
     */
    void onRatioSelected(ToolItem item);
}
