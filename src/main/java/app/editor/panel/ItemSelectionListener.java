package app.editor.panel;

import model.BitmapPair;

public interface ItemSelectionListener {
    void onOptionSelected(BitmapPair option);
}
