/*
 * Drives the photo editor's effect panel. The constructor fills a PanelAdapter with eight
 * EffectItem entries and creates six empty thumbnail lists, which EffectThumbnailTask later fills
 * and attaches to recyclers. handleBackPress uses the activity's current mode to decide which
 * panels to close and whether the back press was consumed. onClick handles two buttons: one hands
 * control back to the activity's back handling, and the other starts an EffectThumbnailTask that
 * fetches the rendered bitmap while the panels slide away. Both methods share the activity's
 * currentMode and reset it to NONE when they close a panel.
 */
package app.editor.filter;

import databinding.EditorBinding;

import com.belralin.app.editor.PhotoEditorActivity;
import app.editor.adapter.PanelAdapter;
import app.editor.callback.EditorMode;
import analytics.EventLogger;
import strings.StringDecoder;

import app.editor.handlers.BackPressHandler;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class EffectPanel implements BackPressHandler {
    /**
     * None of the view fields below are set in this class. They must be assigned before
     * handleBackPress or onClick runs, or those calls fail with a NullPointerException.
     */
    public View tabIndicator6;
    public View tabIndicator7;
    public LinearLayout tabLayout1;
    public LinearLayout tabLayout2;
    public LinearLayout tabLayout3;
    public LinearLayout tabLayout4;
    public LinearLayout tabLayout5;
    public LinearLayout tabLayout6;
    public LinearLayout tabLayout7;
    public TextView tabLabel1;
    public TextView tabLabel2;
    public TextView tabLabel3;
    public TextView tabLabel4;
    public TextView tabLabel5;
    public TextView tabLabel6;
    public TextView tabLabel7;
    public ImageView previewImage;
    public RecyclerView effectTypeRecycler;
    public RecyclerView colorRecycler;
    public RecyclerView sketchRecycler;
    public RecyclerView oilRecycler;
    public RecyclerView glitchRecycler;
    public RecyclerView mosaicRecycler;
    public RecyclerView vintageRecycler;
    public RecyclerView presetRecycler;
    public ConstraintLayout artPanel;
    public ConstraintLayout controlsPanel;
    public ConstraintLayout motionPanel;
    public SeekBar intensitySeekBar;
    public ConstraintLayout bottomPanel;
    public View tabIndicator1;
    public View tabIndicator2;
    public View tabIndicator3;
    public View tabIndicator4;
    public View tabIndicator5;
    /**
     * Holds the eight effect entries, and the adapter keeps this panel as its owner.
     */
    public final PanelAdapter panelAdapter;
    /**
     * Each list holds the thumbnail bitmaps for one effect group. EffectThumbnailTask clears and
     * refills it on a worker thread, then hands it to a MenuAdapter on the UI thread together with
     * the preset array it was rendered from. Index i of a list therefore belongs to preset i.
     */
    public final ArrayList oilThumbnails;
    public final ArrayList sketchThumbnails;
    public final ArrayList glitchThumbnails;
    public final ArrayList mosaicThumbnails;
    public final ArrayList colorThumbnails;
    public final ArrayList vintageThumbnails;
    public final PhotoEditorActivity activity;

    public EffectPanel(PhotoEditorActivity activity) {
        // The item list is assigned to the adapter before the entries are added. Because the
        // adapter holds the same list object, it still sees all eight entries.
        PanelAdapter adapter = new PanelAdapter(1);
        ArrayList items = new ArrayList();
        adapter.items = items;
        adapter.owner = this;
        // Each entry pairs a decoded title and an icon number with the EditorMode it activates,
        // and the order of these calls is the order the adapter receives.
        items.add(new EffectItem(StringDecoder.decode(new byte[] {}, new byte[] {}), 2131231079, EditorMode.OVERLAY));
        items.add(new EffectItem(StringDecoder.decode(new byte[] {}, new byte[] {}), 2131231068, EditorMode.SPLASH));
        items.add(new EffectItem(StringDecoder.decode(new byte[] {}, new byte[] {}), 2131231151, EditorMode.NEON));
        items.add(new EffectItem(StringDecoder.decode(new byte[] {}, new byte[] {}), 2131230999, EditorMode.WING));
        items.add(new EffectItem(StringDecoder.decode(new byte[] {}, new byte[] {}), 2131231129, EditorMode.BRARIVAN));
        items.add(new EffectItem(StringDecoder.decode(new byte[] {}, new byte[] {}), 2131230926, EditorMode.DRIP));
        items.add(new EffectItem(StringDecoder.decode(new byte[] {}, new byte[] {}), 2131231064, EditorMode.MOTION));
        items.add(new EffectItem(StringDecoder.decode(new byte[] {}, new byte[] {}), 2131231086, EditorMode.BLUR));
        this.panelAdapter = adapter;
        this.oilThumbnails = new ArrayList();
        this.sketchThumbnails = new ArrayList();
        this.glitchThumbnails = new ArrayList();
        this.mosaicThumbnails = new ArrayList();
        this.colorThumbnails = new ArrayList();
        this.vintageThumbnails = new ArrayList();
        this.activity = activity;
    }

    /**
     * Switches on the position of the activity's current mode within its enum. It returns true
     * when the back press was handled here, and false for any other position, leaving the press
     * unhandled.
     */
    public final boolean handleBackPress() {
        PhotoEditorActivity activity = this.activity;
        EditorMode mode = activity.currentMode;
        switch (mode.ordinal()) {
            // This branch undoes what showColorThumbnails set up. It clears the filter effect,
            // brings the tools back, and hides the preview, controls and art panels.
            case 6:
                ((EditorBinding) activity.binding).photoEditorView.setFilterEffect("");
                activity.viewSlideUp(((EditorBinding) activity.binding).toolsLayout);
                activity.viewSlideDown(this.bottomPanel);
                this.previewImage.setVisibility(View.GONE);
                this.controlsPanel.setVisibility(View.GONE);
                this.artPanel.setVisibility(View.GONE);
                // Empties the shared color list. If the recycler already has an adapter, it is
                // told the data changed so it stops showing removed bitmaps. The recycler has no
                // adapter until showColorThumbnails has run, hence the null check.
                this.colorThumbnails.clear();
                RecyclerView.Adapter adapter = this.colorRecycler.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                activity.showMainTools();
                activity.currentMode = EditorMode.NONE;
                return true;
            // This branch only logs an event and slides the motion panel away. Unlike the branch
            // above, it does not call showMainTools.
            case 5:
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
                EventLogger.logEvent(bundle, StringDecoder.decode(new byte[] {}, new byte[] {}));
                activity.viewSlideDown(this.motionPanel);
                activity.currentMode = EditorMode.NONE;
                return true;
            // All seven of these mode positions are closed through the activity's closeTool and
            // count as handled.
            case 13:
            case 12:
            case 9:
            case 11:
            case 8:
            case 10:
            case 7:
                activity.closeTool();
                return true;
            default:
                return false;
        }
    }

    /**
     * Reacts to two view ids only. Any other id fails both checks and does nothing.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        int id = view.getId();
        PhotoEditorActivity activity = this.activity;
        if (id != 2131362256) {
            // Applies the effect. The task with action 0 waits on a worker thread for the editor
            // view's rendered bitmap and installs it as the image source. Meanwhile, the lines
            // after it close the panels at once without waiting for the task.
            if (id == 2131362288) {
                bundle.putString(
                        StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
                bundle.putString(
                        StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
                EventLogger.logEvent(bundle, StringDecoder.decode(new byte[] {}, new byte[] {}));
                (new EffectThumbnailTask(this, 0)).execute(new Void[0]);
                this.previewImage.setVisibility(View.GONE);
                this.controlsPanel.setVisibility(View.GONE);
                this.intensitySeekBar.setVisibility(View.GONE);
                activity.viewSlideUp(((EditorBinding) activity.binding).toolsLayout);
                activity.viewSlideDown(this.bottomPanel);
                activity.currentMode = EditorMode.NONE;
                activity.showMainTools();
            }
        } else {
            // The other id logs an event, refreshes the activity's views and then passes the press
            // to the activity's onBackPressed.
            bundle.putString(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
            bundle.putString(
                    StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
            EventLogger.logEvent(bundle, StringDecoder.decode(new byte[] {}, new byte[] {}));
            activity.refreshViews();
            activity.onBackPressed();
        }
    }
}
