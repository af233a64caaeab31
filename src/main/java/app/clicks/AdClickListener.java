package app.clicks;

import android.view.View;

public final class AdClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // No action on click.
    }
}
