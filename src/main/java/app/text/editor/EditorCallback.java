package app.text.editor;

/** Callback the text editor notifies about changes. */
public interface EditorCallback {

    void notifyChanged();

    void refreshPanel();

    void commitChange();

    /** The edit is closed with no text: the item is dropped. */
    void discardChange();
}
