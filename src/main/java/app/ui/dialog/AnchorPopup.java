/*
 * PopupWindow that adds an anchor view field, null until a caller sets it.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public final class AnchorPopup extends PopupWindow {
	public View anchor;

	public AnchorPopup(Context context) {
		super(context);
	}
}
