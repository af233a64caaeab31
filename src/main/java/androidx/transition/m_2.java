/*
 * Adapts androidx Transition objects to the FragmentTransitionImpl interface by casting each
 * Object argument to Transition or TransitionSet. The adapted operations add targets, merge
 * transitions, set epicenters and start a delayed transition through y_2.a. b and t recurse
 * through nested TransitionSets via the set's child list a, so target changes reach only leaf
 * transitions. s decides whether a leaf already names its targets by id, name or type; such leaves
 * are left untouched. p and q first rewrite the outer set's own targets and then push the view
 * lists down with b or t, so those calls must come after the rewrite.
 */
package androidx.transition;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransitionImpl;

import java.util.ArrayList;
import java.util.List;

public class m_2 extends FragmentTransitionImpl {

    /**
     * True when the transition names targets by id, name or type; view targets from getTargets are
     * not checked here, so b checks them separately.
     */
    public static boolean s(Transition transition) {
        return !FragmentTransitionImpl.isNullOrEmpty(transition.getTargetIds()) || !FragmentTransitionImpl.isNullOrEmpty(transition.getTargetNames()) || !FragmentTransitionImpl.isNullOrEmpty(transition.getTargetTypes());
    }

    @Override
    public final void a(View view, Object obj) {
        ((Transition) obj).addTarget(view);
    }

    @Override
    public final void b(Object obj, ArrayList arrayList) {
        // A null transition is ignored; otherwise every view in the list is added to each leaf
        // that has no targets of any kind.
        Transition transition = (Transition) obj;
        if (transition == null) {
            return;
        }
        int index = 0;
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int count = transitionSet.a.size();
            while (index < count) {
                // The bound check re-reads the list size, so if the set shrank during recursion
                // the slot yields null and the recursive call returns at the null check.
                b(index >= 0 && index < transitionSet.a.size() ? (Transition) transitionSet.a.get(index) : null, arrayList);
                index++;
            }
            return;
        }
        // A leaf that already targets something keeps exactly those targets instead of being
        // widened to the whole list.
        if (s(transition) || !FragmentTransitionImpl.isNullOrEmpty(transition.getTargets())) {
            return;
        }
        int size = arrayList.size();
        while (index < size) {
            transition.addTarget((View) arrayList.get(index));
            index++;
        }
    }

    @Override
    public final void c(ViewGroup viewGroup, Object obj) {
        // Hands off to y_2.a, which clones the transition and plays the clone on the scene root's
        // next pre-draw rather than immediately.
        y_2.a(viewGroup, (Transition) obj);
    }

    @Override
    public final boolean e(Object obj) {
        return obj instanceof Transition;
    }

    @Override
    public final Object f(Object obj) {
        if (obj != null) {
            return ((Transition) obj).clone();
        }
        return null;
    }

    @Override
    public final Object i(Object obj, Object obj2, Object obj3) {
        Transition transition = (Transition) obj;
        Transition transition2 = (Transition) obj2;
        Transition transition3 = (Transition) obj3;
        // When both of the first two exist they go into one set with ordering 1 (sequential), so
        // obj plays before obj2; obj3 is then wrapped alongside in an outer set with default
        // ordering. Example: all three non-null gives Set{Sequential(obj, obj2), obj3}; only obj3
        // gives Set{obj3}; all null gives null.
        if (transition != null && transition2 != null) {
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.addTransition(transition);
            transitionSet.addTransition(transition2);
            transitionSet.setOrdering(1);
            transition = transitionSet;
        } else if (transition == null) {
            transition = transition2 != null ? transition2 : null;
        }
        if (transition3 == null) {
            return transition;
        }
        TransitionSet transitionSet2 = new TransitionSet();
        if (transition != null) {
            transitionSet2.addTransition(transition);
        }
        transitionSet2.addTransition(transition3);
        return transitionSet2;
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        // Always returns a new set; obj is added first when it is non-null, followed by obj2.
        TransitionSet transitionSet = new TransitionSet();
        if (obj != null) {
            transitionSet.addTransition((Transition) obj);
        }
        transitionSet.addTransition((Transition) obj2);
        return transitionSet;
    }

    @Override
    public final void k(Object obj, View view, ArrayList arrayList) {
        ((Transition) obj).addListener(new k_2(view, arrayList));
    }

    @Override
    public final void l(Object obj, Object obj2, ArrayList arrayList, Object obj3, ArrayList arrayList2) {
        ((Transition) obj).addListener(new l_2(this, obj2, arrayList, obj3, arrayList2));
    }

    @Override
    public final void m(View view, Object obj) {
        // A null view leaves the epicenter unchanged; otherwise the view's on-screen bounds are
        // measured once, now, into a fresh Rect.
        if (view != null) {
            Transition transition = (Transition) obj;
            Rect rect = new Rect();
            FragmentTransitionImpl.getBoundsOnScreen(view, rect);
            transition.setEpicenterCallback(new j_2(0, rect));
        }
    }

    @Override
    public final void n(Object obj, Rect rect) {
        ((Transition) obj).setEpicenterCallback(new j_2(1, rect));
    }

    @Override
    public final void p(Object obj, View view, ArrayList arrayList) {
        TransitionSet transitionSet = (TransitionSet) obj;
        List<View> targets = transitionSet.getTargets();
        // Edits the list returned by getTargets in place: the old targets are dropped and replaced
        // with a breadth-first expansion of each given view.
        targets.clear();
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            FragmentTransitionImpl.bfsAddViewChildren(targets, (View) arrayList.get(index));
        }
        targets.add(view);
        // Also appends view to the caller's list, so b pushes it to untargeted leaves together
        // with the others.
        arrayList.add(view);
        b(transitionSet, arrayList);
    }

    @Override
    public final void q(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        TransitionSet transitionSet = (TransitionSet) obj;
        // A null set is ignored; otherwise the set's own targets become arrayList2, and t then
        // swaps old for new in matching leaves.
        if (transitionSet != null) {
            transitionSet.getTargets().clear();
            transitionSet.getTargets().addAll(arrayList2);
            t(transitionSet, arrayList, arrayList2);
        }
    }

    @Override
    public final Object r(Object obj) {
        if (obj == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) obj);
        return transitionSet;
    }

    /**
     * Rewrites only leaves whose view targets equal the old list as a set of the same size.
     * Example: targets [A,B], old [B,A] and new [C] give [C]; targets [A] with old [A,B] stay
     * unchanged.
     */
    public final void t(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        Transition transition = (Transition) obj;
        int index = 0;
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int count = transitionSet.a.size();
            while (index < count) {
                t(index >= 0 && index < transitionSet.a.size() ? (Transition) transitionSet.a.get(index) : null, arrayList, arrayList2);
                index++;
            }
            return;
        }
        if (s(transition)) {
            return;
        }
        List<View> targets = transition.getTargets();
        if (targets.size() == arrayList.size() && targets.containsAll(arrayList)) {
            // A null new list counts as empty, so matching leaves simply lose their old targets.
            int size = arrayList2 == null ? 0 : arrayList2.size();
            for (int added = 0; added < size; added++) {
                transition.addTarget((View) arrayList2.get(added));
            }
            // New views are added before the old ones are removed, walking the old list from its
            // end.
            for (int removed = arrayList.size() - 1; removed >= 0; removed--) {
                transition.removeTarget((View) arrayList.get(removed));
            }
        }
    }
}
