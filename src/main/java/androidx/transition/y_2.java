/*
 * Schedules a transition on a view group. a marks the root pending in c, clones the given
 * transition or the default a, pauses the root's running transitions, captures start values and
 * leaves an x_2 to play the clone before the next draw. b gives each thread its own map from scene
 * root to running transitions.
 */
package androidx.transition;

import core.ViewCompatStore;

import android.view.ViewGroup;

import app.collections.ArrayMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public abstract class y_2 {

    public static final a_2 a = new a_2();

    public static final ThreadLocal b = new ThreadLocal();

    public static final ArrayList c = new ArrayList();

    public static void a(ViewGroup viewGroup, Transition transition) {
        ArrayList pending = c;
        // Only one transition can be pending per root; a second call before the next draw is
        // ignored.
        if (pending.contains(viewGroup)) {
            return;
        }
        WeakHashMap viewMap = ViewCompatStore.viewMap;
        // A root that has not been laid out gets nothing scheduled and is not marked pending.
        if (!viewGroup.isLaidOut()) {
            return;
        }
        pending.add(viewGroup);
        Transition clone = (transition == null ? a : transition).clone();
        ArrayList running = (ArrayList) b().get(viewGroup);
        if (running != null && running.size() > 0) {
            for (Transition runningTransition : (ArrayList<Transition>) running) {
                runningTransition.pause(viewGroup);
            }
        }
        if (clone != null) {
            clone.captureValues(viewGroup, true);
        }
        // a scene already stored in the tag is not supported here
        if (viewGroup.getTag(R.id.transition_current_scene) != null) {
            throw new ClassCastException();
        }
        // The scene tag is cleared before the starter is attached.
        viewGroup.setTag(R.id.transition_current_scene, null);
        if (clone != null) {
            x_2 pendingTransitionStarter = new x_2();
            pendingTransitionStarter.a = clone;
            pendingTransitionStarter.b = viewGroup;
            viewGroup.addOnAttachStateChangeListener(pendingTransitionStarter);
            viewGroup.getViewTreeObserver().addOnPreDrawListener(pendingTransitionStarter);
        }
    }

    public static ArrayMap b() {
        ArrayMap arrayMap;
        ThreadLocal threadLocal = b;
        WeakReference weakReference = (WeakReference) threadLocal.get();
        // The map is held through a WeakReference; if it was collected, a fresh empty map replaces
        // it, and the record of running transitions is lost.
        if (weakReference != null && (arrayMap = (ArrayMap) weakReference.get()) != null) {
            return arrayMap;
        }
        ArrayMap newMap = new ArrayMap(0);
        threadLocal.set(new WeakReference(newMap));
        return newMap;
    }
}
