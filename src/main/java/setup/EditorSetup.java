package setup;

import androidx.appcompat.app.AppCompatDelegate;

/** Set-up the drip screen does before it inflates its layout: its layers and buttons use vector drawables. */
public final class EditorSetup {
    private EditorSetup() {
    }

    public static void prepare() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
