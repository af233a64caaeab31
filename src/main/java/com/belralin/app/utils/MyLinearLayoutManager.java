/*
 * A LinearLayoutManager that catches anything thrown while laying out children, so a failing
 * layout pass returns normally instead of propagating up through the RecyclerView.
 */
package com.belralin.app.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyLinearLayoutManager extends LinearLayoutManager {
    public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context,attrs,defStyleAttr,defStyleRes);
    }
    /**
     * con is the orientation and v the reverse-layout flag, both passed on with a null context.
     */
    public MyLinearLayoutManager(int con,boolean v) {
        // LinearLayoutManager keeps no context; its callers give none.
        super(null,con,v);
    }

    /**
     * Uses LinearLayoutManager's defaults: vertical and not reversed.
     */
    public MyLinearLayoutManager() {
        super(null);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        try {
            // Catching Throwable means Errors as well as exceptions stop here and go unreported.
            super.onLayoutChildren(recycler, state);
        } catch (Throwable e) {
            // layout failures are swallowed
        }

    }

}
