package app.ui.compat;

/**
 * The ramp of an edge auto-scroll (EdgeAutoScrollListener): it ramps up from [startTime] over [rampUpMillis]
 * and, once stopped at [lastTime] with the value [scrollDelta], down over [elapsed] ms; [baseTime] is the
 * last frame's time, [velocityX]/[velocityY] the target speeds.
 */
public final class ScrollState {
    public int rampUpMillis;
    public int rampDownMillis;
    public float velocityX;
    public float velocityY;
    public long startTime;
    public long lastTime;
    public long baseTime;
    public float scrollDelta;
    public int elapsed;

    public float computeDelta(long now) {
        if (now < startTime) {
            return 0.0f;
        }
        // A negative lastTime means the scroll has not been stopped.
        if (lastTime < 0L || now < lastTime) {
            // Ramps from 0 at startTime to 0.5 after rampUpMillis. For example, 250 ms into a 500
            // ms ramp gives 0.25.
            return 0.5f * EdgeAutoScrollListener.clamp((now - startTime) / (float) rampUpMillis, 0.0f, 1.0f);
        }
        // Goes from 1 - scrollDelta up to 1 over elapsed ms. With scrollDelta 0.4, halfway gives
        // 0.6 + 0.2 = 0.8.
        return (1.0f - scrollDelta) + scrollDelta * EdgeAutoScrollListener.clamp((now - lastTime) / (float) elapsed, 0.0f, 1.0f);
    }
}
