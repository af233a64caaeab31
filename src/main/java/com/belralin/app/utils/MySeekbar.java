/*
 * Inflates the seek bar layout into this frame, binds its bar and two side icons, applies the
 * tag's max and min, and hooks the icons to step listeners. Every getter and setter delegates to
 * the one inner AppCompatSeekBar, and change events reach a ValueChangeListener through an
 * adapter.
 */
package com.belralin.app.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import android.widget.ImageView;

import app.databinding.SeekbarLayoutBinding;
import app.ui2.SeekBarChangeAdapter;
import app.ui2.SeekBarStepClickListener;
import app.ui2.ValueChangeListener;
import com.belralin.app.R;

/**
 * A seek bar with a step-down button before it and a step-up button after it (R.layout.custom_seekbar).
 * android:min and android:max of the tag set its range.
 */
public class MySeekbar extends FrameLayout {
    public static int defaultStep = 1;

    public final SeekbarLayoutBinding binding;

    public MySeekbar(Context context) {
        this(context, null);
    }

    public MySeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this frame as parent so the XML layout params are built for a FrameLayout,
        // but not attached here; addView then adds it as the only child.
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.custom_seekbar, this, false);
        addView(layout);
        binding = new SeekbarLayoutBinding(layout, (ImageView) layout.findViewById(R.id.seekbar_progress),
                (ImageView) layout.findViewById(R.id.seekbar_second_icon), (AppCompatSeekBar) layout.findViewById(R.id.seekbar_bar));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.min});
            // Max is set before min because ProgressBar clamps a new min to the current max, so a
            // min above the default max would otherwise be cut down; a missing attribute keeps the
            // bar's current value.
            binding.seekBar.setMax(a.getInt(0, binding.seekBar.getMax()));
            binding.seekBar.setMin(a.getInt(1, binding.seekBar.getMin()));
            a.recycle();
        }
        // Both buttons use the same listener class, told apart by 0 for minus and 1 for plus, and
        // each is given this view.
        binding.minusButton.setOnClickListener(new SeekBarStepClickListener(this, 0));
        binding.plusButton.setOnClickListener(new SeekBarStepClickListener(this, 1));
    }

    /** Calls listener with the progress on every change. */
    public void setOnSeekBarChangeListener(ValueChangeListener listener) {
        // A null listener clears the inner bar's listener instead of wrapping null in an adapter.
        binding.seekBar.setOnSeekBarChangeListener(listener == null ? null : new SeekBarChangeAdapter(listener, this));
    }

    public int getProgress() {
        return binding.seekBar.getProgress();
    }

    public void setProgress(int progress) {
        binding.seekBar.setProgress(progress);
    }

    public int getMin() {
        return binding.seekBar.getMin();
    }

    public int getMax() {
        return binding.seekBar.getMax();
    }

    public void setMax(int max) {
        binding.seekBar.setMax(max);
    }
}
