/*
 * Models one widget anchor as a link to a target anchor plus a margin, and keeps a reverse set on
 * the target so work can fan out to the anchors that point at it. connect fills both sides of the
 * link and reset undoes them. getMargin picks the margin to use from the owner's and target
 * owner's visibility, while a resolved flag with a cached value and a reusable SolverVariable
 * carry results between layout passes.
 */
package app.constraint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.util.CommonHelpers;

import app.constraint.solver.DataUriBuilder;
import app.constraint.solver.SolverVariable;

import app.constraint.analyzer.Measurer;
import app.constraint.analyzer.WidgetRunner;

public final class ConstraintAnchor {
    /**
     * Anchors whose target is this one. It stays null until connect adds the first, and reset sets
     * it back to null when the last is removed, so readers must check for null.
     */
    public HashSet dependents = null;
    public final ConstraintWidget owner;
    public SolverVariable solverVariable;
    public ConstraintAnchor target;
    public final int type;
    /**
     * Integer.MIN_VALUE marks the gone margin as unset; getMargin only considers it when it is
     * greater than that.
     */
    public int goneMargin = Integer.MIN_VALUE;
    public int margin = 0;

    public ConstraintAnchor(ConstraintWidget owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    /**
     * A null target counts as a disconnect and clears all link state via reset. Otherwise this
     * anchor joins the target's dependents, which are created on first use.
     */
    public final void connect(ConstraintAnchor target, int margin, int goneMargin) {
        if (target == null) {
            reset();
            return;
        }
        this.target = target;
        if (this.target.dependents == null) {
            this.target.dependents = new HashSet();
        }
        HashSet<Object> hashSet1 = this.target.dependents;
        if (hashSet1 != null) {
            hashSet1.add(this);
        }
        this.margin = margin;
        this.goneMargin = goneMargin;
    }

    /**
     * Passes the owning widget of each dependent anchor to WidgetRunner.updateWidget with the same
     * type, list and measurer, so a widget with two dependent anchors is passed twice.
     */
    public final void updateDependents(int type, ArrayList list, Measurer measurer) {
        HashSet<Object> hashSet = this.dependents;
        if (hashSet != null) {
            for (Object dep : hashSet) {
                ConstraintAnchor anchor = (ConstraintAnchor) dep;
                WidgetRunner.updateWidget(anchor.owner, type, list, measurer);
            }
        }
    }

    public boolean resolved = false;
    public int value = 0;

    /**
     * Gives 0 while unresolved, so a 0 result alone does not prove a value was set.
     */
    public final int getResolvedValue() {
        if (!resolved) {
            return 0;
        }
        return value;
    }

    /**
     * An owner with visibility 8 gives 0. Otherwise a set gone margin wins when the target's owner
     * has visibility 8: margin 16 with goneMargin 4 gives 4 then, and 16 when that owner is
     * visible or there is no target.
     */
    public final int getMargin() {
        if (this.owner.visibility == 8) {
            return 0;
        }
        if (this.goneMargin > Integer.MIN_VALUE) {
            ConstraintAnchor constraintAnchor = this.target;
            if (constraintAnchor != null && constraintAnchor.owner.visibility == 8) {
                return this.goneMargin;
            }
        }
        return this.margin;
    }

    /**
     * Maps each dependent's type to a solver type and, for solver types 1 to 4, takes the
     * dependent owner's left, right, top or bottom anchor. It returns true as soon as that anchor
     * is connected. Types 0 and 5 to 8 are skipped, and any other value raises AssertionError
     * naming the type.
     */
    public final boolean hasResolvedDependent() {
        HashSet hashSet = this.dependents;
        if (hashSet == null) {
            return false;
        }
        Iterator iterator = hashSet.iterator();
        while (iterator.hasNext()) {
            ConstraintAnchor anchor;
            ConstraintAnchor dep = (ConstraintAnchor) iterator.next();
            int type = dep.type;
            int temp = DataUriBuilder.toSolverType(type);
            ConstraintWidget widget = dep.owner;
            switch (temp) {
                case 0:
                case 5:
                case 6:
                case 7:
                case 8:
                    anchor = null;
                    break;
                case 1:
                    anchor = widget.left;
                    break;
                case 2:
                    anchor = widget.right;
                    break;
                case 3:
                    anchor = widget.top;
                    break;
                case 4:
                    anchor = widget.bottom;
                    break;
                default:
                    throw new AssertionError(CommonHelpers.alignmentName(type));
            }
            if (anchor != null && anchor.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isConnected() {
        return this.target != null;
    }

    /**
     * Leaves the old target's dependents first, dropping that set when it empties, then restores
     * every field to its initial value.
     */
    public final void reset() {
        HashSet hashSet;
        ConstraintAnchor constraintAnchor = this.target;
        if (constraintAnchor != null && (hashSet = constraintAnchor.dependents) != null) {
            hashSet.remove(this);
            if (this.target.dependents.size() == 0) {
                this.target.dependents = null;
            }
        }
        this.dependents = null;
        this.target = null;
        this.margin = 0;
        this.goneMargin = Integer.MIN_VALUE;
        this.resolved = false;
        this.value = 0;
    }

    /**
     * Creates the variable once and afterwards resets that same instance, so repeated solves reuse
     * it.
     */
    public final void ensureSolverVariable() {
        SolverVariable solverVariable = this.solverVariable;
        if (solverVariable == null) {
            this.solverVariable = new SolverVariable(1);
        } else {
            solverVariable.reset();
        }
    }

    public final void setResolvedValue(int value) {
        this.value = value;
        this.resolved = true;
    }

    @Override
    public final String toString() {
        return this.owner.debugName + ":" + CommonHelpers.alignmentName(this.type);
    }
}
