/*
 * Hooks a clicked view to the FilterListener dialog and closes that dialog by calling its
 * dismiss().
 */
package filter.ui;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final FilterListener host;


    public DismissClickListener(FilterListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.dismiss();
    }
}
