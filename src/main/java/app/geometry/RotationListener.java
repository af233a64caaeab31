/*
 * Callback invoked with the RotationGestureDetector when it reports a rotation.
 */
package app.geometry;

public interface RotationListener {
    void onRotate(RotationGestureDetector detector);
}
