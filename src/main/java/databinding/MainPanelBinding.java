/*
 * Gathers the colour panel's views into typed fields: the constructor stores them as given, and
 * getRoot returns the root as a ScrollView. No listener and no state live here, so the checkboxes,
 * colour lists and alpha bars are wired and read by code outside this class.
 */
package databinding;

import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import layout.LayoutBinding;

/** The colour panel of TextEditDialog (layout text_edit_dialog): text and background colours, the text shader, their alphas. */
public final class MainPanelBinding implements LayoutBinding {
    public final ScrollView root;
    public final AppCompatCheckBox showBackgroundCheck;
    public final AppCompatCheckBox shaderCheck;
    /**
     * The three colour lists (background, text and shader) are separate RecyclerViews, and each
     * one shows items only after an adapter is set on it from outside.
     */
    public final RecyclerView backgroundColorList;
    public final RecyclerView textColorList;
    public final RecyclerView shaderList;
    /**
     * The alpha bars are platform SeekBars, unlike the MySeekbar sliders of the style and layout
     * panels.
     */
    public final SeekBar backgroundAlphaSeek;
    public final SeekBar textAlphaSeek;
    public final ScrollView panel;
    public final TextView backgroundLabel;
    public final TextView textLabel;

    /**
     * The constructor takes eleven views by position, with repeated types: two checkboxes, three
     * RecyclerViews, two SeekBars, two ScrollViews and two labels. A slip in the argument order
     * still compiles.
     */
    public MainPanelBinding(ScrollView root,
                            AppCompatCheckBox showBackgroundCheck,
                            AppCompatCheckBox shaderCheck,
                            RecyclerView backgroundColorList,
                            RecyclerView textColorList,
                            RecyclerView shaderList,
                            SeekBar backgroundAlphaSeek,
                            SeekBar textAlphaSeek,
                            ScrollView panel,
                            TextView backgroundLabel,
                            TextView textLabel) {
        this.root = root;
        this.showBackgroundCheck = showBackgroundCheck;
        this.shaderCheck = shaderCheck;
        this.backgroundColorList = backgroundColorList;
        this.textColorList = textColorList;
        this.shaderList = shaderList;
        this.backgroundAlphaSeek = backgroundAlphaSeek;
        this.textAlphaSeek = textAlphaSeek;
        this.panel = panel;
        this.backgroundLabel = backgroundLabel;
        this.textLabel = textLabel;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }
}
