/*
 * Shows a full-screen dialog that previews two bitmaps inside a frame, with a horizontal list of
 * twenty entries and a 0 to 100 degree seek bar. The caller must set sourceBitmap and resultBitmap
 * before the view is created, because onCreateView hands them to the image views there. A tap on a
 * list entry reaches onRatioSelected through the adapter's listener; that method logs the pick and
 * resizes previewContainer to the largest box with the entry's width-to-height ratio that fits the
 * screen width and the root layout's height. One button closes the dialog through
 * DismissClickListener and the other snapshots the frame through ScreenshotClickListener.
 * setProgressVisible shows a loading overlay and blocks touches while it is up.
 */
package app.editor.dialog;

import app.widget.ActionDispatcher;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FilterAdapter;
import analytics.EventLogger;
import app.style.ToolItem;
import app.ui.ProgressCallback;
import crop.RatioSelectListener;

import com.belralin.app.R;
import com.belralin.app.basic.utils.DegreeSeekBar;
import com.belralin.app.utils.MyLinearLayoutManager;

import strings.StringDecoder;

import java.util.Arrays;

public class PreviewDialogFragment extends DialogFragment implements RatioSelectListener {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Hidden when the view is created; only setProgressVisible shows it again.
     */
    public RelativeLayout loadingOverlay;
    public RecyclerView toolList;
    public DegreeSeekBar degreeSeekBar;

    public ImageView previewImage;
    public ConstraintLayout rootLayout;

    /**
     * Read once in onCreateView into previewImage, so it must be assigned before the view is
     * built; cleared in onDestroy.
     */
    public Bitmap sourceBitmap;
    /**
     * Read once in onCreateView into the ivFadeImage view; cleared in onDestroy.
     */
    public Bitmap resultBitmap;

