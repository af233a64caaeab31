/*
 * A full-screen dialog that shows one source bitmap in many mirror layouts and lets the user pick
 * a style and capture it. onCreateView inflates the layout and calls initViews, which looks up the
 * views, wires the dismiss and OK buttons, the bottom thumbnail list and its two panel toggles,
 * links each group of mirror layer views to its partners, and puts sourceBitmap into every preview
 * ImageView. Because sourceBitmap is read only in initViews, it must be set before the view is
 * created. Other classes in this package read and change the public view fields directly, and
 * setBusy blocks touches while work runs.
 */
package app.editor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.callback.MenuAdapter;
import app.editor.touch.Mirror2DTouchListener;
import app.editor.touch.MirrorTouchListener;

import app.artwork.EditorRef;

import com.belralin.app.R;
import com.belralin.app.basic.widget.SquareLayout;
import com.belralin.app.editor.feature.mirror.view.Mirror2D_2Layer;
import com.belralin.app.editor.feature.mirror.view.Mirror2D_3L;
import com.belralin.app.editor.feature.mirror.view.Mirror2D_3Layer;
import com.belralin.app.editor.feature.mirror.view.Mirror3D_2Layer;
import com.belralin.app.editor.feature.mirror.view.Mirror3D_4Layer;
import com.belralin.app.utils.MyLinearLayoutManager;

public class MirrorDialogFragment extends DialogFragment {

    /**
     * The image shown by every preview. It is read only during initViews, so assigning it after
     * onCreateView does not update the previews. It is cleared in onDestroy.
     */
    public Bitmap sourceBitmap;
    public EditorRef callback;
    public Bitmap cachedBitmap;
    /**
     * Overlay that setBusy shows while touches are blocked. initViews hides it first, so the
     * dialog opens in the idle state.
     */
    public RelativeLayout busyOverlay;

    /**
     * Horizontal list at the bottom. The two toggle buttons swap its adapter between MenuAdapter
     * (style rows) and PanelAdapter (panel rows).
     */
    public RecyclerView thumbnailList;
    public RelativeLayout listButton;
    public RelativeLayout gridButton;

    /**
     * After a toggle click exactly one of these panels is VISIBLE and the other is INVISIBLE, so
     * the hidden one keeps its place in the layout.
     */
    public View listPanel;
    public View gridPanel;

    /**
     * CaptureClickListener renders this frame into the bitmap it processes, and StyleHolder
     * invalidates it after each style change.
     */
    public FrameLayout topFrame;
    /**
     * StyleHolder shows one of these two squares and hides the other, depending on the chosen
     * style's name. The primary square starts visible.
     */
    public SquareLayout primarySquare;
    public SquareLayout secondarySquare;
    /**
     * StyleHolder sets this frame's background to the chosen style's resource and makes it
     * visible.
     */
    public FrameLayout bottomFrame;

    /**
     * These three squares are hidden at setup and hidden again on every style selection.
     */
    public SquareLayout squareLeft;
    public SquareLayout squareMiddle;
    public SquareLayout squareRight;

    /**
     * Mirror layer views come in groups of two, three or four. initViews links each view to the
     * rest of its group so their touch handling is connected.
     */
    public Mirror3D_2Layer mirror3D2LayerF;
    public Mirror3D_2Layer mirror3D2LayerE;

    public Mirror2D_2Layer mirror2D2LayerA;
    public Mirror2D_2Layer mirror2D2LayerB;

    /**
     * Each preview ImageView gets sourceBitmap once, in initViews, with adjusted view bounds.
     */
    public ImageView previewF1;
    public ImageView previewF2;

    public ImageView previewG1;
    public ImageView previewG2;

    public ImageView previewH1;
    public ImageView mirrorPreviewA;

    public ImageView previewB1;
    public ImageView previewB2;
    public ImageView previewC1;
    public ImageView previewC2;
    public ImageView previewD1;
    public ImageView previewD2;
    public ImageView previewD3;
    public ImageView previewE1;
    public ImageView previewE2;
    public ImageView previewE3;
    public ImageView previewE4;
    public ImageView previewE5;
    public ImageView previewE6;

