/*
 * Builds the data for the editor's filter menu and handles the back key while one of the editor's
 * tools is open. The constructor fills a PanelAdapter with five FilterItems and links the adapter
 * back to this panel. handleBackPress reads the activity's currentMode to decide what to close.
 * filterList and panelLayout are not set here, and panelLayout must be assigned before a back
 * press at ordinal 26 or a FilterPreviewTask result, since both use it.
 */
package app.editor.panel;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.PanelAdapter;

import analytics.EventLogger;

import strings.StringDecoder;

import com.belralin.app.R;
import com.belralin.app.editor.PhotoEditorActivity;

import app.editor.callback.EditorMode;

import app.editor.handlers.BackPressHandler;

import java.util.ArrayList;

public final class FilterPanel implements BackPressHandler {
    public final PhotoEditorActivity activity;
    public final PanelAdapter filterAdapter;
    public RecyclerView filterList;
    public ConstraintLayout panelLayout;

    public FilterPanel(PhotoEditorActivity activity) {
        // The list is attached to the adapter before it is filled, so the adapter sees every item
        // added below through the same reference.
        PanelAdapter panelAdapter = new PanelAdapter(5);
        ArrayList arrayList = new ArrayList();
        panelAdapter.items = arrayList;
        panelAdapter.owner = this;
        // The adapter holds the items in the order they are added: brightness, blur, color
        // correction, face brush, auto filter.
        arrayList.add(new FilterItem(StringDecoder.decode(new byte[]{}, new byte[]{}), R.drawable.ic_brightness_red, EditorMode.BRIGHTNESS));
        arrayList.add(new FilterItem(StringDecoder.decode(new byte[]{}, new byte[]{}), R.drawable.ic_blur_filter_red, EditorMode.BLUR));
        arrayList.add(new FilterItem(StringDecoder.decode(new byte[]{}, new byte[]{}), R.drawable.ic_ab_color_correction, EditorMode.COLOR_CORRECTION));
        arrayList.add(new FilterItem(StringDecoder.decode(new byte[]{}, new byte[]{}), R.drawable.ic_face_brush, EditorMode.FACE_BRUSH));
        arrayList.add(new FilterItem(StringDecoder.decode(new byte[]{}, new byte[]{}), R.drawable.ic_ab_auto_filter, EditorMode.AUTO_FILTER));
        this.filterAdapter = panelAdapter;
        this.activity = activity;
    }

    // closes the panel that belongs to the current editor mode
    public final boolean handleBackPress() {
        PhotoEditorActivity activity = this.activity;
        // The switch is on the ordinal, not the constant, so the case numbers depend on the
        // declaration order of EditorMode.
        switch (activity.currentMode.ordinal()) {
            case 26: {
                // Logs an analytics event with a one-entry bundle, slides panelLayout down and
                // resets the activity to EditorMode.NONE.
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.viewSlideDown(panelLayout);
                activity.currentMode = EditorMode.NONE;
                return true;
            }
            // Ordinals 27 to 31 leave the closing to the activity's closeTool.
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
                activity.closeTool();
                return true;
            // Returning false tells the caller the back press was not consumed here.
            default:
                return false;
        }
    }

    @Override
    public void onClick(View v) {
    }
}
