package app.filters;

import android.view.View;

import app.editor.eraser.GestureEvent;

/**
 * Listener of a two-finger gesture (pinch, pan, rotate) reported by {@link GestureEvent}.
 */
public abstract class BitmapFilters {

    /**
     * Each phase is an empty default, so a subclass overrides only the phases it needs.
     */
    public void onGestureStart(GestureEvent gestureDetector) {
    }

    public void onGestureMove(View view, GestureEvent gestureDetector) {
    }

    public void onGestureEnd(View view, GestureEvent gestureDetector) {
    }
}
