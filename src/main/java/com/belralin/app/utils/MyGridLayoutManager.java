/*
 * A GridLayoutManager that catches anything thrown during a layout pass, so a failing pass returns
 * normally and leaves the children however far layout got instead of crashing.
 */
package com.belralin.app.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context,attrs,defStyleAttr,defStyleRes);
    }
    /**
     * con is the span count, passed on with a null context.
     */
    public MyGridLayoutManager(int con) {
        // GridLayoutManager keeps no context; its callers give none.
        super(null, con);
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
