/*
 * Switches the dialog's bottom list to panel rows. A new PanelAdapter gets a fresh empty items
 * list and the dialog as its owner before it is attached, then gridPanel is shown and listPanel
 * hidden.
 */
package app.editor.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.PanelAdapter;

import java.util.ArrayList;

public final class ShowListClickListener implements View.OnClickListener {
    public final MirrorDialogFragment owner;

    public ShowListClickListener(MirrorDialogFragment dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        MirrorDialogFragment dialog = this.owner;
        RecyclerView listView = dialog.thumbnailList;
        dialog.getContext();
        PanelAdapter adapter0 = new PanelAdapter(4);
        // The list is new on every click, so items added to an earlier adapter are not carried
        // over.
        adapter0.items = new ArrayList<>();
        // ThumbnailHolder casts this owner back to MirrorDialogFragment, so it must be set before
        // any row can be clicked.
        adapter0.owner = dialog;
        listView.setAdapter(adapter0);
        dialog.gridPanel.setVisibility(View.VISIBLE);
        dialog.listPanel.setVisibility(View.INVISIBLE);
    }
}
