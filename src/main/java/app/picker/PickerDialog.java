/*
 * Holds the background picker's state and builds its view. Its host fills originalBitmap,
 * resultBitmap and editorActivity, then shows it. onCreateView wires a horizontal colour list and
 * a pattern list, a 0 to 40 margin bar, and the tab, dismiss and OK buttons to listeners that
 * receive the dialog itself. Because the instance is retained, those fields survive a
 * configuration change and the view is rebuilt from them. onDestroy drops both bitmaps. The window
 * is stretched to full screen on a black background each time the dialog starts.
 */
package app.picker;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.R;
import com.belralin.app.basic.utils.DegreeSeekBar;
import com.belralin.app.editor.PhotoEditorActivity;
import com.belralin.app.utils.MyLinearLayoutManager;

import java.util.ArrayList;

import app.widget.ActionDispatcher;
import strings.StringDecoder;

/**
 * The background picker: the photo over a background (at first its own blurred copy) that the user
 * changes to a plain colour (first tab) or a pattern (second tab); OK captures the framed photo
 * (ProcessTask 11) and puts it on the editor's canvas.
 */
public class PickerDialog extends DialogFragment {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * These become the colour list's entries in this order.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, 0xFF009688, Color.CYAN, Color.BLUE, 0xFF673AB7, Color.MAGENTA, 0xFFE91E63, 0xFF795548};

    /**
     * Shown in the photo view. resultBitmap, when set, becomes the capture view's background each
     * time the view is built.
     */
    public Bitmap originalBitmap;
    public Bitmap resultBitmap;
    public PhotoEditorActivity editorActivity;
    public View captureView;
    public View firstPage;
    public View secondPage;
    public TextView firstTabText;
    public TextView secondTabText;
    public View firstTabIndicator;
    public View secondTabIndicator;
    public View loadingView;
    public DegreeSeekBar degreeSeekBar;

    /**
     * Nothing happens when the fragment has no activity or it is finishing.
     */
    public final void showLoading(boolean show) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (show) {
                // FLAG_NOT_TOUCHABLE makes the whole activity window ignore touches while loading.
                // It stays that way until showLoading(false) clears it.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingView.setVisibility(View.VISIBLE);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window animations are set here, where the dialog and its window already exist.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.up_down;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its bitmaps across configuration changes. onCreateView then
        // rebuilds the views from those fields.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_background_picker, container, false);
        loadingView = view.findViewById(R.id.picker_loading);
        loadingView.setVisibility(View.GONE);
        captureView = view.findViewById(R.id.picker_capture);
        // With no result yet, the capture view keeps its layout background.
        if (resultBitmap != null) {
            captureView.setBackground(new BitmapDrawable(getResources(), resultBitmap));
        }
        ((ImageView) view.findViewById(R.id.picker_photo)).setImageBitmap(originalBitmap);
        firstPage = view.findViewById(R.id.picker_color_list);
        secondPage = view.findViewById(R.id.picker_pattern_list);
        firstTabText = view.findViewById(R.id.picker_color_tab_text);
        secondTabText = view.findViewById(R.id.picker_pattern_tab_text);
        firstTabIndicator = view.findViewById(R.id.picker_color_tab_indicator);
        secondTabIndicator = view.findViewById(R.id.picker_pattern_tab_indicator);

        ColorAdapter colorAdapter = new ColorAdapter();
        colorAdapter.host = this;
        colorAdapter.items = new ArrayList<>();
        for (int color : COLORS) {
            ColorItem item = new ColorItem();
            // useColor marks each entry as a plain colour.
            item.useColor = true;
            item.color = color;
            colorAdapter.items.add(item);
        }
        // -1 starts the list with no colour selected.
        colorAdapter.selectedPosition = -1;
        ((RecyclerView) firstPage).setLayoutManager(new MyLinearLayoutManager(0, false));
        ((RecyclerView) firstPage).setAdapter(colorAdapter);
        // The pattern list uses the constructor that takes the dialog, and likewise starts with
        // nothing selected.
        ColorAdapter patternAdapter = new ColorAdapter(this);
        patternAdapter.selectedPosition = -1;
        ((RecyclerView) secondPage).setLayoutManager(new MyLinearLayoutManager(0, false));
        ((RecyclerView) secondPage).setAdapter(patternAdapter);

        degreeSeekBar = view.findViewById(R.id.picker_margin);
        degreeSeekBar.setCenterTextColor(getResources().getColor(R.color.text_option_selected));
        degreeSeekBar.setTextColor(getResources().getColor(R.color.text_option_unselected));
        degreeSeekBar.setPointColor(getResources().getColor(R.color.text_option_unselected));
        // The margin runs from 0 to 40 and starts at 0. ActionDispatcher action 16 receives the
        // scrolling events.
        degreeSeekBar.setDegreeRange(0, 40);
        degreeSeekBar.setCurrentDegrees(0);
        degreeSeekBar.setScrollingListener(new ActionDispatcher(this, 16));

        // Each listener gets the dialog, which is how it reaches the pages, tabs and bitmaps.
        view.findViewById(R.id.picker_color_tab).setOnClickListener(new ShowFirstTabListener(this));
        view.findViewById(R.id.picker_pattern_tab).setOnClickListener(new ShowSecondTabListener(this));
        view.findViewById(R.id.picker_dismiss).setOnClickListener(new DismissListener(this));
        view.findViewById(R.id.picker_ok).setOnClickListener(new CaptureListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bitmap references are dropped so the retained instance stops holding them.
        originalBitmap = null;
        resultBitmap = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is MATCH_PARENT for both sides, so the dialog fills the screen.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }
}
