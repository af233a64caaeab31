package app.geometry;

public interface RotationListener {
    void addListener(RotationGestureDetector detector);
}
