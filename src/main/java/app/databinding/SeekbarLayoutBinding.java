/*
 * Holds a ConstraintLayout root with its two ImageView buttons and an AppCompatSeekBar, all set
 * once by the constructor; getRoot returns the root typed as View.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import layout.LayoutBinding;

/** View binding of R.layout.custom_seekbar: a seek bar between a step-down and a step-up button. */
public final class SeekbarLayoutBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final ImageView minusButton;
    public final ImageView plusButton;
    public final AppCompatSeekBar seekBar;

    /**
     * Both buttons have the same ImageView type, so passing them in the wrong order compiles but
     * swaps minusButton and plusButton.
     */
    public SeekbarLayoutBinding(ConstraintLayout root, ImageView minusButton, ImageView plusButton, AppCompatSeekBar seekBar) {
        this.root = root;
        this.minusButton = minusButton;
        this.plusButton = plusButton;
        this.seekBar = seekBar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
