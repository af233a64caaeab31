/*
 * Default handling of received content for a TextView. Payloads with source 2 are returned as is.
 * For any other source, every clip item is converted to text and put into the view's Editable,
 * after which null is returned to mark the payload as fully consumed.
 */
package app.ui.compat;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;

import java.util.Objects;

public final class TextViewReceiveContent {
    public TextViewReceiveContent() {
    }

    public static ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload) {
        CharSequence text;
        if (Log.isLoggable("ReceiveContent", 3)) {
            Objects.toString(payload);
        }

        ContentInfoCompat compatImpl = payload;
        if (compatImpl.getSource() == 2) {
            return payload;
        } else {
            ClipData clip = compatImpl.getClip();
            int flags = compatImpl.getFlags();
            // The host must be a TextView whose text is Editable, or the cast fails.
            Editable editable = (Editable) ((TextView) view).getText();
            Context context = view.getContext();
            boolean edited = false;

            for (int i = 0; i < clip.getItemCount(); ++i) {
                ClipData.Item item = clip.getItemAt(i);
                // Flag bit 1 asks for plain text, so spans are dropped with toString.
                if ((flags & 1) != 0) {
                    text = item.coerceToText(context);
                    if (text instanceof Spanned) {
                        text = text.toString();
                    }
                } else {
                    text = item.coerceToStyledText(context);
                }

                // Items that yield null are skipped and do not count as the first insertion.
                if (text != null) {
                    if (!edited) {
                        int selStart = Selection.getSelectionStart(editable);
                        int selEnd = Selection.getSelectionEnd(editable);
                        // min and max order a reversed selection, and the outer max turns a
                        // missing selection (-1) into 0; for example, start 5 and end 2 replace
                        // the range 2..5.
                        int start = Math.max(0, Math.min(selStart, selEnd));
                        int end = Math.max(0, Math.max(selStart, selEnd));
                        Selection.setSelection(editable, end);
                        editable.replace(start, end, text);
                        edited = true;
                    } else {
                        // Every later item follows a newline at the current selection end.
                        editable.insert(Selection.getSelectionEnd(editable), "\n");
                        editable.insert(Selection.getSelectionEnd(editable), text);
                    }
                }
            }

            return null;
        }
    }
}
