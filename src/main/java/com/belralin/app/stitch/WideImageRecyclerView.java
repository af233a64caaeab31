/*
 * A horizontal RecyclerView whose layout manager and adapter are installed only by attachAdapter.
 * The public setLayoutManager and setAdapter are overridden to do nothing, so outside callers
 * cannot replace them, while attachAdapter reaches the parent versions through super.
 */
package com.belralin.app.stitch;

import app.bitmap.SelectionSet;

import app.stitch.ui.StitchPageAdapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.utils.MyLinearLayoutManager;

public class WideImageRecyclerView extends RecyclerView {

	@Override
	@Deprecated
	public void setLayoutManager(RecyclerView.LayoutManager layout) {
		return;
	}
	
	public WideImageRecyclerView(Context context,AttributeSet attr) {
		super(context,attr,0);
	}
	
	/**
	 * Wraps both page adapters in one SelectionSet, sets it as the adapter with item animations
	 * off, and returns it so the caller can keep a reference.
	 */
	public final SelectionSet attachAdapter(StitchPageAdapter first,StitchPageAdapter second) {
		getContext();
		super.setLayoutManager(new MyLinearLayoutManager(RecyclerView.HORIZONTAL, false));
		SelectionSet select = new SelectionSet(this,first,second,3);
		super.setAdapter(select);
		setItemAnimator(null);
		return select;
	}
	

	@Override
	@Deprecated
	public void setAdapter(RecyclerView.Adapter adapter) {
		return;
	}
}
