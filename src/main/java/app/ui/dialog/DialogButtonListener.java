/*
 * Handles clicks on a PhotoResultDialog's two buttons. Action 0 runs the dialog's onCancel
 * callback, and any other action runs onConfirm. Both paths log an analytics event, pick its
 * bundle by whether the dialog mode is STANDARD, and then dismiss the dialog. The order differs:
 * cancel invokes its callback before logging, while confirm logs before invoking.
 */
package app.ui.dialog;

import android.view.View;

import strings.StringDecoder;

import analytics.EventLogger;

import app.bundle.BundleFactory;

import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;

public final class DialogButtonListener implements View.OnClickListener {
	// Selects which of the dialog's buttons this listener serves.
	public final int action;
	public final PhotoResultDialog dialog;

	public DialogButtonListener(PhotoResultDialog dialog, int action) {
		this.action = action;
		this.dialog = dialog;
	}

	@Override
    public final void onClick(View view) {
		PhotoResultDialog dialog = this.dialog;
		switch (this.action) {
			case 0: {
				// A null onCancel is skipped, so the dialog still logs and closes when no callback
				// is set.
				Function0 function0 = dialog.onCancel;
				if (function0 != null) {
					function0.invoke();
				}
				EventLogger.logEvent((dialog.mode == DialogStyle.STANDARD ? BundleFactory.toBundle(TuplesKt.to(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))) : BundleFactory.toBundle(TuplesKt.to(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})))), StringDecoder.decode(new byte[]{}, new byte[]{}));
				// dismissAllowingStateLoss does not throw when the host has already saved its
				// state, so a late click still closes the dialog.
				dialog.dismissAllowingStateLoss();
				return;
			}
			default: {
				EventLogger.logEvent((dialog.mode == DialogStyle.STANDARD ? BundleFactory.toBundle(TuplesKt.to(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))) : BundleFactory.toBundle(TuplesKt.to(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})))), StringDecoder.decode(new byte[]{}, new byte[]{}));
				// A null onConfirm is skipped in the same way, after the event has already been
				// logged.
				Function0 function02 = dialog.onConfirm;
				if (function02 != null) {
					function02.invoke();
				}
				dialog.dismissAllowingStateLoss();
				return;
			}
		}
    }
}
