/*
 * Touch listener that drives edge auto-scrolling of a ListView. Each down or move event turns the
 * touch position into signed per-axis velocities through computeEdgeFactor and
 * computeScrollVelocity and stores them in the shared ScrollState. If the listener is not already
 * animating and canScrollFurther finds room in the vertical direction, it starts an ArtRunnable,
 * either at once or after the tap timeout. Up and cancel events go through updateScrollState. The
 * fields animating, scheduled and stopRequested carry state between these calls.
 */
package app.ui.compat;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import app.misc.ArtRunnable;


public final class EdgeAutoScrollListener implements View.OnTouchListener {
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    public boolean animating;
    /**
     * Starts false, so onTouch ignores every event until it is set.
     */
    public boolean enabled;
    public final ScrollState scrollState;
    public ArtRunnable scrollRunnable;
    public boolean scheduled;
    public boolean stopRequested;
    public boolean touching;
    public final ListView listViewCompat;
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();
    /**
     * Edge zone as a fraction of the view's size per axis, index 0 for x and 1 for y; the
     * constructor sets 0.2.
     */
    public final float[] edgeRatio = new float[]{0.0F, 0.0F};
    public final float[] maxEdgeSpeed = new float[]{3.4028235E38F, 3.4028235E38F};
    public final float[] scrollFactor = new float[]{0.0F, 0.0F};
    public final float[] minScrollSpeed = new float[]{0.0F, 0.0F};
    public final float[] maxScrollSpeed = new float[]{3.4028235E38F, 3.4028235E38F};
    public final ListView listView;
    public final int edgeMode;
    public final int tapDelay;

    public static float clamp(float value, float min, float max) {
        if (value > max) {
            return max;
        } else {
            return value < min ? min : value;
        }
    }

    public EdgeAutoScrollListener(ListView listView) {
        ScrollState state = new ScrollState();
        state.startTime = Long.MIN_VALUE;
        state.lastTime = -1L;
        state.baseTime = 0L;
        this.scrollState = state;
        this.listView = listView;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // 1575 dp per second turned into pixels per millisecond: at density 2, (int)(3150.5)/1000
        // = 3.15; the +0.5 rounds to the nearest pixel. The same conversion of 315 gives the
        // floor, 0.63 at density 2.
        float defaultVelocity = (int) (1575.0F * density + 0.5F) / 1000.0F;
        this.maxScrollSpeed[0] = defaultVelocity;
        this.maxScrollSpeed[1] = defaultVelocity;
        float minVelocity = (int) (density * 315.0F + 0.5F) / 1000.0F;
        this.minScrollSpeed[0] = minVelocity;
        this.minScrollSpeed[1] = minVelocity;
        this.edgeMode = 1;
        this.maxEdgeSpeed[0] = 3.4028235E38F;
        this.maxEdgeSpeed[1] = 3.4028235E38F;
        this.edgeRatio[0] = 0.2F;
        this.edgeRatio[1] = 0.2F;
        this.scrollFactor[0] = 0.001F;
        this.scrollFactor[1] = 0.001F;
        this.tapDelay = TAP_TIMEOUT;
        state.rampUpMillis = 500;
        state.rampDownMillis = 500;
        this.listViewCompat = listView;
    }

    /**
     * Returns how deep a coordinate sits inside an edge zone of size edgeSize, 1 at the edge and 0
     * at the zone's inner limit: with edgeSize 200, a coordinate of 50 gives 0.75. Coordinates
     * past the inner limit give 0.
     */
    public final float computeEdgeFactor(float relativeCoord, float edgeSize) {
        if (edgeSize == 0.0F) {
            return 0.0F;
        } else {
            int edgeMode = this.edgeMode;
            // Mode 2 reacts only outside the view and grows with distance, so -100 over 200 gives
            // 0.5; unknown modes give 0.
            if (edgeMode != 0 && edgeMode != 1) {
                if (edgeMode == 2) {
                    if (relativeCoord < 0.0F) {
                        return relativeCoord / -edgeSize;
                    }
                }
                return 0.0F;
            } else if (relativeCoord < edgeSize) {
                if (relativeCoord >= 0.0F) {
                    return 1.0F - relativeCoord / edgeSize;
                } else {
                    return this.animating && edgeMode == 1 ? 1.0F : 0.0F;
                }
            } else {
                return 0.0F;
            }
        }
    }

