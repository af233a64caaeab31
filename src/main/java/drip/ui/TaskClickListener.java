/*
 * Starts a ProcessTask of kind 6 on the drip layout after logging an analytics event for the tap.
 */
package drip.ui;

import android.os.Bundle;
import android.view.View;

import com.belralin.app.editor.feature.effect.drip.DripLayout;

import analytics.EventLogger;
import app.editor.task.ProcessTask;
import strings.StringDecoder;

public final class TaskClickListener implements View.OnClickListener {
	public final DripLayout layout;

	public TaskClickListener(DripLayout dripLayout) {
		this.layout = dripLayout;
	}

	@Override // android.view.View.OnClickListener
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
		bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
		EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
		// A fresh task object is made for every tap and started with an empty String array, so it
		// gets no arguments.
		new ProcessTask(this.layout, 6).execute(new String[0]);
	}
}
