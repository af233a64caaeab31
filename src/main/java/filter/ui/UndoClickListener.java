/*
 * Undoes the most recent stroke on the dialog's canvas. It moves the top of undoHistory onto
 * redoStack, removes that stroke from the drawn strokes, and redraws.
 */
package filter.ui;

import android.view.View;

import drawing.MosaicStroke;

import com.belralin.app.editor.feature.draw.colored.ColoredImageView;

import java.util.Stack;

public final class UndoClickListener implements View.OnClickListener{
    public final FilterListener host;

    public UndoClickListener(FilterListener host) {
        this.host = host;
    }


    @Override
    public void onClick(View v) {
        ColoredImageView canvas = host.canvasView;
        Stack undoHistory = canvas.undoHistory;
        // An empty history makes the click a no-op. The popped stroke goes to redoStack so
        // RedoClickListener can restore it.
        if (!undoHistory.empty()) {
            MosaicStroke stroke = (MosaicStroke) undoHistory.pop();
            canvas.redoStack.push(stroke);
            canvas.strokes.remove(stroke);
            canvas.invalidate();
        }
        undoHistory.empty();
    }
}
