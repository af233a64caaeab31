/*
 * Turns a guideline into solver constraints along one axis through a single anchor: bottom for
 * orientation 0 and top for orientation 1, filling every anchor slot. addToSolver places that
 * anchor at beginOffset from the parent's start, else at a negated endOffset from its end, else
 * through a percent row against the end. A value pushed in by setAnchorValue instead fixes the
 * anchor directly on the next solve. updateFromSolver then reads the anchor's margin back as x or
 * y and stretches the guideline across the parent.
 */
package app.constraint;

import app.constraint.solver.ArrayRow;
import app.constraint.solver.DataUriBuilder;
import app.constraint.solver.LinearSystem;
import app.constraint.solver.SolverVariable;

public final class ConstraintGuideline extends ConstraintWidget {
    /**
     * -1 marks both offsets as unset, and -1.0f does the same for percent.
     */
    public int beginOffset = -1;
    public int endOffset = -1;
    public ConstraintAnchor anchor = this.bottom;
    public int orientation = 0;
    public float percent = -1.0f;
    /**
     * Set by setAnchorValue and cleared by addToSolver once it has written the fixed value, so
     * that path runs once per setAnchorValue call.
     */
    public boolean needsUpdate = false;

    /**
     * Keeps only the guideline anchor in anchorList and writes it into every anchorArray slot, so
     * any index lookup returns that anchor.
     */
    public ConstraintGuideline() {
        this.anchorList.clear();
        this.anchorList.add(this.anchor);
        int length = this.anchorArray.length;
        for (int j = 0; true; j = j + 1) {
            if (j < length) {
                this.anchorArray[j] = this.anchor;
            } else {
                return;
            }
        }
    }

    @Override
    public final void updateFromSolver(LinearSystem system, boolean simplified) {
        // Without a parent there is no size to copy, so nothing is placed.
        if (this.parent == null) {
            return;
        }
        ConstraintAnchor anchor = this.anchor;
        // getClass() throws NullPointerException on a null system before the static margin lookup,
        // which never touches the instance.
        system.getClass();
        int margin = LinearSystem.getAnchorMargin(anchor);
        // Orientation 1 puts the margin in x with the parent's height and zero width; any other
        // value puts it in y with the parent's width and zero height. For example, margin 120 with
        // orientation 0 gives y 120 and height 0.
        if (this.orientation == 1) {
            this.x = margin;
            this.y = 0;
            setHeight(this.parent.getHeight());
            setWidth(0);
            return;
        }
        this.x = 0;
        this.y = margin;
        setWidth(this.parent.getWidth());
        setHeight(0);
    }

    @Override
    public final ConstraintAnchor getAnchor(int type) {
        // Solver types 1 and 3 return the anchor only for orientation 1, and types 2 and 4 only
        // for orientation 0. Every other case gets null.
        int temp = DataUriBuilder.toSolverType(type);
        switch (temp) {
            case 1:
            case 3:
                if (this.orientation == 1) {
                    return this.anchor;
                }
                return null;
            case 2:
            case 4:
                if (this.orientation == 0) {
                    return this.anchor;
                }
                return null;
            default:
                return null;
        }
    }

    @Override
    public final boolean isSolverEnabled() {
        return true;
    }

    @Override
    public final boolean needsUpdateHorizontal() {
        return this.needsUpdate;
    }

    @Override
    public final boolean needsUpdateVertical() {
        return this.needsUpdate;
    }

    public final void setAnchorValue(int value) {
        ConstraintAnchor anchor = this.anchor;
        anchor.setResolvedValue(value);
        this.needsUpdate = true;
    }

    /**
     * Does nothing when unchanged. Otherwise it switches between the top and bottom anchor and
     * rebuilds anchorList and anchorArray the way the constructor does.
     */
    public final void setOrientation(int orientation) {
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        this.anchorList.clear();
        if (this.orientation == 1) {
            this.anchor = this.top;
        } else {
            this.anchor = this.bottom;
        }
        this.anchorList.add(this.anchor);
        ConstraintAnchor[] anchorArray = this.anchorArray;
        int length = anchorArray.length;
        for (int i = 0; i < length; i++) {
            anchorArray[i] = this.anchor;
        }
    }

