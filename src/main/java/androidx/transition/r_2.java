/*
 * Plain holder of a transition, a view, a string and two typed fields, with no behavior.
 */
package androidx.transition;

import android.view.View;

public final class r_2 {

    public Transition e;

    public View a;

    public String b;

    public C c;

    public M_2 d;
}
