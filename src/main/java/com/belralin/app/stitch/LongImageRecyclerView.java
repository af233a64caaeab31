/*
 * Locks a RecyclerView to one setup: bindAdapter installs a MyLinearLayoutManager and a
 * SelectionSet built over two StitchItemAdapters, and the public setters are overridden to do
 * nothing so nothing else can replace them.
 */
package com.belralin.app.stitch;

import app.bitmap.SelectionSet;

import app.stitch.ui.StitchItemAdapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.utils.MyLinearLayoutManager;

public class LongImageRecyclerView extends RecyclerView {

    public LongImageRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    public final SelectionSet bindAdapter(StitchItemAdapter stitchItemAdapter, StitchItemAdapter stitchItemAdapter2) {
        getContext();
        // super is required because this class's own setLayoutManager and setAdapter drop every
        // call.
        super.setLayoutManager(new MyLinearLayoutManager());
        SelectionSet selectionSet = new SelectionSet(this, stitchItemAdapter, stitchItemAdapter2, 2);
        super.setAdapter(selectionSet);
        // With no item animator, item changes are applied without animation.
        setItemAnimator(null);
        return selectionSet;
    }

    // Adapter and layout manager are only set through bindAdapter.
    @Override
    @Deprecated
    public void setAdapter(RecyclerView.Adapter adapter) {
    }

    /**
     * Calls made through this class are dropped, so only bindAdapter's super call sets the layout
     * manager.
     */
    @Override
    @Deprecated
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
    }
}
