/*
 * Full-screen dialog for adjusting a bitmap. It shows sourceBitmap in a preview and wires three
 * seek bars and a mode radio group to separate listener objects. One button only logs and
 * dismisses, and the other pushes the preview's bitmap back into the editor. The instance is
 * retained across configuration changes and drops its source bitmap when destroyed.
 */
package dialog;

import app.misc.ObjectWrapper;
import app.widget.ActionDispatcher;
import app.editor.bridge.EditorCallbackAdapter;
import app.ui.ProgressCallback;

import strings.StringDecoder;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.warkiz.widget.IndicatorSeekBar;

public class AdjustDialogFragment extends DialogFragment {
    public RadioGroup modeGroup;

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public Bitmap renderedBitmap;

    public ImageView previewView;

    public IndicatorSeekBar blurSeekBar;

    public IndicatorSeekBar opacitySeekBar;

    public IndicatorSeekBar sizeSeekBar;

    public Bitmap sourceBitmap;

    public ObjectWrapper editorHost;

    /**
     * Returns null when the view has not been laid out (width or height zero). Otherwise it draws
     * the view into a new bitmap of the same size. For example, a 1080x1920 view yields a
     * 1080x1920 ARGB_8888 bitmap of about 8.3 MB at 4 bytes per pixel.
     */
    public final Bitmap captureView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmapCreateBitmap));
        return bitmapCreateBitmap;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Applies a window animation style resource to the dialog's window. Here getDialog() is
        // dereferenced without the null check that onStart uses.
        getDialog().getWindow().getAttributes().windowAnimations = 2131951635;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A retained instance survives configuration changes, so fields such as sourceBitmap and
        // editorHost carry over when the activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(2131558493, viewGroup, false);
        this.sizeSeekBar = viewInflate.findViewById(2131362204);
        this.opacitySeekBar = viewInflate.findViewById(2131362921);
        this.blurSeekBar = viewInflate.findViewById(2131362556);
        this.modeGroup = viewInflate.findViewById(2131362000);
        this.previewView = viewInflate.findViewById(2131362271);
        // sourceBitmap must be assigned before the view is created, or the preview starts empty.
        this.previewView.setImageBitmap(this.sourceBitmap);
        viewInflate.findViewById(2131362257).setOnClickListener(new ExportClickListener(this));
        viewInflate.findViewById(2131362289).setOnClickListener(new ApplyClickListener(this));
        // Each listener holds a reference to this fragment. RadioCheckListener, for example,
        // clears renderedBitmap on every check change.
        this.sizeSeekBar.setOnSeekChangeListener(new EditorCallbackAdapter(this, 21));
        this.opacitySeekBar.setOnSeekChangeListener(new ProgressCallback(this, 18));
        this.modeGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        this.blurSeekBar.setOnSeekChangeListener(new ActionDispatcher(this, 20));
        return viewInflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releasing the reference lets the source bitmap be collected even though the fragment
        // instance is retained.
        this.sourceBitmap = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is MATCH_PARENT for both dimensions, which makes the dialog fill the screen over
            // an opaque black background.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(-16777216));
        }
    }
}