    @Override
    public final void addToSolver(LinearSystem system, boolean simplified) {
        boolean need_relax;
        ConstraintAnchor end;
        ConstraintAnchor start;
        // A non-null parent that is not a ContainerWidget throws ClassCastException here. A null
        // parent passes the cast and returns just below.
        ConstraintWidget parent = (ContainerWidget) this.parent;
        if (parent == null) {
            return;
        }
        // Start and end default to the parent's anchors of types 2 and 4, with relaxing read from
        // dimensionBehaviors[0]. Orientation 0 switches to types 3 and 5 and
        // dimensionBehaviors[1], and need_relax holds only when that behavior is 2.
        start = parent.getAnchor(2);
        end = parent.getAnchor(4);
        ConstraintWidget widget = this.parent;
        if (widget != null && widget.dimensionBehaviors[0] == 2) {
            need_relax = true;
        } else {
            need_relax = false;
        }
        if (this.orientation == 0) {
            start = parent.getAnchor(3);
            end = parent.getAnchor(5);
            ConstraintWidget widget2 = this.parent;
            need_relax = widget2 != null && widget2.dimensionBehaviors[1] == 2;
        }
        // The resolved value goes straight onto the anchor's variable. When relaxing, strength-5
        // inequalities bound it by end, and by start too only when beginOffset is unset and
        // endOffset is set.
        if (this.needsUpdate && this.anchor.resolved) {
            SolverVariable solverVariableAnchor = system.createVariable(this.anchor);
            ConstraintAnchor anchor = this.anchor;
            system.setVariableValue(solverVariableAnchor, anchor.getResolvedValue());
            if (this.beginOffset != -1) {
                if (need_relax) {
                    system.addGreaterThan(system.createVariable(end), solverVariableAnchor, 0, 5);
                }
            } else if (this.endOffset != -1 && need_relax) {
                SolverVariable solverVariableEnd = system.createVariable(end);
                system.addGreaterThan(solverVariableAnchor, system.createVariable(start), 0, 5);
                system.addGreaterThan(solverVariableEnd, solverVariableAnchor, 0, 5);
            }
            this.needsUpdate = false;
            return;
        }
        // beginOffset is passed as the offset from start at strength 8; endOffset is negated
        // against end, so 24 is passed as -24.
        if (this.beginOffset != -1) {
            SolverVariable solverVariableAnchor2 = system.createVariable(this.anchor);
            SolverVariable solverVariableStart = system.createVariable(start);
            system.addEquality(solverVariableAnchor2, solverVariableStart, this.beginOffset, 8);
            if (need_relax) {
                system.addGreaterThan(system.createVariable(end), solverVariableAnchor2, 0, 5);
            }
        } else if (this.endOffset != -1) {
            SolverVariable solverVariableAnchor3 = system.createVariable(this.anchor);
            SolverVariable solverVariableEnd2 = system.createVariable(end);
            system.addEquality(solverVariableAnchor3, solverVariableEnd2, -this.endOffset, 8);
            if (need_relax) {
                system.addGreaterThan(solverVariableAnchor3, system.createVariable(start), 0, 5);
                system.addGreaterThan(solverVariableEnd2, solverVariableAnchor3, 0, 5);
            }
        } else if (this.percent != -1.0f) {
            // The row gets coefficient -1 on the anchor and percent on the end variable, for
            // example -1 and 0.25 when percent is 0.25.
            SolverVariable solverVariableAnchor4 = system.createVariable(this.anchor);
            SolverVariable solverVariableEnd3 = system.createVariable(end);
            float dim = this.percent;
            ArrayRow tempAnchor = system.createRow();
            tempAnchor.variables.put(solverVariableAnchor4, -1.0f);
            tempAnchor.variables.put(solverVariableEnd3, dim);
            system.addConstraint(tempAnchor);
        }
    }

}
