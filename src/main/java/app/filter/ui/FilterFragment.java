/*
 * Holds the filter panel's state (the picture to filter, the chosen filter in an EffectSettings,
 * and one colour-matrix Paint per filter built when the fragment is made) and shows the filters as
 * a horizontal strip. onCreateView wires an ImageAdapter to an EditorRef wrapping this fragment
 * and marks the filter already held in filterState. setSourceBitmap must run before loadFilters;
 * without a source, loadFilters does nothing. Each Paint holds a 4x5 colour matrix, and
 * ColorMatrix clamps every output channel to 0..255.
 */
package app.filter.ui;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.collage.adapter.ImageAdapter;
import app.geometry.EffectSettings;
import app.geometry.FilterPresets;
import editor.EditorRef;
import strings.StringDecoder;

/**
 * The filter panel of the image adjust screen (hosted by ImagePreviewFragment): a strip of filters;
 * picking one renders the picture through it (EditorRenderTask) and shows the result in the host.
 * Filter type 0 leaves the picture as it is; type n draws it through the n-th paint below.
 */
public class FilterFragment extends Fragment {
    /** The filters' names (hidden strings), filter type 0 being "none". */
    public static final String[] emptyStrings = new String[23];

    static {
        for (int i = 0; i < emptyStrings.length; i++) {
            emptyStrings[i] = StringDecoder.decode(new byte[] {}, new byte[] {});
        }
    }

    /**
     * Null until onCreateView inflates the panel, so getBinding returns null before that.
     */
    private FilterPanelBinding binding;
    /**
     * One instance for the fragment's life; its filterType picks the strip's selected item each
     * time the view is created.
     */
    private final EffectSettings filterState = new EffectSettings();
    private ImageAdapter filterAdapter;
    public EditorRef dataHolder;
    /**
     * Must be non-null before loadFilters can render anything.
     */
    public Bitmap sourceBitmap;
    /**
     * Set back to null whenever a new source arrives, so no preview of an earlier picture is kept
     * with the new one.
     */
    public Bitmap previewBitmap;
    public int bitmapWidth;
    public int bitmapHeight;

    /**
     * Each output channel mixes all three inputs, so white (255,255,255) gives red
     * 255*(0.393+0.769+0.189)=344.5, clamped to 255.
     */
    public final Paint sepiaPaint = matrixPaint(new float[] {
            0.393f, 0.769f, 0.189f, 0, 0,
            0.349f, 0.686f, 0.168f, 0, 0,
            0.272f, 0.534f, 0.131f, 0, 0,
            0, 0, 0, 1, 0});
    /**
     * Raises every channel by 5%: 200 becomes 210.
     */
    public final Paint basePaint = scalePaint(1.05f, 1.05f, 1.05f, 0f);
    /**
     * A mid grey of 100 becomes (90,100,120), which shifts it toward blue.
     */
    public final Paint coolPaint = scalePaint(0.9f, 1.0f, 1.2f, 0f);
    /**
     * Scales first and then adds 10, so a grey of 100 becomes (110,100,120).
     */
    public final Paint tintPaint = scalePaint(1.0f, 0.9f, 1.1f, 10f);
    public final Paint warmPaint = scalePaint(1.2f, 1.05f, 0.85f, 0f);
    public final Paint warmthPaint = scalePaint(1.1f, 1.0f, 0.9f, 15f);
    /**
     * Uses contrast 1.25, giving an offset of -32, so 200 becomes 250-32=218 and 128 stays 128.
     */
    public final Paint sharpenPaint = contrastPaint(1.25f);
    public final Paint greenTintPaint = scalePaint(0.9f, 1.2f, 0.9f, 0f);
    /**
     * Adds 40 to each channel with no scaling, so 230 clips to 255.
     */
    public final Paint brightenPaint = scalePaint(1.0f, 1.0f, 1.0f, 40f);
    /**
     * Gives 255 minus each channel: (30,100,200) becomes (225,155,55). Alpha passes through
     * unchanged.
     */
    public final Paint invertPaint = matrixPaint(new float[] {
            -1, 0, 0, 0, 255,
            0, -1, 0, 0, 255,
            0, 0, -1, 0, 255,
            0, 0, 0, 1, 0});
    /**
     * Darkens in two steps: 100 becomes 80-20=60, and values of 25 or less end at 0.
     */
    public final Paint shadowPaint = scalePaint(0.8f, 0.8f, 0.8f, -20f);
    /** Negative in grey: the picture's lightness inverted. */
    public final Paint inversePaint = matrixPaint(new float[] {
            -0.299f, -0.587f, -0.114f, 0, 255,
            -0.299f, -0.587f, -0.114f, 0, 255,
            -0.299f, -0.587f, -0.114f, 0, 255,
            0, 0, 0, 1, 0});
    /**
     * Saturation 0 turns every pixel into its grey level.
     */
    public final Paint grayscalePaint = saturationPaint(0f);
    public final Paint blueTintPaint = scalePaint(0.85f, 0.95f, 1.3f, 0f);
    /**
     * The red and green rows sum to 1.0 plus a lift of 20 and 10, and the blue row sums to 0.8, so
     * whites drift toward yellow.
     */
    public final Paint vintagePaint = matrixPaint(new float[] {
            0.6f, 0.3f, 0.1f, 0, 20,
            0.2f, 0.7f, 0.1f, 0, 10,
            0.2f, 0.1f, 0.5f, 0, 0,
            0, 0, 0, 1, 0});
    /**
     * Compresses the range into 40..244: black becomes 40 and white becomes 0.8*255+40=244.
     */
    public final Paint fadePaint = matrixPaint(new float[] {
            0.8f, 0, 0, 0, 40,
            0, 0.8f, 0, 0, 40,
            0, 0, 0.8f, 0, 40,
            0, 0, 0, 1, 0});
    public final Paint saturatePaint = saturationPaint(1.6f);
    public final Paint contrastPaint = contrastPaint(1.4f);
    public final Paint purplePaint = scalePaint(1.1f, 0.85f, 1.2f, 0f);
    /**
     * Boosts saturation first; postConcat then applies the contrast stretch to that result.
     */
    public final Paint boostPaint = saturationContrastPaint(1.3f, 1.2f);
    /**
     * Offset 128*(1-1.8)=-102.4, so 200 maps to 257.6, clamped to 255, and 50 maps to 0.
     */
    public final Paint highContrastPaint = contrastPaint(1.8f);
    public final Paint dimPaint = scalePaint(0.7f, 0.7f, 0.7f, 0f);

