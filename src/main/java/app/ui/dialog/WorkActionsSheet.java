/*
 * Bottom sheet of actions on a saved work. The click handler reads the editor, the host
 * MyWorkActivity, the work entity and the position from the RenameWorkCallback in state. It then
 * does one of three things: shows progress and runs a WorkTask or IndexedWorkTask on TaskRunner,
 * opens this sheet's own work, or shows a TextInputDialog prefilled with the work's name. The
 * sheet is dismissed after every click, including ids that match no case. state must be set before
 * any click, since onClick dereferences it.
 */
package app.ui.dialog;

import binding.MainPanelBinding;

import app.tasks.IndexedWorkTask;

import workspace.EditorRef;

import app.ui.RenameWorkCallback;

import app.ui.WorkTask;

import cynetix.TaskRunner;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belralin.app.basic.activity.MyWorkActivity;
import com.belralin.app.db.entity.WorkEntity;

public final class WorkActionsSheet extends BottomSheetDialog implements View.OnClickListener {

	public RenameWorkCallback state;

	public WorkActionsSheet(Context context, int theme) {
		super(context, theme);
	}
	public MainPanelBinding presenter;
	public WorkEntity work;

	@Override
    public void onClick(View view) {
		RenameWorkCallback worker = state;
		EditorRef editor = (EditorRef) state.owner;
		MyWorkActivity activity = (MyWorkActivity) editor.host;
		WorkEntity workData = (WorkEntity) worker.work;
		int idx = worker.position;
		// The open action uses this.work, while every other action uses the work held in state.
		final WorkEntity work = this.work;
		switch (view.getId()) {
			case 2131362610: {
				activity.showProgress();
				TaskRunner.execute(new WorkTask(
						editor, workData, 0));
				break;
			}
			case 2131362605: {
				activity.showProgress();
				TaskRunner.execute(new WorkTask(
						editor, workData, 1));
				break;
			}
			case 2131362625: {
				MyWorkActivity.openWork(activity, work);
				break;
			}
			case 2131362606: {
				activity.showProgress();
				TaskRunner.execute(new IndexedWorkTask(
						editor, workData, idx, 5));
				break;
			}
			case 2131362629: {
				// The rename callback gets the same position and editor, so it can update the same
				// entry.
				TextInputDialog dialog = new TextInputDialog(activity, workData.getName(), new RenameWorkCallback(idx, editor, workData));
				dialog.show();
				break;
			}
		}
		dismiss();
    }
}
