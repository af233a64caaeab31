/*
 * Groups an item list, a click listener, a check listener and a content resolver into final fields
 * that the constructor sets once and never reassigns.
 */
package app.loader;

import app.common.CheckListener;

import android.content.ContentResolver;

import java.util.ArrayList;

public final class LoaderContext {
	public final LoaderListener clickListener;
	public final CheckListener helper;
	public final ContentResolver resolver;
	public final ArrayList items;

	public LoaderContext(ArrayList items, LoaderListener clickListener, CheckListener helper, ContentResolver resolver) {
		this.clickListener = clickListener;
		this.helper = helper;
		this.resolver = resolver;
		this.items = items;
	}
}
