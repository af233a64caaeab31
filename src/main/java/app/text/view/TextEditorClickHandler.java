/*
 * Handles the text-editing panel of the photo editor. One button backs out through the activity,
 * and another commits text stickers. closeTextEditor discards all stickers when leaving text mode.
 * Both the commit and close paths clear the handled sticker, re-enable stickers, hide the overlay,
 * slide the tools in and the bottom panel out, and set the mode to NONE. The layout fields must be
 * assigned before a click or close runs, because they are used without null checks.
 */
package app.text.view;

import app.bitmap.BitmapLoadTask;

import databinding.EditorBinding;

import app.editor.handlers.BackPressHandler;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.editor.callback.EditorMode;

import com.belralin.app.editor.PhotoEditorActivity;

import strings.StringDecoder;

import analytics.EventLogger;

public final class TextEditorClickHandler implements BackPressHandler {
    public final PhotoEditorActivity editor;
    public RelativeLayout toolbar;
    public ConstraintLayout bottomPanel;
    public ConstraintLayout overlay;

    public TextEditorClickHandler(PhotoEditorActivity editor) {
        this.editor = editor;
    }

    /**
     * Branches on two view IDs; a click on any other view does nothing.
     */
    @Override
    public void onClick(View v) {
        Bundle ev = new Bundle();
        int id = v.getId();
        PhotoEditorActivity editor = this.editor;
        if (id == 2131362258) {
            ev.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            EventLogger.logEvent(ev, StringDecoder.decode(new byte[]{}, new byte[]{}));
            editor.resetSelection();
            // Selection is cleared before the activity's own back handling runs.
            editor.onBackPressed();
        } else if (id == 2131362290) {
            ev.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            EventLogger.logEvent(ev, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((EditorBinding) editor.binding).photoEditorView.setHandlingSticker(null);
            ((EditorBinding) editor.binding).photoEditorView.setStickersEnabled(true);
            this.overlay.setVisibility(View.GONE);
            editor.refreshViews();
            // A BitmapLoadTask is started only when at least one sticker exists, so committing
            // with no stickers skips it.
            if (!((EditorBinding) editor.binding).photoEditorView.getStickers().isEmpty()) {
                new BitmapLoadTask(editor, 1).execute(new Void[0]);
            }
            editor.viewSlideUp(((EditorBinding) editor.binding).toolsLayout);
            editor.viewSlideDown(this.bottomPanel);
            editor.resetSelection();
            editor.currentMode = EditorMode.NONE;
        }
    }

    public final boolean closeTextEditor() {
        PhotoEditorActivity editor = this.editor;
        // Outside TEXT mode nothing changes and false is returned.
        if (editor.currentMode != EditorMode.TEXT) {
            return false;
        }
        Bundle ev = new Bundle();
        ev.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(ev, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Unlike the commit path, this empties the whole sticker list, so leaving this way
        // discards every placed sticker.
        if (!((EditorBinding) editor.binding).photoEditorView.getStickers().isEmpty()) {
            ((EditorBinding) editor.binding).photoEditorView.getStickers().clear();
            ((EditorBinding) editor.binding).photoEditorView.setHandlingSticker(null);
        }
        editor.viewSlideUp(((EditorBinding) editor.binding).toolsLayout);
        editor.viewSlideDown(this.bottomPanel);
        this.overlay.setVisibility(View.GONE);
        ((EditorBinding) editor.binding).photoEditorView.setHandlingSticker(null);
        ((EditorBinding) editor.binding).photoEditorView.setStickersEnabled(true);
        editor.resetSelection();
        editor.currentMode = EditorMode.NONE;
        // True reports that text mode was closed by this call.
        return true;
    }
}
