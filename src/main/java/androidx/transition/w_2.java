/*
 * Listener that, once a transition ends, removes it from the running list of the x_2's scene root,
 * looked up in the map given at construction. It then unregisters itself from that transition.
 */
package androidx.transition;

import android.view.ViewGroup;

import app.collections.ArrayMap;

import java.util.ArrayList;

public final class w_2 extends v_2 {

    public final ArrayMap a;

    public final x_2 b;

    public w_2(x_2 preDrawListener, ArrayMap runningTransitions) {
        this.b = preDrawListener;
        this.a = runningTransitions;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        ViewGroup sceneRoot = this.b.b;
        ((ArrayList) a.get(sceneRoot)).remove(transition);
        transition.removeListener(this);
    }
}