    public EffectSettings getFilterState() {
        return filterState;
    }

    public ImageAdapter getFilterAdapter() {
        return filterAdapter;
    }

    public FilterPanelBinding getBinding() {
        return binding;
    }

    public void setDataHolder(EditorRef dataHolder) {
        this.dataHolder = dataHolder;
    }

    /** The picture to filter; the next render starts again from it. */
    public void setSourceBitmap(Bitmap bitmap) {
        // Reading the size throws on a null bitmap, so callers must pass a real picture.
        sourceBitmap = bitmap;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        previewBitmap = null;
    }

    /** Renders the picture through the current filter state; the host shows the result. */
    public void loadFilters() {
        if (sourceBitmap == null) {
            return;
        }
        // Each call starts a new task that reads this fragment's fields when it runs, so state set
        // before the call is what gets rendered.
        new EditorRenderTask(this).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FilterPanelBinding.inflate(inflater, container, false);
        filterAdapter = new ImageAdapter();
        // The strip shows one item per resource id in FilterPresets.effectResIds.
        filterAdapter.imageResIds = FilterPresets.effectResIds;
        filterAdapter.setSelectedBackground(android.R.color.holo_blue_light);
        filterAdapter.setEditorRef(new EditorRef(this));
        // The adapter's host is the same EditorRef it was just given, the one wrapping this
        // fragment.
        filterAdapter.host = filterAdapter.getEditorRef();
        // Marks the filter already in filterState, so rebuilding the view keeps the earlier choice
        // highlighted.
        filterAdapter.setSelectedIndex(filterState.filterType);
        binding.filterList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.filterList.setAdapter(filterAdapter);
        return binding.getRoot();
    }

    private static Paint matrixPaint(float[] values) {
        // FILTER_BITMAP_FLAG smooths the bitmap when it is drawn scaled.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // The array is read as four rows of five, with output channel = row · (R,G,B,A,1).
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(values)));
        return paint;
    }

    // scales each channel and adds offset to all three
    private static Paint scalePaint(float r, float g, float b, float offset) {
        // The alpha row is identity, so transparency is never changed; only the three colour rows
        // get the offset.
        return matrixPaint(new float[] {
                r, 0, 0, 0, offset,
                0, g, 0, 0, offset,
                0, 0, b, 0, offset,
                0, 0, 0, 1, 0});
    }

    // stretches the channels around mid grey
    private static Paint contrastPaint(float contrast) {
        // The offset keeps mid grey fixed: 128*c + 128*(1-c) = 128 for any contrast c.
        float t = 128f * (1f - contrast);
        return scalePaint(contrast, contrast, contrast, t);
    }

    private static Paint saturationPaint(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // A value of 0 gives grey, 1 leaves colours unchanged, and larger values push them further
        // from grey.
        matrix.setSaturation(saturation);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        return paint;
    }

    private static Paint saturationContrastPaint(float saturation, float contrast) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        float t = 128f * (1f - contrast);
        // Same mid-grey-preserving stretch as contrastPaint, concatenated after the saturation
        // step.
        matrix.postConcat(new ColorMatrix(new float[] {
                contrast, 0, 0, 0, t,
                0, contrast, 0, 0, t,
                0, 0, contrast, 0, t,
                0, 0, 0, 1, 0}));
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        return paint;
    }
}
