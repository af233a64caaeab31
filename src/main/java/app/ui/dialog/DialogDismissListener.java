/*
 * Handles a PromptDialogFragment's two buttons. Action 0 invokes confirmListener, and any other
 * action invokes cancelListener. A null listener is skipped, and the dialog is dismissed in every
 * case.
 */
package app.ui.dialog;

import android.view.View;

import app.ui.PurchaseCallback;

public final class DialogDismissListener implements View.OnClickListener {
	// Selects which of the dialog's buttons this listener serves.
	public final int action;
	public final PromptDialogFragment dialog;

	public DialogDismissListener(PromptDialogFragment dialog, int action) {
		this.action = action;
		this.dialog = dialog;
	}

	@Override
    public final void onClick(View view) {
		PromptDialogFragment dialog = this.dialog;
		switch (this.action) {
			case 0: {
				PurchaseCallback purchaseCallback = dialog.confirmListener;
				if (purchaseCallback != null) {
					purchaseCallback.invoke();
				}
				// Dismissal comes after the callback, so the callback runs while the dialog is
				// still showing.
				dialog.dismissAllowingStateLoss();
				return;
			}
			default: {
				PurchaseCallback purchaseCallback2 = dialog.cancelListener;
				if (purchaseCallback2 != null) {
					purchaseCallback2.invoke();
				}
				dialog.dismissAllowingStateLoss();
				return;
			}
		}
    }
}
