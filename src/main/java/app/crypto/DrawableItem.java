package app.crypto;

/** A drawable resource shown as one item of a picker list. */
public final class DrawableItem {
	/**
	 * Resource id of the drawable this list item shows.
	 */
	public final int resourceId;

	public DrawableItem(int resourceId) {
		this.resourceId = resourceId;
	}
}
