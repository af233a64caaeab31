// Library part of app/misc/ArtRunnable.java, set aside verbatim (not compiled; listed in the kept-out list).
// Kind 5 is one frame of appcompat's list auto-scroll helper (androidx.core.widget.AutoScrollHelper on
// DropDownListView), which app/ui/compat/EdgeAutoScrollListener copies from the library's internals
// (androidx.appcompat.widget.A0_2 = DropDownListView, app.ui.compat.ScrollState = its ClampedScroller);
// only that copy constructs this kind. The served appcompat does this itself.
// Imports the part used: android.os.SystemClock, android.view.MotionEvent, android.view.animation.AnimationUtils,
// app.ui.compat.EdgeAutoScrollListener, app.ui.compat.ScrollState.

// In ArtRunnable.run(), switch (kind):
            case 5: {
                // One animation frame of edge auto-scroll: scroll the list by the ramped velocity and repost.
                EdgeAutoScrollListener listener = (EdgeAutoScrollListener) target;
                if (!listener.animating) {
                    return;
                }
                ScrollState state = listener.scrollState;
                long now = AnimationUtils.currentAnimationTimeMillis();
                if (listener.stopRequested) {
                    // A stop request restarts the timing with lastTime -1, so the end check below
                    // does not fire until a new stop time is set.
                    listener.stopRequested = false;
                    state.startTime = now;
                    state.lastTime = -1L;
                    state.baseTime = now;
                    state.scrollDelta = 0.5f;
                }
                // Scrolling stops once the stop ramp has run its elapsed time past lastTime, or
                // when the list can't scroll further.
                if ((state.lastTime > 0L && now > state.lastTime + state.elapsed) || !listener.canScrollFurther()) {
                    listener.animating = false;
                    return;
                }
                if (listener.touching) {
                    // The list stops tracking the finger while it scrolls by itself.
                    listener.touching = false;
                    long uptime = SystemClock.uptimeMillis();
                    MotionEvent cancel = MotionEvent.obtain(uptime, uptime, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                    listener.listView.onTouchEvent(cancel);
                    cancel.recycle();
                }
                float value = state.computeDelta(now);
                // The ramp is 4v(1 - v): 0 at v = 0 and v = 1, and 1 at v = 0.5; for example, v =
                // 0.25 gives 0.75.
                float scale = -4.0f * value * value + 4.0f * value;
                long elapsed = now - state.baseTime;
                state.baseTime = now;
                // The step is the milliseconds since the last frame times the ramp times the
                // velocity; for example, 16 × 0.75 × 2 = 24 pixels.
                int deltaY = (int) (elapsed * scale * state.velocityY);
                listener.listView.scrollListBy(deltaY);
                // Reposting on the next animation frame keeps the scroll going until a check above
                // returns.
                listener.listView.postOnAnimation(this);
                return;
            }
