/*
 * Switches the dialog's bottom list back to style thumbnails. Each click installs a new
 * MenuAdapter built on the dialog, replacing whatever adapter was there, then shows listPanel and
 * hides gridPanel.
 */
package app.editor.ui;

import app.editor.callback.MenuAdapter;

import android.view.View;

public final class ShowGridClickListener implements View.OnClickListener {
    public final MirrorDialogFragment owner;

    public ShowGridClickListener(MirrorDialogFragment dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        MirrorDialogFragment dialog = this.owner;
        dialog.thumbnailList.setAdapter(new MenuAdapter(dialog.getContext(), dialog));
        dialog.listPanel.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden panel's space, so the surrounding layout
        // does not shift.
        dialog.gridPanel.setVisibility(View.INVISIBLE);
    }
}
