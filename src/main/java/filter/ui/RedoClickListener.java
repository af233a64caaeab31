/*
 * Redoes the last undone stroke on the dialog's canvas. It moves the top of redoStack back onto
 * both the drawn strokes and the undo history, then redraws.
 */
package filter.ui;

import android.view.View;

import drawing.MosaicStroke;

import com.belralin.app.editor.feature.draw.colored.ColoredImageView;

import java.util.Stack;

public final class RedoClickListener implements View.OnClickListener{
    public final FilterListener host;

    public RedoClickListener(FilterListener host) {
        this.host = host;
    }


    @Override
    public void onClick(View v) {
        ColoredImageView canvas = host.canvasView;
        Stack redoStack = canvas.redoStack;
        // An empty redo stack makes the click a no-op. Pushing onto undoHistory lets
        // UndoClickListener take the same stroke back out.
        if (!redoStack.empty()) {
            MosaicStroke stroke = (MosaicStroke) redoStack.pop();
            canvas.strokes.push(stroke);
            canvas.undoHistory.push(stroke);
            canvas.invalidate();
        }
        redoStack.empty();
    }
}