    /**
     * Turns the position on one axis into a signed velocity: positive near the end edge, negative
     * near the start edge, with listSize and relativeCoord reused for intermediate values. Example
     * on y with view and list height 1000 at density 2: the edge zone is 200. At y 950 the start
     * factor is 0 and the end factor 0.75; that difference is curved to 0.5625 and multiplied by
     * the base speed 0.001*1000 = 1, then raised to the 0.63 floor. At y 50 the same steps give
     * -0.63.
     */
    public final float computeScrollVelocity(float relativeCoord, float listSize, float listViewSize, int axisIndex) {
        float maxEdgeSize = this.edgeRatio[axisIndex] * listSize;

        maxEdgeSize = clamp(maxEdgeSize, 0.0F, this.maxEdgeSpeed[axisIndex]);
        float edgeFactor = computeEdgeFactor(relativeCoord, maxEdgeSize);
        listSize = computeEdgeFactor(listSize - relativeCoord, maxEdgeSize) - edgeFactor;

        float valueInterpolation;
        if (listSize < 0.0F) {
            // The accelerate curve is applied to the magnitude and the sign is put back, so
            // shallow depths slow down sharply: 0.5 becomes 0.25.
            valueInterpolation = -this.interpolator.getInterpolation(-listSize);
            listSize = clamp(valueInterpolation, -1.0F, 1.0F);
        } else if (listSize > 0.0F) {
            valueInterpolation = this.interpolator.getInterpolation(listSize);
            listSize = clamp(valueInterpolation, -1.0F, 1.0F);
        } else {
            listSize = 0.0F;
        }

        if (listSize == 0.0F) {
            return 0.0F;
        } else {
            valueInterpolation = this.scrollFactor[axisIndex];
            float minSpeedValue = this.minScrollSpeed[axisIndex];
            float maxSpeedValue = this.maxScrollSpeed[axisIndex];
            relativeCoord = valueInterpolation * listViewSize;
            if (listSize > 0.0F) {
                return clamp(listSize * relativeCoord, minSpeedValue, maxSpeedValue);
            } else {
                listSize = -listSize;
                return -clamp(listSize * relativeCoord, minSpeedValue, maxSpeedValue);
            }
        }
    }

    public final boolean canScrollFurther() {
        ScrollState state = this.scrollState;
        float velocityY = state.velocityY;
        // 0/0 is NaN and (int)NaN is 0, so zero vertical velocity gives no direction and the
        // method returns false, as it does for an empty list; horizontal velocity plays no part.
        int direction = (int) (velocityY / Math.abs(velocityY));

        Math.abs(state.velocityX);
        boolean xCanScroll = false;
        if (direction != 0) {
            ListView listView = this.listViewCompat;
            int count = listView.getCount();
            if (count != 0) {
                int childCount = listView.getChildCount();
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                if (direction > 0) {
                    // Moving down stops only when the adapter's last item is on screen and its
                    // bottom lies inside the list; moving up stops only when item 0 is first and
                    // its top is not above the list.
                    if (firstVisiblePosition + childCount >= count) {
                        if (listView.getChildAt(childCount - 1).getBottom() <= listView.getHeight()) {
                            return false;
                        }
                    }
                } else if (direction >= 0) {
                    return false;
                } else if (firstVisiblePosition <= 0) {
                    if (listView.getChildAt(0).getTop() >= 0) {
                        return false;
                    }
                }
                return true;
            }
        }
        return xCanScroll;

    }

    /**
     * Called on up and cancel. Once onTouch has set stopRequested, this only clears animating.
     * Otherwise it records ramp-down progress capped to 0..rampDownMillis, so 700 ms after the
     * start with a 500 ms ramp gives 500, then updates scrollDelta and stamps lastTime.
     */
    public final void updateScrollState() {
        if (this.stopRequested) {
            this.animating = false;
        } else {
            ScrollState state = this.scrollState;
            long curTime = AnimationUtils.currentAnimationTimeMillis();
            int totalDuration = (int) (curTime - state.startTime);
            int maxTime = state.rampDownMillis;
            if (totalDuration > maxTime) {
                totalDuration = maxTime;
            } else if (totalDuration < 0) {
                totalDuration = 0;
            }

            state.elapsed = totalDuration;
            state.scrollDelta = state.computeDelta(curTime);
            state.lastTime = curTime;
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (!this.enabled) {
            return false;
        } else {
            switch (event.getActionMasked()) {
                case 2:
                    break;
                // A new gesture clears scheduled, so its first scroll start waits for the tap
                // timeout again.
                case 0:
                    this.touching = true;
                    this.scheduled = false;
                    break;
                case 1:
                case 3:
                    updateScrollState();
                    return false;
                default:
                    return false;
            }

            int viewWidth = view.getWidth();
            int listWidth = this.listView.getWidth();
            float velocityX = computeScrollVelocity(event.getX(), (float) viewWidth, (float) listWidth, 0);
            viewWidth = view.getHeight();
            listWidth = this.listView.getHeight();
            float velocityY = computeScrollVelocity(event.getY(), (float) viewWidth, (float) listWidth, 1);
            ScrollState state = this.scrollState;
            state.velocityX = velocityX;
            state.velocityY = velocityY;
            if (!this.animating && canScrollFurther()) {
                if (this.scrollRunnable == null) {
                    this.scrollRunnable = new ArtRunnable(this, 5);
                }

                this.animating = true;
                this.stopRequested = true;
                // The first start of a gesture is posted after the tap timeout; later starts, or a
                // zero delay, run at once.
                if (!this.scheduled && this.tapDelay > 0) {
                    View listView = this.listView;
                    Runnable dispatchRunnable = this.scrollRunnable;
                    listView.postOnAnimationDelayed(dispatchRunnable, this.tapDelay);
                } else {
                    this.scrollRunnable.run();
                }

                this.scheduled = true;
            }

            // Returns false in every case, so the event is never consumed here.
            return false;
        }
    }
}
