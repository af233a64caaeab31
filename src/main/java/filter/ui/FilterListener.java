/*
 * Shows a full-screen editing dialog built around a ColoredImageView canvas and a preview of the
 * source bitmap. The caller must set sourceBitmap before the view is created, because onCreateView
 * draws it on the canvas and derives originalBitmap from it through
 * FilterPresets.applyDecodedFilter. onCreateView wires the thumbnail strip (a FilterAdapter in
 * mode 0), a size SeekBar, and execute, dismiss, undo and redo listeners, each of which holds this
 * fragment and reads its fields. setProgressVisible shows the progress overlay and blocks touches
 * while work is running.
 */
package filter.ui;

import app.filters.FilterPresets;
import app.widget.ActionDispatcher;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.SeekBarListener;
import strings.StringDecoder;

import com.belralin.app.editor.feature.draw.colored.ColoredImageView;
import com.belralin.app.utils.MyLinearLayoutManager;

public class FilterListener extends DialogFragment {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The filtered copy of sourceBitmap shown in previewView. It is set in onCreateView and
     * cleared in onDestroy.
     */
    public Bitmap originalBitmap;
    public Bitmap sourceBitmap;
    public ActionDispatcher controller;
    public ColoredImageView canvasView;
    public RelativeLayout progressLayout;
    public ImageView previewView;
    public RecyclerView swatchList;
    public SeekBar sizeSeekBar;

    /**
     * Does nothing when there is no activity or it is finishing, so a late call after the screen
     * closes does not touch a window that is going away.
     */
    public final void setProgressVisible(boolean visible) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (visible) {
                // Flag 16 is WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, so the window ignores
                // touches while the overlay is visible; clearFlags(16) below restores input.
                getActivity().getWindow().setFlags(16, 16);
                progressLayout.setVisibility(0);
            } else {
                getActivity().getWindow().clearFlags(16);
                progressLayout.setVisibility(8);
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs here rather than in onCreateView because the dialog's window attributes are set
        // after the dialog exists.
        getDialog().getWindow().getAttributes().windowAnimations = 2131951635;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this fragment instance across configuration changes, so fields such as
        // sourceBitmap and controller survive a rotation.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Feature 1 is Window.FEATURE_NO_TITLE, and requestFeature must be called before the
        // dialog content is added.
        getDialog().getWindow().requestFeature(1);
        View v = inflater.inflate(2131558487, container, false);

        this.canvasView = (ColoredImageView) v.findViewById(2131361999);
        this.canvasView.setImageBitmap(this.sourceBitmap);
        // The canvas starts with the first filter entry, which matches the adapter's initial
        // selectedPosition of 0.
        this.canvasView.setColoredItems(new FilterItem(2131231367, FilterType.ERASE_1));

        this.previewView = (ImageView) v.findViewById(2131362351);
        Bitmap original = FilterPresets.applyDecodedFilter(this.sourceBitmap);
        this.originalBitmap = original;
        this.previewView.setImageBitmap(original);

        this.progressLayout = (RelativeLayout) v.findViewById(2131362514);
        // The overlay starts hidden, and setProgressVisible toggles it later.
        this.progressLayout.setVisibility(8);

        this.sizeSeekBar = (SeekBar) v.findViewById(2131362974);

        this.swatchList = (RecyclerView) v.findViewById(2131362812);
        getContext();
        // The arguments 0 and false request a horizontal list in normal order.
        this.swatchList.setLayoutManager(new MyLinearLayoutManager(0, false));
        this.swatchList.setHasFixedSize(true);
        this.swatchList.setAdapter(new FilterAdapter(getContext(), this));

        v.findViewById(2131362279).setOnClickListener(new ExecuteClickListener(this));
        v.findViewById(2131362247).setOnClickListener(new DismissClickListener(this));
        this.sizeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
        v.findViewById(2131362294).setOnClickListener(new UndoClickListener(this));
        v.findViewById(2131362272).setOnClickListener(new RedoClickListener(this));

        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the bitmap references so they can be reclaimed once the dialog is destroyed.
        this.sourceBitmap = null;
        this.originalBitmap = null;
    }


    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is MATCH_PARENT in both dimensions, which makes the dialog fill the screen.
            // -16777216 is opaque black (0xFF000000) as the window background.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(-16777216));
        }
    }

}
