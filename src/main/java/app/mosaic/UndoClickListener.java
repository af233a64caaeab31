/*
 * Handles the undo button of the mosaic dialog by logging an analytics event and then taking back
 * the latest stroke on the painting view.
 */
package app.mosaic;

import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;

import com.belralin.app.editor.feature.draw.mosaic.MosaicImageView;

import java.util.Stack;

import strings.StringDecoder;

import drawing.MosaicStroke;

public final class UndoClickListener implements View.OnClickListener {

  public final MosaicDialogFragment fragment;

  public UndoClickListener(MosaicDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    Bundle bundle = new Bundle();
    bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    EventLogger.logEvent(bundle,
        StringDecoder.decode(new byte[]{}, new byte[]{}));

    MosaicImageView mosView = fragment.mosaicView;

    Stack<MosaicStroke> undoStack = mosView.undoStack;
    Stack<MosaicStroke> redoStack = mosView.redoStack;
    // When there is no stroke to undo, the tap only logs.
    if (!undoStack.empty()) {
      MosaicStroke stroke = undoStack.pop();
      // The stroke moves to the redo stack before it leaves the drawn list, so RedoClickListener
      // can restore it. invalidate then redraws the view without the stroke.
      redoStack.push(stroke);
      mosView.strokes.remove(stroke);
      mosView.invalidate();
    }
    boolean empty = undoStack.empty();
  }
}