    /**
     * Starts as a square, is refitted on each list pick, and is the view ScreenshotClickListener
     * draws into a bitmap.
     */
    public FrameLayout previewContainer;
    public ActionDispatcher presenter;

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Sets the dialog window's animation style from a resource id; this needs the dialog to
        // exist, which it does by this callback.
        getDialog().getWindow().getAttributes().windowAnimations = 2131951635;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this instance across configuration changes, so the bitmap fields set by the caller
        // are not lost when the activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(2131558496, container, false);
        FilterAdapter filterAdapter = new FilterAdapter();
        // Twenty list entries, each built from two integers, two drawable ids and a decoded label;
        // some integer pairs repeat, such as 2,3 and 10,16 and 16,9.
        ToolItem toolItem1 = new ToolItem(4, 3, 2131231009, 2131231010, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ToolItem toolItem2 = new ToolItem(16, 6, 2131231007, 2131231008, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ToolItem toolItem3 = new ToolItem(16, 8, 2131230990, 2131230988, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ToolItem toolItem4 = new ToolItem(16, 5, 2131230989, 2131230987, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ToolItem toolItem5 = new ToolItem(1, 1, 2131231049, 2131231050, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ToolItem toolItem6 = new ToolItem(4, 5, 2131231051, 2131231052, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ToolItem toolItem7 = new ToolItem(9, 16, 2131231053, 2131231054, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ToolItem toolItem8 = new ToolItem(16, 7, 2131231065, 2131231066, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ToolItem toolItem9 = new ToolItem(2, 3, 2131231084, 2131231085, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ToolItem toolItem10 = new ToolItem(16, 9, 2131230991, 2131230992, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ToolItem toolItem11 = new ToolItem(1, 2, 2131230967, 2131230968, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ToolItem toolItem12 = new ToolItem(2, 3, 2131230969, 2131230970, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ToolItem toolItem13 = new ToolItem(3, 2, 2131230971, 2131230972, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ToolItem toolItem14 = new ToolItem(3, 4, 2131230973, 2131230974, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ToolItem toolItem15 = new ToolItem(4, 3, 2131230975, 2131230976, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ToolItem toolItem16 = new ToolItem(5, 4, 2131230977, 2131230978, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ToolItem toolItem17 = new ToolItem(9, 16, 2131230979, 2131230980, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ToolItem toolItem18 = new ToolItem(16, 9, 2131230965, 2131230966, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ToolItem toolItem19 = new ToolItem(10, 16, 2131230981, 2131230982, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ToolItem toolItem20 = new ToolItem(10, 16, 2131230983, 2131230984, StringDecoder.decode(new byte[]{}, new byte[]{}));
        filterAdapter.items = Arrays.asList(new ToolItem[]{toolItem1, toolItem2, toolItem3, toolItem4, toolItem5, toolItem6, toolItem7, toolItem8, toolItem9, toolItem10, toolItem11, toolItem12, toolItem13, toolItem14, toolItem15, toolItem16, toolItem17, toolItem18, toolItem19, toolItem20});
        // The first entry starts selected, but the preview still opens as a square, not at that
        // entry's shape, until the user taps an entry.
        filterAdapter.selectedItem = (ToolItem)filterAdapter.items.get(0);
        // List taps come back to onRatioSelected through this listener.
        filterAdapter.listener = this;
        this.loadingOverlay = (RelativeLayout)view.findViewById(R.id.filmModeBackButton);
        this.loadingOverlay.setVisibility(View.GONE);

        this.toolList = (RecyclerView)view.findViewById(R.id.lvBaseOpacity);
        getContext();
        this.toolList.setLayoutManager(new MyLinearLayoutManager(0, false));
        this.toolList.setAdapter(filterAdapter);
        this.degreeSeekBar = (DegreeSeekBar)view.findViewById(R.id.seekBarBaseOpacity);
        this.degreeSeekBar.setCenterTextColor(getResources().getColor(2131099704));
        this.degreeSeekBar.setTextColor(getResources().getColor(2131099713));
        this.degreeSeekBar.setPointColor(getResources().getColor(2131099713));
        // The seek bar covers 0 to 100; scroll changes go to a ProgressCallback built with this
        // fragment and a fixed integer.
        this.degreeSeekBar.setDegreeRange(0, 100);
        this.degreeSeekBar.setScrollingListener(new ProgressCallback(this, 19));
        this.previewImage = (ImageView)view.findViewById(R.id.ivBackImage);
        this.previewImage.setImageBitmap(this.sourceBitmap);
        this.previewImage.setAdjustViewBounds(true);
        // Only the screen width in pixels is used here, to size the first square preview.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        this.rootLayout = (ConstraintLayout)view.findViewById(R.id.llTextOpacity);
        ((ImageView)view.findViewById(R.id.ivFadeImage)).setImageBitmap(this.resultBitmap);
        this.previewContainer = (FrameLayout)view.findViewById(R.id.tv_bg);
        // Makes the container a square with the screen width as its side, e.g. 1080 by 1080 on a
        // screen 1080 pixels wide.
        this.previewContainer.setLayoutParams(new ConstraintLayout.LayoutParams(point.x, point.x));
        // Connects top, left, bottom and right of the container to the same sides of the root; in
        // ConstraintSet 1 to 4 are LEFT, RIGHT, TOP and BOTTOM, so the container is centred both
        // ways.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this.rootLayout);
        constraintSet.connect(this.previewContainer.getId(), 3, this.rootLayout.getId(), 3);
        constraintSet.connect(this.previewContainer.getId(), 1, this.rootLayout.getId(), 1);
        constraintSet.connect(this.previewContainer.getId(), 4, this.rootLayout.getId(), 4);
        constraintSet.connect(this.previewContainer.getId(), 2, this.rootLayout.getId(), 2);
        constraintSet.applyTo(this.rootLayout);
        // The et_content view closes the dialog and the newText view captures previewContainer,
        // using the ids as they stand.
        view.findViewById(R.id.et_content).setOnClickListener(new DismissClickListener(this));
        view.findViewById(R.id.newText).setOnClickListener(new ScreenshotClickListener(this));
        return view;
    }

    @Override
    public final void onDestroy() {
        // Only the references are cleared, so a retained instance no longer holds the two bitmaps.
        super.onDestroy();
        if (this.resultBitmap != null) {
            this.resultBitmap = null;
        }
        this.sourceBitmap = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Fills the whole screen with an opaque black background, since -16777216 is the ARGB
            // color 0xFF000000.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(-16777216));
        }
    }

    @Override
    public final void onRatioSelected(ToolItem item) {
        // Logs the chosen width and height before any resizing.
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), item.width);
        bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), item.height);
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // i is the screen width and j the root layout's current height; j comes from layout, so
        // this expects the root to be laid out already, since getHeight() is 0 before that.
        int i = point.x;
        int j = this.rootLayout.getHeight();
        int x = item.height;
        int y = item.width;
        // rt is width divided by height of the chosen entry, e.g. 9 by 16 gives 0.5625.
        float rt = (float) y / (float) x;
        int w, h;
        // Fit the preview into the screen width and layout height while keeping the chosen ratio
        if (x > y) {
            // Taller-than-wide case: use the full height j first. With i=1080, j=1600 and 9 by 16,
            // w=900, which is under 1080, so the box is 900 by 1600.
            w = (int)(rt * j);
            if (w < i) {
                h = j;
            } else {
                // The full-height width would pass the screen edge, so the width is capped at i
                // and the height is derived from it.
                w = i;
                h = (int)( (float) i / rt);
            }
        } else {
            // Wide or square case: use the full width first. With i=1080 and 16 by 9,
            // v=1080/1.777≈607, which fits under j=1600, so the box is 1080 by 607.
            int v = (int)( (float) i / rt);
            if (v > j) {
                // The derived height exceeds the layout, so the height is capped at j and the
                // width is derived from it.
                w = (int)(rt * j);
                h = j;
            } else {
                w = i;
                h = v;
            }
        }

        // The new params drop the old constraints, so the four connections are made again to keep
        // the container centred; applyTo writes the changed clone back to the root.
        this.previewContainer.setLayoutParams(new ConstraintLayout.LayoutParams(w, h));
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this.rootLayout);
        constraintSet.connect(this.previewContainer.getId(), 3, this.rootLayout.getId(), 3);
        constraintSet.connect(this.previewContainer.getId(), 1, this.rootLayout.getId(), 1);
        constraintSet.connect(this.previewContainer.getId(), 4, this.rootLayout.getId(), 4);
        constraintSet.connect(this.previewContainer.getId(), 2, this.rootLayout.getId(), 2);
        constraintSet.applyTo(this.rootLayout);
    }

    /**
     * Does nothing when no activity is attached or it is finishing, because the window and overlay
     * may no longer be usable.
     */
    public final void setProgressVisible(boolean visible) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (visible) {
            // Block touches on the window while the overlay is shown
            getActivity().getWindow().setFlags(16, 16);
            this.loadingOverlay.setVisibility(View.VISIBLE);
            return;
        } else {
            // Clearing the same flag, 16, that was set above restores touch input; the two calls
            // must stay paired, or the window keeps ignoring touches.
            getActivity().getWindow().clearFlags(16);
            this.loadingOverlay.setVisibility(View.GONE);
            return;
        }
    }
}
