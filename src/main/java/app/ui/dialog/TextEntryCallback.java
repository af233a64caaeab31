/*
 * Callback interface with one method that receives the entered text.
 */
package app.ui.dialog;

public interface TextEntryCallback {
	void onTextEntered(String str);
}
