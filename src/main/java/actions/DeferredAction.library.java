// Library part of actions/DeferredAction.java, set aside verbatim (not compiled; listed in build/kept-out.txt).
// Mode 1 was material-ripple's long-press runnable (MaterialRippleLayout's pending-press: it presses the child
// view and starts the ripple animator) on the library's private fields under shrunk names (I, C, e, H, E, O, f);
// the served com.balysv:material-ripple 1.0.2 does this itself and offers no public API for it, and no class of
// the app constructs this mode.
// Imports the part used: android.animation.{Animator,ObjectAnimator}, android.view.MotionEvent,
// android.view.animation.LinearInterpolator, com.balysv.materialripple.MaterialRippleLayout.

// In DeferredAction.run(), switch (this.mode):
            case 1:
                MaterialRippleLayout materialRippleLayout = (MaterialRippleLayout) obj;
                materialRippleLayout.I = false;
                materialRippleLayout.C.setLongClickable(false);
                materialRippleLayout.C.onTouchEvent((MotionEvent) obj2);
                materialRippleLayout.C.setPressed(true);
                if (materialRippleLayout.e && !materialRippleLayout.H) {
                    Animator animator = materialRippleLayout.E;
                    if (animator != null) {
                        // Any running animator is cancelled first, so only one animator drives the
                        // property at a time.
                        animator.cancel();
                    }
                    double width = materialRippleLayout.getWidth();
                    double pow = Math.pow(width, 2.0d);
                    double height = materialRippleLayout.getHeight();
                    double sqrt = Math.sqrt(Math.pow(height, 2.0d) + pow);
                    // The end value is 1.2 times the view's diagonal. For a 300 by 400 view the
                    // diagonal is 500, so the end value is 600.
                    float f = (float) (sqrt * 1.2f);
                    // Runs linearly for 2500 ms from f to that end value. The new animator is kept
                    // in E so that a later run can cancel it.
                    ObjectAnimator duration = ObjectAnimator.ofFloat(materialRippleLayout, materialRippleLayout.O, materialRippleLayout.f, f).setDuration(2500L);
                    duration.setInterpolator(new LinearInterpolator());
                    materialRippleLayout.E = duration;
                    duration.start();
                    return;
                }
                return;
