// Part of app/misc/ArtRunnable.java set aside (not compiled; listed in the kept-out list): kind 15 serves
// com.belralin.app.editor.feature.curve.CurvesView only (its first layout resets every channel's curve),
// and CurvesView is kept out of the build: nothing in the program opens the curves tool, and it needs
// callbacks.ChangeListener/CurveChangeHandler and a spline that no file holds. It comes back with CurvesView.
// Imports the part used: com.belralin.app.editor.feature.curve.CurvesView.

// In ArtRunnable.run(), switch (kind):
            case 15: {
                // Starts every channel with its default (or the loaded) curve.
                CurvesView curves = (CurvesView) target;
                // Channel indices 0 through 3 are each reset, so no channel keeps an earlier curve
                // when the view first lays out.
                for (int channel = 0; channel < 4; channel++) {
                    curves.resetChannel(channel);
                }
                return;
            }
