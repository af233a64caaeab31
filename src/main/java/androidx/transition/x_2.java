/*
 * Starts a transition prepared by y_2.a and registers as both the pre-draw and the attach-state
 * listener of the scene root. On its first callback it unhooks both registrations. On pre-draw, if
 * the root is still pending in y_2.c, it records the transition in the thread's running map,
 * attaches a w_2 that removes it when it ends, captures end values, resumes the transitions y_2.a
 * paused and plays it. On detach, it drops the root from pending, resumes the paused transitions
 * and clears the captured start values.
 */
package androidx.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.collections.ArrayMap;

import java.util.ArrayList;

public final class x_2 implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    public ViewGroup b;

    public Transition a;

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        ViewGroup viewGroup = this.b;
        viewGroup.getViewTreeObserver().removeOnPreDrawListener(this);
        viewGroup.removeOnAttachStateChangeListener(this);
        ArrayList pending = y_2.c;
        ViewGroup sceneRoot = this.b;
        pending.remove(sceneRoot);
        ArrayList<Transition> running = (ArrayList<Transition>) y_2.b().get(sceneRoot);
        if (running != null && running.size() > 0) {
            for (Transition runningTransition : running) {
                runningTransition.resume(sceneRoot);
            }
        }
        this.a.clearValues(true);
    }

    @Override
    public final boolean onPreDraw() {
        View view = this.b;
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        view.removeOnAttachStateChangeListener(this);
        ArrayList pending = y_2.c;
        ViewGroup sceneRoot = this.b;
        // If the root was no longer pending, the pre-draw is ignored; returning true lets the draw
        // proceed either way.
        if (!pending.remove(sceneRoot)) {
            return true;
        }
        ArrayMap runningTransitions = y_2.b();
        ArrayList running = (ArrayList) runningTransitions.get(sceneRoot);
        ArrayList previous = null;
        if (running == null) {
            running = new ArrayList();
            runningTransitions.put(sceneRoot, running);
        } else if (running.size() > 0) {
            // The copy is taken before the new transition is added, so only the previously running
            // transitions are resumed.
            previous = new ArrayList(running);
        }
        Transition transition = this.a;
        running.add(transition);
        transition.addListener(new w_2(this, runningTransitions));
        // End values are captured after the previous transitions are recorded but before they are
        // resumed and this one plays.
        transition.captureValues(sceneRoot, false);
        if (previous != null) {
            for (Transition previousTransition : (ArrayList<Transition>) previous) {
                previousTransition.resume(sceneRoot);
            }
        }
        transition.playTransition(sceneRoot);
        return true;
    }
}