    public Mirror3D_2Layer mirror3D2LayerC;
    public Mirror3D_2Layer mirror3D2LayerD;
    public Mirror2D_3Layer mirror2D3LayerA;
    public Mirror2D_3Layer mirror2D3LayerB;
    public Mirror2D_3Layer mirror2D3LayerC;
    public Mirror2D_3Layer mirror2D3LayerD;
    public Mirror2D_3L mirror2D3LA;
    public Mirror2D_3L mirror2D3LB;
    public Mirror2D_3L mirror2D3LC;
    public Mirror3D_2Layer mirror3D2LayerA;
    public Mirror3D_2Layer mirror3D2LayerB;
    public Mirror3D_4Layer mirror3D4LayerA;
    public Mirror3D_4Layer mirror3D4LayerC;
    public Mirror3D_4Layer mirror3D4LayerD;
    public Mirror3D_4Layer mirror3D4LayerB;

    /**
     * Does nothing when the fragment has no activity or the activity is finishing, so a late call
     * after teardown cannot touch a dead window. The flag is set on the activity's window, fetched
     * through getActivity.
     */
    public final void setBusy(boolean isBusy) {
        Activity activity = getActivity();
        if(activity!=null && !activity.isFinishing() ){
            final Window window = getActivity().getWindow();
            if (isBusy) {
                // Passing the same value as both flags and mask turns on only FLAG_NOT_TOUCHABLE
                // and leaves all other window flags as they are.
                window.setFlags(LayoutParams.FLAG_NOT_TOUCHABLE, LayoutParams.FLAG_NOT_TOUCHABLE);
                busyOverlay.setVisibility(View.VISIBLE);
            }
            else
            {
                // clearFlags removes just this one flag, which undoes the setFlags call above.
                window.clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE);
                busyOverlay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The enter and exit animation style goes on the dialog's window. That window exists by
        // this callback, so getDialog must return a dialog here.
        this.getDialog().getWindow().getAttributes().windowAnimations = R.style.up_down;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, sourceBitmap included, across configuration
        // changes, so the recreated view reads them again in initViews.
        this.setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View v = inflater.inflate(R.layout.dialog_mirror, container, false);

        try {
            // If any step throws, the rest of initViews is skipped. Views after the failing step
            // then keep their XML defaults, with no listeners or images.
            this.initViews(v);
        } catch (Throwable e) {
            // Setup errors are ignored; the view is returned as it is.
        }

        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (cachedBitmap != null) {
            cachedBitmap = null;
        }
        // Only the references are dropped and recycle is not called, so any other holder of the
        // same bitmap can keep using it.
        sourceBitmap = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // -1 is MATCH_PARENT for both width and height, so the dialog fills the screen. The
            // layout is applied on every start, once the dialog window exists.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    public final void initViews(View root) {
        busyOverlay = root.findViewById(R.id.busy_overlay);
        busyOverlay.setVisibility(View.GONE);
        Display d = this.getActivity().getWindowManager().getDefaultDisplay();
        Point mScreenSize = new Point();
        d.getSize(mScreenSize);
        topFrame = root.findViewById(R.id.top_frame);
        bottomFrame = root.findViewById(R.id.bottom_frame);
        // Dismiss only closes the dialog, while OK captures topFrame and starts processing.
        root.findViewById(R.id.button_dismiss).setOnClickListener(new DismissClickListener(this));
        root.findViewById(R.id.button_ok).setOnClickListener(new CaptureClickListener(this));
        thumbnailList = root.findViewById(R.id.thumbnail_list);
        this.getContext();
        thumbnailList.setLayoutManager(new MyLinearLayoutManager(0, false));
        // The adapter receives this fragment. StyleHolder later casts adapter.source back to
        // MirrorDialogFragment to reach the frames and squares.
        MenuAdapter adapter = new MenuAdapter(getContext(), this);
        thumbnailList.setAdapter(adapter);
        thumbnailList.setVisibility(View.VISIBLE);
        gridPanel = root.findViewById(R.id.grid_panel);
        listPanel = root.findViewById(R.id.list_panel);

        gridButton = root.findViewById(R.id.button_grid);
        listButton = root.findViewById(R.id.button_list);

        // Clicking gridButton runs ShowListClickListener, which installs a PanelAdapter and shows
        // gridPanel. Clicking listButton runs ShowGridClickListener, which restores a MenuAdapter
        // and shows listPanel.
        gridButton.setOnClickListener(new ShowListClickListener(this));
        listButton.setOnClickListener(new ShowGridClickListener(this));
        // The left, middle and right squares start hidden. StyleHolder never shows them, so they
        // stay hidden unless other code changes them.
        squareLeft = root.findViewById(R.id.square_left);
        squareLeft.setVisibility(View.GONE);
        squareMiddle = root.findViewById(R.id.square_middle);
        squareMiddle.setVisibility(View.GONE);
        squareRight = root.findViewById(R.id.square_right);
        squareRight.setVisibility(View.GONE);
        ((SquareLayout) root.findViewById(R.id.square_a3)).setVisibility(View.GONE);
        ((SquareLayout) root.findViewById(R.id.square_a4)).setVisibility(View.GONE);
        ((SquareLayout) root.findViewById(R.id.square_a5)).setVisibility(View.GONE);
        // Default state: the primary square is visible, the secondary is hidden and the bottom
        // frame is visible. This matches what StyleHolder sets for its first group of style names.
        primarySquare = root.findViewById(R.id.square_primary);
        primarySquare.setVisibility(View.VISIBLE);
        secondarySquare = root.findViewById(R.id.square_secondary);
        secondarySquare.setVisibility(View.GONE);
        bottomFrame.setVisibility(View.VISIBLE);

        // Every group below follows the same steps: find the layer views, link each one to its
        // partners, call applyTransform on each, then load sourceBitmap into that group's
        // previews.
        mirror3D2LayerE = root.findViewById(R.id.mirror3d_2layera);
        mirror3D2LayerF = root.findViewById(R.id.mirror3d_2layerb);
        // The pair is linked in both directions, each view receiving the other as its partner.
        mirror3D2LayerE.bindTouch(getContext(), mirror3D2LayerF);
        mirror3D2LayerF.bindTouch(getContext(), mirror3D2LayerE);
        mirror3D2LayerE.applyTransform();
        mirror3D2LayerF.applyTransform();
        previewF1 = root.findViewById(R.id.img_preview_f1);
        previewF1.setImageBitmap(sourceBitmap);
        // setAdjustViewBounds makes the ImageView resize its bounds to keep the bitmap's aspect
        // ratio.
        previewF1.setAdjustViewBounds(true);
        previewF2 = root.findViewById(R.id.img_preview_f2);
        previewF2.setImageBitmap(sourceBitmap);
        previewF2.setAdjustViewBounds(true);

        mirror2D2LayerA = root.findViewById(R.id.mirror2d_2layera);
        mirror2D2LayerB = root.findViewById(R.id.mirror2d_2layerb);
        // This pair does not use bindTouch. Each layer acts as the listener of its own
        // ScaleGestureDetector and is wrapped in a MirrorTouchListener that also holds the partner
        // layer. The trailing 0 is passed as given.
        ScaleGestureDetector gestureDetector1 = new ScaleGestureDetector(getContext(), mirror2D2LayerA);
        mirror2D2LayerA.setOnTouchListener(new MirrorTouchListener(mirror2D2LayerA, gestureDetector1, mirror2D2LayerB, 0));
        ScaleGestureDetector gestureDetector2 = new ScaleGestureDetector(getContext(), mirror2D2LayerB);
        mirror2D2LayerB.setOnTouchListener(new MirrorTouchListener(mirror2D2LayerB, gestureDetector2, mirror2D2LayerA, 0));
        mirror2D2LayerA.applyTransform();
        mirror2D2LayerB.applyTransform();
        previewG1 = root.findViewById(R.id.img_preview_g1);
        previewG1.setImageBitmap(sourceBitmap);
        previewG1.setAdjustViewBounds(true);
        previewG2 = root.findViewById(R.id.img_preview_g2);
        previewG2.setImageBitmap(sourceBitmap);
        previewG2.setAdjustViewBounds(true);
        // The second preview of this pair is flipped vertically (axis 2), so the two halves show
        // the image and its reflection.
        flipImage(previewG2, 2);

        mirror3D2LayerC = root.findViewById(R.id.mirror3d_2layerc);
        mirror3D2LayerD = root.findViewById(R.id.mirror3d_2layerd);
        mirror3D2LayerC.bindTouch(getContext(), mirror3D2LayerD);
        mirror3D2LayerD.bindTouch(getContext(), mirror3D2LayerC);
        mirror3D2LayerC.applyTransform();
        mirror3D2LayerD.applyTransform();
        previewH1 = root.findViewById(R.id.img_preview_h1);
        previewH1.setImageBitmap(sourceBitmap);
        previewH1.setAdjustViewBounds(true);
        mirrorPreviewA = root.findViewById(R.id.img_preview_a);
        mirrorPreviewA.setImageBitmap(sourceBitmap);
        mirrorPreviewA.setAdjustViewBounds(true);
        // This preview is flipped horizontally (axis 1).
        flipImage(mirrorPreviewA, 1);

        mirror2D3LayerA = root.findViewById(R.id.mirror2D3a);
        mirror2D3LayerB = root.findViewById(R.id.mirror2D3b);

        mirror2D3LayerA.bindTouch(getContext(), mirror2D3LayerB);
        mirror2D3LayerB.bindTouch(getContext(), mirror2D3LayerA);

        mirror2D3LayerA.applyTransform();
        mirror2D3LayerB.applyTransform();
        previewB1 = root.findViewById(R.id.img_preview_b1);
        previewB1.setImageBitmap(sourceBitmap);
        previewB1.setAdjustViewBounds(true);
        previewB2 = root.findViewById(R.id.img_preview_b2);
        previewB2.setImageBitmap(sourceBitmap);
        previewB2.setAdjustViewBounds(true);

        mirror2D3LayerC = root.findViewById(R.id.mirror2D3c);
        mirror2D3LayerD = root.findViewById(R.id.mirror2D3d);

        mirror2D3LayerC.bindTouch(getContext(), mirror2D3LayerD);
        mirror2D3LayerD.bindTouch(getContext(), mirror2D3LayerC);

        mirror2D3LayerC.applyTransform();
        mirror2D3LayerD.applyTransform();
        previewC1 = root.findViewById(R.id.img_preview_c1);
        previewC1.setImageBitmap(sourceBitmap);
        previewC1.setAdjustViewBounds(true);
        previewC2 = root.findViewById(R.id.img_preview_c2);
        previewC2.setImageBitmap(sourceBitmap);
        previewC2.setAdjustViewBounds(true);

        mirror2D3LA = root.findViewById(R.id.mirror2D3La);
        mirror2D3LB = root.findViewById(R.id.mirror2D3Lb);
        mirror2D3LC = root.findViewById(R.id.mirror2D3Lc);

        ScaleGestureDetector gestureDetector3 = new ScaleGestureDetector(getContext(), mirror2D3LA);
        // In the three-way group each listener gets the other two layers in rotating order: A gets
        // B and C, B gets C and A, C gets A and B.
        mirror2D3LA.setOnTouchListener(new Mirror2DTouchListener(mirror2D3LA, gestureDetector3, mirror2D3LB, mirror2D3LC));
        ScaleGestureDetector gestureDetector4 = new ScaleGestureDetector(getContext(), mirror2D3LB);
        mirror2D3LB.setOnTouchListener(new Mirror2DTouchListener(mirror2D3LB, gestureDetector4, mirror2D3LC, mirror2D3LA));
        ScaleGestureDetector gestureDetector5 = new ScaleGestureDetector(getContext(), mirror2D3LC);
        mirror2D3LC.setOnTouchListener(new Mirror2DTouchListener(mirror2D3LC, gestureDetector5, mirror2D3LA, mirror2D3LB));
        mirror2D3LA.applyTransform();
        mirror2D3LB.applyTransform();
        mirror2D3LC.applyTransform();
        previewD1 = root.findViewById(R.id.img_preview_d1);
        previewD1.setImageBitmap(sourceBitmap);
        previewD1.setAdjustViewBounds(true);
        previewD2 = root.findViewById(R.id.img_preview_d2);
        previewD2.setImageBitmap(sourceBitmap);
        previewD2.setAdjustViewBounds(true);
        previewD3 = root.findViewById(R.id.img_preview_d3);
        previewD3.setImageBitmap(sourceBitmap);
        previewD3.setAdjustViewBounds(true);

        mirror3D2LayerA = root.findViewById(R.id.mirror3d_2layerf);
        mirror3D2LayerB = root.findViewById(R.id.mirror3d_2layerg);
        mirror3D2LayerA.bindTouch(getContext(), mirror3D2LayerB);
        mirror3D2LayerB.bindTouch(getContext(), mirror3D2LayerA);
        mirror3D2LayerA.applyTransform();
        mirror3D2LayerB.applyTransform();
        previewE1 = root.findViewById(R.id.img_preview_e1);
        previewE1.setImageBitmap(sourceBitmap);
        previewE1.setAdjustViewBounds(true);
        previewE2 = root.findViewById(R.id.img_preview_e2);
        previewE2.setImageBitmap(sourceBitmap);
        previewE2.setAdjustViewBounds(true);

        mirror3D4LayerA = root.findViewById(R.id.mirror3d_4layera);
        mirror3D4LayerB = root.findViewById(R.id.mirror3d_4layerb);
        mirror3D4LayerC = root.findViewById(R.id.mirror3d_4layerc);
        mirror3D4LayerD = root.findViewById(R.id.mirror3d_4layerd);
        // The four-way group uses the same rotation: each view is given the other three, starting
        // from its successor, so every view knows all the others.
        mirror3D4LayerA.bindTouchGroup(getContext(), mirror3D4LayerB, mirror3D4LayerC, mirror3D4LayerD);
        mirror3D4LayerB.bindTouchGroup(getContext(), mirror3D4LayerC, mirror3D4LayerD, mirror3D4LayerA);
        mirror3D4LayerC.bindTouchGroup(getContext(), mirror3D4LayerD, mirror3D4LayerA, mirror3D4LayerB);
        mirror3D4LayerD.bindTouchGroup(getContext(), mirror3D4LayerA, mirror3D4LayerB, mirror3D4LayerC);
        mirror3D4LayerA.applyTransform();
        mirror3D4LayerB.applyTransform();
        mirror3D4LayerC.applyTransform();
        mirror3D4LayerD.applyTransform();
        previewE3 = root.findViewById(R.id.img_preview_e3);
        previewE3.setImageBitmap(sourceBitmap);
        previewE3.setAdjustViewBounds(true);
        previewE4 = root.findViewById(R.id.img_preview_e4);
        previewE4.setImageBitmap(sourceBitmap);
        previewE4.setAdjustViewBounds(true);
        previewE5 = root.findViewById(R.id.img_preview_e5);
        previewE5.setImageBitmap(sourceBitmap);
        previewE5.setAdjustViewBounds(true);
        previewE6 = root.findViewById(R.id.img_preview_e6);
        previewE6.setImageBitmap(sourceBitmap);
        previewE6.setAdjustViewBounds(true);
    }

    /** Shows a preview image mirrored: 1 left-right, 2 upside down (the mirror style's reflected half). */
    static void flipImage(ImageView view, int axis) {
        // Any axis other than 1 flips vertically, so 0 or 3 behave like 2.
        if (axis == 1) {
            // A scale of -1 mirrors the view about its pivot, which is the centre by default, and
            // leaves the bitmap's pixels unchanged.
            view.setScaleX(-1.0f);
        } else {
            view.setScaleY(-1.0f);
        }
    }
}
