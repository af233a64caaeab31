/*
 * Wraps one ArrayList whose elements each method casts to its own type: trim entries in
 * applyTrims, view holders in isSingle and createHolder, and TypePair entries in
 * findAssignableTypes.
 */
package app.transform;

import android.graphics.Path;

import app.composite.CompositeListener;

import app.check.CheckListener;

import app.render.ColorBackground;
import app.render.ColorViewHolder;
import app.render.ShaderBackground;

import app.bitmap.BitmapViewHolder;

import app.util.TrimUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ValueList implements CheckListener {
	public final ArrayList items;

	/**
	 * Both kinds yield a new empty list.
	 */
	public ValueList(int kind) {
		switch(kind) {
			case 1:
				items = new ArrayList();
				break;
			default:
				items = new ArrayList();
		}

	}

	public ValueList(ArrayList items) {
		this.items = items;
	}

	public List getItems() {
		return this.items;
	}

	public void applyTrims(android.graphics.Path path) {
		ArrayList list = this.items;

		// Trims are applied from last to first, and null or hidden ones are skipped. Start and end
		// are divided by 100 and offset by 360, so 25, 75 and 90 become 0.25, 0.75 and 0.25.
		for(int index = list.size() - 1; index >= 0; --index) {
			CompositeListener trim = (CompositeListener)list.get(index);
			if (trim != null && !trim.hidden) {
				TrimUtils.applyTrim(path, trim.start.getFloatValue() / 100.0F, trim.end.getFloatValue() / 100.0F, trim.offset.getFloatValue() / 360.0F);
			}
		}

	}

	public boolean isSingle() {
		ArrayList list = this.items;
		return list.size() == 1 && ((BitmapViewHolder)list.get(0)).isEnabled();
	}

	public ColorViewHolder createHolder() {
		ArrayList list = this.items;
		// The first element must exist; its enabled flag chooses between a ColorBackground and a
		// ShaderBackground over the whole list.
		return ((BitmapViewHolder)list.get(0)).isEnabled() ? new ColorBackground(list, 1) : new ShaderBackground(list);
	}

	public synchronized ArrayList findAssignableTypes(Class resourceClass, Class targetClass) {
		ArrayList result = new ArrayList();
		// When the resource class is already assignable to the target, only the target is
		// returned. Otherwise every pair whose fromClass accepts the resource and whose toClass is
		// assignable to the target adds its toClass once, in list order.
		if (targetClass.isAssignableFrom(resourceClass)) {
			result.add(targetClass);
			return result;
		} else {
			Iterator iterator = this.items.iterator();

			while(iterator.hasNext()) {
				TypePair pair = (TypePair)iterator.next();
				boolean matches;
				if (pair.fromClass.isAssignableFrom(resourceClass) && targetClass.isAssignableFrom(pair.toClass)) {
					matches = true;
				} else {
					matches = false;
				}

				if (matches && !result.contains(pair.toClass)) {
					result.add(pair.toClass);
				}
			}

			return result;
		}
	}
}
