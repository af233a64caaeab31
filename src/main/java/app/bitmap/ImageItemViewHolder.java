/*
 * Shows one image path as a thumbnail row. A tap decodes that file and adds it as a bitmap sticker
 * to the editor's photo view, then swaps the editor's hint for its content view. The SelectionSet
 * supplies both the path list and the EditorViewHolder.
 */
package app.bitmap;


import databinding.EditorBinding;

import app.sticker.BitmapSticker;


import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.belralin.app.editor.PhotoEditorStickerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ImageItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final SelectionSet adapter;
    public final View placeholder;
    public final ImageView thumbnail;

    public ImageItemViewHolder(SelectionSet selectionSet, View view) {
        super(view);
        this.adapter = selectionSet;
        this.thumbnail = (ImageView) view.findViewById(2131362398);
        this.placeholder = view.findViewById(2131362401);
        view.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SelectionSet selectionSet = this.adapter;
        ArrayList arrayList = (ArrayList) selectionSet.items;
        // NO_POSITION means the row has been removed or a layout is pending, so there is no path
        // to read.
        int adapterPosition = getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile((String) arrayList.get(adapterPosition));
        // The set must have been built with an EditorViewHolder as its callback, or this cast
        // throws.
        EditorViewHolder editorHolder = (EditorViewHolder) selectionSet.secondaryAdapter;
        PhotoEditorStickerView stickerView = ((EditorBinding) editorHolder.activity.binding).photoEditorView;
        BitmapSticker sticker = new BitmapSticker(new BitmapDrawable(editorHolder.activity.getResources(), bitmap));
        // Until the view has gone through layout, adding the sticker is deferred with post; after
        // that it happens at once.
        if (!stickerView.isLaidOut()) {
            stickerView.post(() -> stickerView.addSticker(sticker));
        } else {
            stickerView.addSticker(sticker);
        }
        // 8 is GONE and 0 is VISIBLE, so the hint leaves the layout once a picture has been
        // picked.
        editorHolder.hintView.setVisibility(8);
        editorHolder.contentView.setVisibility(0);
    }
}
