/*
 * Shows a full-screen, black-backed dialog where a horizontal PickerAdapter list drives a
 * SplashSquareView. This class swaps the bitmap roles: previewImage shows sourceBitmap, and when
 * hasPreview is true the splash view starts from previewBitmap with a starting BitmapPair. The
 * done label goes to ResetSplashClickListener, apply to ApplySplashClickListener and cancel to
 * DismissDialogClickListener. The apply listener reads editorSession and sourceBitmap to install
 * the result in the editor. Each pick logs an event and applies the chosen pair, and onDestroy
 * drops both bitmap references.
 */
package app.pelnefen.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.blend.BitmapPair;
import app.editor.panel.ItemSelectionListener;
import app.picker.adapter.PickerAdapter;
import app.ui.ProgressCallback;
import art.EffectBitmaps;
import com.belralin.app.R;
import com.belralin.app.editor.feature.sqbg.view.SplashSquareView;
import com.belralin.app.utils.MyLinearLayoutManager;
import strings.StringDecoder;
import analytics.EventLogger;

public class SplashSquareLegacyDialogFragment extends DialogFragment implements ItemSelectionListener {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Read by ApplySplashClickListener, whose cast requires the target to be a FilterPreviewTask.
     */
    public ProgressCallback editorSession;
    public FrameLayout contentFrame;
    public SplashSquareView splashView;
    public TextView doneLabel;
    public RecyclerView recyclerView;
    public ImageView previewImage;
    /**
     * When true, onCreateView loads previewBitmap into the splash view, replaces the done label
     * text and applies a starting splash.
     */
    public boolean hasPreview;
    /**
     * Loaded into the splash view only when hasPreview is true.
     */
    public Bitmap previewBitmap;
    /**
     * Shown in previewImage, and also the base the apply listener passes to getResultBitmap.
     */
    public Bitmap sourceBitmap;
    /**
     * The container passed to onCreateView, which may be null.
     */
    public ViewGroup parentGroup;


    /**
     * Called by the PickerAdapter built in onCreateView with the picked pair. It logs the choice
     * and then applies it, dereferencing splashView without a check, so the view must already
     * exist.
     */
    @Override
    public final void onOptionSelected(BitmapPair s2bPair) {
        Bundle b2 = new Bundle();
        b2.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b2.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(b2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        splashView.applySplash(s2bPair);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs a non-null dialog here and sets its window's enter and exit animations to the
        // DialogAnimation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the bitmaps and editorSession
        // assigned from outside are not lost on recreation.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sb_frag_sqbg, container, false);
        this.parentGroup = container;
        this.previewImage = v.findViewById(R.id.image_preview);
        this.splashView = v.findViewById(R.id.image_preview_dst);
        this.contentFrame = v.findViewById(R.id.sb_content_frame);
        // previewImage gets sourceBitmap here, the reverse of the sibling fragments, which show
        // previewBitmap in it.
        this.previewImage.setImageBitmap(sourceBitmap);
        doneLabel = v.findViewById(R.id.sb_done_button);
        // With hasPreview, the splash view starts from previewBitmap and the done label gets a
        // decoded caption.
        if (hasPreview) {
            splashView.setImageBitmap(previewBitmap);
            doneLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this.recyclerView = v.findViewById(R.id.recycler_view_splashs);
        getContext();
        // Options scroll horizontally in normal order. Fixed size lets RecyclerView skip relayout
        // of the list itself when items change.
        recyclerView.setLayoutManager(new MyLinearLayoutManager(RecyclerView.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new PickerAdapter(getContext(), this));
        // Two bitmaps loaded by EffectBitmaps.loadArt under decoded names form the starting pair,
        // applied after the adapter is set so the dialog opens with an effect shown.
        if (hasPreview) {
            Bitmap mask = EffectBitmaps.loadArt(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            Bitmap overlay = EffectBitmaps.loadArt(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            BitmapPair s2bPair = new BitmapPair(mask, overlay);
            splashView.applySplash(s2bPair);
        }
        splashView.refreshDrawableState();
        // Renders the splash view through a hardware layer that caches its drawing for repeated
        // redraws.
        splashView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Every listener keeps this fragment and reads its views, bitmaps and session only when
        // clicked.
        doneLabel.setOnClickListener(new ResetSplashClickListener(this));
        v.findViewById(R.id.sb_apply_button).setOnClickListener(new ApplySplashClickListener(this));
        v.findViewById(R.id.sb_cancel_button).setOnClickListener(new DismissDialogClickListener(this));
        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Nulls both bitmap fields so this retained instance stops referencing them. The splash
        // view's sticker is not touched here.
        if (sourceBitmap != null) {
            sourceBitmap = null;
        }
        previewBitmap = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            // -1 is MATCH_PARENT, so the window fills the screen in both directions, drawn over a
            // black background.
            d.getWindow().setLayout(-1, -1);
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }
}
