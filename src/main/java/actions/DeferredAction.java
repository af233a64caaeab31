package actions;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.animation.LinearInterpolator;

import com.balysv.materialripple.MaterialRippleLayout;
import com.belralin.app.editor.feature.effect.splash.SplashEditorActivity;

public final class DeferredAction implements Runnable {
    public final int mode;
    public final Object payload;
    public final Object host;

    public DeferredAction(Activity activity, Integer num) {
        this.mode = 2;
        this.payload = activity;
        this.host = num;
    }

    public DeferredAction(KeyEvent.Callback callback, Object obj, int i) {
        this.mode = i;
        this.host = callback;
        this.payload = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.host;
        Object obj2 = this.payload;
        switch (this.mode) {
            case 0:
                SplashEditorActivity splashEditorActivity = (SplashEditorActivity) obj;
                ((Handler) obj2).postDelayed(splashEditorActivity.repeatingTask, 2000L);
                return;
            case 1:
                MaterialRippleLayout materialRippleLayout = (MaterialRippleLayout) obj;
                materialRippleLayout.I = false;
                materialRippleLayout.C.setLongClickable(false);
                materialRippleLayout.C.onTouchEvent((MotionEvent) obj2);
                materialRippleLayout.C.setPressed(true);
                if (materialRippleLayout.e && !materialRippleLayout.H) {
                    Animator animator = materialRippleLayout.E;
                    if (animator != null) {
                        animator.cancel();
                    }
                    double width = materialRippleLayout.getWidth();
                    double pow = Math.pow(width, 2.0d);
                    double height = materialRippleLayout.getHeight();
                    double sqrt = Math.sqrt(Math.pow(height, 2.0d) + pow);
                    float f = (float) (sqrt * 1.2f);
                    ObjectAnimator duration = ObjectAnimator.ofFloat(materialRippleLayout, materialRippleLayout.O, materialRippleLayout.f, f).setDuration(2500L);
                    duration.setInterpolator(new LinearInterpolator());
                    materialRippleLayout.E = duration;
                    duration.start();
                    return;
                }
                return;
            default:
                try {
                    Activity activity = (Activity) obj2;
                    Window window = activity.getWindow();
                    if (window != null) {
                        window.setSoftInputMode(((Integer) obj).intValue());
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
