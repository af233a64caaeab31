/*
 * Full-screen dialog that previews a splash effect over a background bitmap and lets the user pick
 * a frame from a horizontal list. backgroundBitmap, splashBitmap, useSplash and resultHolder are
 * public and must be set before onCreateView, which reads them. PickerAdapter reports a choice
 * through onOptionSelected, which logs an event and sets the frame on splashView. The reset, save
 * and dismiss buttons get listeners that reach back into these public fields. onDestroy releases
 * the sticker and drops both bitmaps.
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
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import analytics.EventLogger;

import app.artwork.EditorRef;

import app.blend.BitmapPair;

import app.editor.panel.ItemSelectionListener;

import app.picker.adapter.PickerAdapter;

import art.EffectBitmaps;
import com.belralin.app.editor.feature.sqbg.view.SplashSquareView;
import com.belralin.app.utils.MyLinearLayoutManager;

import strings.StringDecoder;

public class CompareDialog extends DialogFragment implements ItemSelectionListener {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public ViewGroup container;
    public ImageView backgroundImage;
    public TextView actionText;
    public SplashSquareView splashView;
    public FrameLayout contentFrame;
    public Bitmap splashBitmap;
    public Bitmap backgroundBitmap;
    public RecyclerView recyclerView;
    /**
     * Set by the caller. SaveSplashClickListener casts its target to FilterPreviewTask to write
     * the finished bitmap into the editor.
     */
    public EditorRef resultHolder;
    /**
     * When true, onCreateView shows splashBitmap, changes the action text and loads a default
     * frame pair. When false, the view starts with only the background.
     */
    public boolean useSplash;

    @Override
    public final void onOptionSelected(BitmapPair optionFrame) {
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(b,StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.splashView.setSplashFrame(optionFrame);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Window window = getDialog().getWindow();
        // Assumes getDialog is non-null here; the animation style comes from a style resource id.
        window.getAttributes().windowAnimations = 2131951635;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Retaining the instance keeps the public bitmap fields across configuration changes,
        // since none of them are saved to the bundle.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(2131558497, viewGroup, false);
        this.container = viewGroup;
        this.backgroundImage = (ImageView) view.findViewById(2131362240);
        this.splashView = (SplashSquareView) view.findViewById(2131363028);
        this.contentFrame = (FrameLayout) view.findViewById(2131362164);
        this.backgroundImage.setImageBitmap(this.backgroundBitmap);
        this.actionText = (TextView) view.findViewById(2131363253);
        if (this.useSplash) {
            this.splashView.setImageBitmap(this.splashBitmap);
            this.actionText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(2131362823);
        this.recyclerView = recyclerView;
        getContext();
        recyclerView.setLayoutManager(new MyLinearLayoutManager(0, false));
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(new PickerAdapter(getContext(), this));
        if (this.useSplash) {
            // Two asset bitmaps form a default frame, so the splash view has a frame before the
            // user picks one.
            Bitmap bitmap = EffectBitmaps.loadArt(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            Bitmap bitmap2 = EffectBitmaps.loadArt(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.splashView.setSplashFrame(new BitmapPair(bitmap, bitmap2));
        }
        this.splashView.refreshDrawableState();
        // A hardware layer caches the splash view's rendering on the GPU.
        this.splashView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.actionText.setOnClickListener(new SplashResetClickListener(this));
        view.findViewById(2131362275).setOnClickListener(new SaveSplashClickListener(this));
        view.findViewById(2131362243).setOnClickListener(new DismissSplashClickListener(this));
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The sticker is released only if one exists. The bitmaps are then dropped so the retained
        // instance does not keep them after destruction.
        if (this.splashView.getSticker() != null) {
            this.splashView.getSticker().release();
        }
        this.splashBitmap = null;
        this.backgroundBitmap = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is MATCH_PARENT for both width and height, so the dialog fills the screen over a
            // black background.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }
}
