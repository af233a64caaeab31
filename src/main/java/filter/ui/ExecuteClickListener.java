/*
 * Starts a new ProcessTask for the host FilterListener dialog each time the bound view is clicked.
 */
package filter.ui;

import android.view.View;

import app.editor.task.ProcessTask;

public final class ExecuteClickListener implements View.OnClickListener {
    public final FilterListener host;


    public ExecuteClickListener(FilterListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Each click builds a fresh task and executes it, so repeated clicks start separate tasks.
        new ProcessTask(host, 3).execute();
    }

}
