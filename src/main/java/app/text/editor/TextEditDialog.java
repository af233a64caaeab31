/*
 * A bottom-anchored DialogFragment edits the text and styling of one text item. It offers a row of
 * tab icons that switch between a focusable text field and four control panels held in the binding
 * as colorPanel, fontPanel, stylePanel and extraPanel. onCreateView inflates the layout and binds
 * each required child into a DialogBinding, throwing NullPointerException for the first child it
 * cannot find. onViewCreated then builds the list adapters, attaches listeners and copies every
 * attribute of model.textAttrs into its control. onClick routes tab presses by view id, showing
 * one panel, hiding the rest and re-highlighting the chosen tab through updateIconBackgrounds.
 * Edits reach the host through listener's notifyChanged, commitChange and discardChange, and model
 * may be assigned before the view exists or is otherwise replaced by a default TextStyle.
 */
package app.text.editor;

import app.misc.ObjectWrapper;

import compat.WindowHelper;

import databinding.DialogBinding;
import databinding.ColorPanelBinding;
import databinding.StylePanelBinding;
import databinding.MainPanelBinding;
import databinding.ExtraPanelBinding;

import app.picker.adapter.ColorItem;
import app.picker.adapter.ColorItem2;
import app.picker.adapter.OptionAdapter;
import app.picker.adapter.PickerAdapter;
import app.picker.adapter.TextColorAdapter;
import app.picker.adapter.TextColorListener;
import app.editor.bridge.ActivityHolder;
import app.editor.bridge.EditorCallbackAdapter;
import app.basic.dispatch.CallbackDispatcher;
import app.photoselector.bridge.TaskRunnable;
import app.crypto.ResourceTables;
import app.filters.FilterPresets;
import app.artwork.EditorRef;
import app.ui2.ImageItem;
import analytics.EventLogger;
import tint.TintHelper;
import util.AppContext;
import strings.StringDecoder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.editor.feature.text.PhotoEditText;
import com.belralin.app.utils.MyGridLayoutManager;
import com.belralin.app.utils.MyLinearLayoutManager;
import com.belralin.app.utils.MySeekbar;

import java.util.ArrayList;

/**
 * Acts as its own click handler for the tab icons and for the two font-panel titles. As
 * TextColorListener it also receives text-colour picks from textColorAdapter, which is constructed
 * with this fragment.
 */
public class TextEditDialog extends DialogFragment implements View.OnClickListener, TextColorListener {
    /**
     * Filled only at the end of onCreateView, after every child lookup has succeeded. All other
     * methods read views through it and cast each field to its concrete widget type, so they must
     * not run before onCreateView returns.
     */
    public DialogBinding binding;
    /**
     * Adapter for the colour panel's textColorList. onViewCreated searches its colors list for
     * model's text colour to choose the starting selection.
     */
    public TextColorAdapter textColorAdapter;
    /**
     * Filled in onViewCreated in the order keyboard, font, color, style, extra, close.
     * updateIconBackgrounds walks it to restyle every tab, so an icon left out of this list is
     * never restyled.
     */
    public ArrayList<ImageView> tabIcons;
    /**
     * Taken from the activity in onViewCreated. Every tab branch of onClick and the close branch
     * call hideSoftInputFromWindow on it, so a click arriving before onViewCreated would meet a
     * null field.
     */
    public InputMethodManager inputMethodManager;
    /**
     * Adapter for the colour panel's background colour list. It is built with PickerAdapter(0) and
     * filled from FilterPresets.backgroundColors() in onViewCreated.
     */
    public PickerAdapter backgroundColorAdapter;
    /**
     * Grid adapter over TextStyle.getShadowPresets(). Its selection is set from
     * textAttrs.getFontIndex() in the font tab branch and from getTextShadowIndex() during
     * onViewCreated.
     */
    public OptionAdapter fontAdapter;
    /**
     * Grid adapter for fontPanel's swatchList. Its selectedPosition is moved by hand in both
     * onClick and onViewCreated, which notify the old and new rows themselves.
     */
    public OptionAdapter swatchAdapter;
    public int counter = 0;
    /**
     * Host callback. It must be assigned before the close tab is pressed or a colour is picked,
     * because those paths call it with no null check.
     */
    public EditorCallback listener;
    /**
     * Style being edited. It can be assigned before the view is created; onViewCreated only
     * substitutes TextStyle.createDefault() when it is still null, and everything after that reads
     * model.textAttrs.
     */
    public TextStyle model;
    /**
     * Drawables built from numbered asset images in onViewCreated. This same list becomes the item
     * list of shaderAdapter.
     */
    public ArrayList<ImageItem> previewImages;
    /**
     * PickerAdapter(1) over previewImages. It starts with selectedIndex -1 and is moved to
     * textAttrs.getTextShaderIndex() whenever the colour tab opens.
     */
    public PickerAdapter shaderAdapter;
    /**
     * Assigned once, in the static initializer, from the third StringDecoder.decode call.
     */
    public static final String sharedLookupKey;
    // by gravity: centre, left, right, top, bottom (as TextArtworkItem places the text)
    public final int[] gravityViewIds = {
            2131362385, 2131362384, 2131362386, 2131362387, 2131362388
    };

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Runs when the class is loaded, so the field is set before any instance exists.
        sharedLookupKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Each case id is the id that onCreateView looked up for the clicked view. The five tab
        // branches share one pattern: make one panel visible, hide the other three, set the edit
        // text's focusability and call updateIconBackgrounds with the pressed icon so only that
        // tab looks selected.
        switch (v.getId()) {
            // The id bound as colorTab. This branch shows the colour panel and refreshes its
            // controls from model so that they match edits made elsewhere.
            case 2131362366: {
                // Posts MarginRefreshRunnable to run after this click has been handled, then
                // dismisses the soft keyboard right away using the clicked view's window token.
                hideKeyboardDeferred();
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                ((ScrollView) ((MainPanelBinding) binding.colorPanel).panel).setVisibility(View.VISIBLE);
                ((LinearLayout) ((ColorPanelBinding) binding.fontPanel).panel).setVisibility(View.GONE);
                ((StylePanelBinding) binding.stylePanel).panel.setVisibility(View.GONE);
                ((ExtraPanelBinding) binding.extraPanel).panel.setVisibility(View.GONE);
                // The text field is hidden while a panel is open. Removing focusability as well
                // keeps it from taking focus and raising the keyboard again.
                setEditTextEnabled(false);

                updateIconBackgrounds((ImageView) binding.colorTab);

                ((SeekBar) ((MainPanelBinding) binding.colorPanel).backgroundAlphaSeek).setProgress(model.textAttrs.getBackgroundAlpha());
                ((SeekBar) ((MainPanelBinding) binding.colorPanel).textAlphaSeek).setProgress(model.textAttrs.getTextAlpha());
                ((PhotoEditText) binding.editText).setVisibility(View.GONE);

                // Re-selects the shader thumbnail from the model each time the tab opens. A
                // negative index leaves no thumbnail selected, matching the -1 the adapter starts
                // with.
                shaderAdapter.setSelectedIndex(model.textAttrs.getTextShaderIndex());
                ((AppCompatCheckBox) ((MainPanelBinding) binding.colorPanel).showBackgroundCheck).setChecked(model.textAttrs.isShowBackground());
                break;
            }
            // The id bound as fontTab. It shows the font panel and syncs both grids: fontAdapter
            // from the font index, and swatchAdapter by hand below.
            case 2131362383: {
                hideKeyboardDeferred();
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                ((ScrollView) ((MainPanelBinding) binding.colorPanel).panel).setVisibility(View.GONE);
                ((StylePanelBinding) binding.stylePanel).panel.setVisibility(View.GONE);
                ((LinearLayout) ((ColorPanelBinding) binding.fontPanel).panel).setVisibility(View.VISIBLE);
                ((ExtraPanelBinding) binding.extraPanel).panel.setVisibility(View.GONE);
                setEditTextEnabled(false);

                updateIconBackgrounds((ImageView) binding.fontTab);

                ((PhotoEditText) binding.editText).setVisibility(View.GONE);
                // fontAdapter is selected by getFontIndex() here but by getTextShadowIndex() in
                // onViewCreated, so its position depends on which of these paths ran last.
                fontAdapter.setSelectedPosition(model.textAttrs.getFontIndex());
                // move the swatch selection to the font index and refresh the old and new rows
                OptionAdapter swatches = swatchAdapter;
                // For example, previous 2 and fontIndex -1 set the position to 0 and refresh rows
                // 2 and 0. Equal values change nothing, and a negative previous skips that refresh
                // so notifyItemChanged is never given -1.
                int fontIndex = model.textAttrs.getFontIndex();
                int previous = swatches.selectedPosition;
                if (previous != fontIndex) {
                    if (fontIndex < 0) {
                        swatches.selectedPosition = 0;
                    } else {
                        swatches.selectedPosition = fontIndex;
                    }
                    if (previous >= 0) {
                        swatches.notifyItemChanged(previous);
                    }
                    int current = swatches.selectedPosition;
                    if (current >= 0) {
                        swatches.notifyItemChanged(current);
                    }
                }
                break;
            }
            // The id bound as keyboardTab. It toggles the soft keyboard, hiding it if it is
            // showing and showing it if not, and then always returns to text editing: the field is
            // made focusable, shown and focused, all panels are hidden and the toolbar's bottom
            // margin is reset to 0.
            case 2131362399: {
                // AppContext reports whether the keyboard is currently on screen, and that answer
                // picks between the hide branch and the show branch.
                boolean x = AppContext.isSoftInputVisible(getActivity());
                if (x) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        Window window = activity.getWindow();
                        if (window != null) {
                            View vwf = window.getCurrentFocus();
                            // hideSoftInputFromWindow needs a window token. When nothing in the
                            // activity has focus, a view is borrowed or created so that one is
                            // available.
                            if (vwf == null) {
                                View dView = window.getDecorView();
                                // The tag lets a later press reuse the helper view instead of
                                // adding another one to the decor view.
                                vwf = dView.findViewWithTag("keyboardTagView");
                                if (vwf == null) {
                                    // addView(view, 0, 0) attaches the helper EditText with zero
                                    // width and height, so it can take focus and supply a token
                                    // while staying invisible. The decor view is assumed to be a
                                    // ViewGroup.
                                    vwf = new EditText(window.getContext());
                                    vwf.setTag("keyboardTagView");
                                    ((ViewGroup)dView).addView(vwf, 0, 0);
                                }
                                vwf.requestFocus();
                            }
                            // The service is taken from the application context rather than from
                            // the activity. The null check covers the case where no input method
                            // service is returned.
                            InputMethodManager imm = (InputMethodManager) AppContext.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null)
                                imm.hideSoftInputFromWindow(vwf.getWindowToken(), 0);
                        }
                    }
                } else {
                    FragmentActivity activity = getActivity();
                    // Checks keyboard visibility a second time before calling toggleSoftInput,
                    // because toggling while it is visible would hide it rather than show it.
                    if (activity != null && !AppContext.isSoftInputVisible(activity)) {
                        InputMethodManager imm = (InputMethodManager) AppContext.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                            imm.toggleSoftInput(0, 0);
                    }
                }
                // Runs in both branches, so the text field is always visible, focusable and
                // focused after this tab is pressed.
                setEditTextEnabled(true);
                ((PhotoEditText) binding.editText).setVisibility(View.VISIBLE);
                ((PhotoEditText) binding.editText).requestFocus();

                updateIconBackgrounds((ImageView) binding.keyboardTab);

                ((ScrollView) ((MainPanelBinding) binding.colorPanel).panel).setVisibility(View.GONE);
                ((StylePanelBinding) binding.stylePanel).panel.setVisibility(View.GONE);
                ((LinearLayout) ((ColorPanelBinding) binding.fontPanel).panel).setVisibility(View.GONE);
                ((ExtraPanelBinding) binding.extraPanel).panel.setVisibility(View.GONE);

                // Assumes the toolbar sits in a ConstraintLayout. Setting the params back and
                // calling invalidate applies a zero bottom margin, undoing whatever offset has
                // been set elsewhere.
                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) ((LinearLayout) binding.toolbar).getLayoutParams();
                layoutParams1.bottomMargin = 0;
                ((LinearLayout) binding.toolbar).setLayoutParams(layoutParams1);
                ((LinearLayout) binding.toolbar).invalidate();

                break;
            }
            // The id bound as styleTab. It only switches panels; the style controls keep the
            // values set in onViewCreated or by their own listeners.
            case 2131362447: {
                hideKeyboardDeferred();
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                ((ScrollView) ((MainPanelBinding) binding.colorPanel).panel).setVisibility(View.GONE);
                ((LinearLayout) ((ColorPanelBinding) binding.fontPanel).panel).setVisibility(View.GONE);
                ((StylePanelBinding) binding.stylePanel).panel.setVisibility(View.VISIBLE);
                ((ExtraPanelBinding) binding.extraPanel).panel.setVisibility(View.GONE);
                ((PhotoEditText) binding.editText).setVisibility(View.GONE);
                setEditTextEnabled(false);

                updateIconBackgrounds((ImageView) binding.styleTab);
                break;
            }
            // The id bound as extraTab. Before the panel is shown, the padding and border seek
            // bars are reloaded from the model.
            case 2131362403: {
                hideKeyboardDeferred();
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                ((ScrollView) ((MainPanelBinding) binding.colorPanel).panel).setVisibility(View.GONE);
                ((LinearLayout) ((ColorPanelBinding) binding.fontPanel).panel).setVisibility(View.GONE);
                ((StylePanelBinding) binding.stylePanel).panel.setVisibility(View.GONE);
                ((ExtraPanelBinding) binding.extraPanel).panel.setVisibility(View.VISIBLE);
                ((ExtraPanelBinding) binding.extraPanel).paddingWidthSeek.setProgress(model.textAttrs.getPaddingWidth());
                ((ExtraPanelBinding) binding.extraPanel).paddingHeightSeek.setProgress(model.textAttrs.getPaddingHeight());
                ((ExtraPanelBinding) binding.extraPanel).borderSeek.setProgress(model.textAttrs.getBackgroundBorder());
                ((PhotoEditText) binding.editText).setVisibility(View.GONE);
                setEditTextEnabled(false);

                updateIconBackgrounds((ImageView) binding.extraTab);
                break;
            }
            // The id bound as closeTab. A non-empty text is committed and a null or empty text is
            // discarded; both paths hide the keyboard first and then dismiss the dialog.
            case 2131362426: {
                // The text is checked before isEmpty is called, so a model whose text is null
                // takes the discard path rather than throwing.
                if (model.textAttrs.getText() != null && !model.textAttrs.getText().isEmpty()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    listener.commitChange();
                    dismiss();
                } else {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    listener.discardChange();
                    dismiss();
                }
                break;
            }
            // The id onCreateView requires as swatchTitle. It swaps the two label colours so the
            // swatch title takes the colour given to active items, then shows swatchList and hides
            // fontList.
            case 2131363186: {
                ((TextView) ((ColorPanelBinding) binding.fontPanel).fontTab).setTextColor(getResources().getColor(2131099713));
                ((TextView) ((ColorPanelBinding) binding.fontPanel).swatchTab).setTextColor(getResources().getColor(2131099704));
                ((RecyclerView) ((ColorPanelBinding) binding.fontPanel).swatchList).setVisibility(View.VISIBLE);
                ((RecyclerView) ((ColorPanelBinding) binding.fontPanel).fontList).setVisibility(View.GONE);
                break;
            }
            // The id onCreateView requires as fontTitle. It mirrors the previous branch: the
            // labels swap colours back, fontList becomes visible and swatchList is hidden.
            case 2131363237: {
                ((TextView) ((ColorPanelBinding) binding.fontPanel).fontTab).setTextColor(getResources().getColor(2131099704));
                ((TextView) ((ColorPanelBinding) binding.fontPanel).swatchTab).setTextColor(getResources().getColor(2131099713));
                ((RecyclerView) ((ColorPanelBinding) binding.fontPanel).swatchList).setVisibility(View.GONE);
                ((RecyclerView) ((ColorPanelBinding) binding.fontPanel).fontList).setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Controls only focusability and clickability. The field's enabled state is set separately in
     * onViewCreated from canModifyText().
     */
    public final void setEditTextEnabled(boolean enabled) {
        ((PhotoEditText) binding.editText).setFocusable(enabled);
        ((PhotoEditText) binding.editText).setFocusableInTouchMode(enabled);
        ((PhotoEditText) binding.editText).setClickable(enabled);
    }

    /**
     * new Handler() binds to the looper of the calling thread, here the main thread from click
     * handling. The runnable therefore runs after the current event has finished.
     */
    public final void hideKeyboardDeferred() {
        new Handler().post(new MarginRefreshRunnable(this, 0));
    }

    /**
     * Compares icons by reference against tabIcons. The selected icon gets one of two drawables
     * depending on a permission flag in textAttrs, and every other icon gets a third, neutral
     * drawable.
     */
    public final void updateIconBackgrounds(ImageView selectedIcon) {
        for (ImageView icon : tabIcons) {
            if (icon == selectedIcon) {
                // The keyboard tab's look follows canModifyText(). The continue skips the
                // canModifyStyle() test that applies to every other selected tab.
                if (selectedIcon.getId() == 2131362399) {
                    if (model.textAttrs.canModifyText())
                        icon.setBackground(ContextCompat.getDrawable(getContext(), 2131231194));
                    else
                        icon.setBackground(ContextCompat.getDrawable(getContext(), 2131231195));
                    continue;
                }
                if (model.textAttrs.canModifyStyle())
                    icon.setBackground(ContextCompat.getDrawable(getContext(), 2131231194));
                else
                    icon.setBackground(ContextCompat.getDrawable(getContext(), 2131231195));

            } else {
                // Calls getContext() for each icon, so this must run while the fragment is
                // attached or ContextCompat.getDrawable receives null.
                icon.setBackground(ContextCompat.getDrawable(getContext(), 2131231196));
            }
        }

    }

    /**
     * Called from textColorAdapter when a swatch is picked. The model takes the colour, whether or
     * not color.enabled is set.
     */
    @Override
    public final void onColorSelected(ColorItem2 color) {
        if (color.enabled) {
            model.textAttrs.setTextColor(color.color);
            // Clearing textShader lets the solid colour show instead of any image shader chosen
            // earlier.
            model.textShader = null;
        } else {
            model.textAttrs.setTextColor(color.color);
            model.textShader = null;
        }
        // Tells the host to redraw with the new colour.
        listener.notifyChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container, as a DialogFragment expects. The root must be a
        // ConstraintLayout because it is cast to one below.
        View viewHierarchy = inflater.inflate(2131558464, container, false);
        // The ids of the views being looked up are recorded as the lookup goes. root holds the
        // current top-level id, while i, fontMissingId, extraMissingId and styleMissingId hold the
        // current id inside each panel, so the failure path can name the view that was missing.
        int root = 2131362125;
        PhotoEditText editText = (PhotoEditText) EventLogger.findChildViewById(viewHierarchy, 2131362125);
        // Each successful lookup nests one level deeper. A null result skips past the rest of its
        // group to the throw for that group, and the labelled breaks send top-level misses to the
        // final throw.
        bindViews: {
            if (editText != null) {
                root = 2131362366;
                ImageView colorTab = (ImageView) EventLogger.findChildViewById(viewHierarchy, 2131362366);
                if (colorTab != null) {
                    root = 2131362383;
                    ImageView fontTab = (ImageView) EventLogger.findChildViewById(viewHierarchy, 2131362383);
                    if (fontTab != null) {
                        root = 2131362399;
                        ImageView keyboardTab = (ImageView) EventLogger.findChildViewById(viewHierarchy, 2131362399);
                        if (keyboardTab != null) {
                            root = 2131362403;
                            ImageView extraTab = (ImageView) EventLogger.findChildViewById(viewHierarchy, 2131362403);
                            if (extraTab != null) {
                                root = 2131362426;
                                ImageView closeTab = (ImageView) EventLogger.findChildViewById(viewHierarchy, 2131362426);
                                if (closeTab != null) {
                                    root = 2131362447;
                                    ImageView styleTab = (ImageView) EventLogger.findChildViewById(viewHierarchy, 2131362447);
                                    if (styleTab != null) {
                                        root = 2131362480;
                                        View colorPanelView = EventLogger.findChildViewById(viewHierarchy, 2131362480);
                                        if (colorPanelView != null) {
                                            // Children of the colour panel are looked up inside
                                            // colorPanelView, not the whole hierarchy, so ids
                                            // shared with other panels cannot be confused.
                                            int i = 2131361943;
                                            AppCompatCheckBox backgroundCheck = (AppCompatCheckBox) EventLogger.findChildViewById(colorPanelView, 2131361943);
                                            if (backgroundCheck != null) {
                                                i = 2131361946;
                                                AppCompatCheckBox shaderCheck = (AppCompatCheckBox) EventLogger.findChildViewById(colorPanelView, 2131361946);
                                                if (shaderCheck != null) {
                                                    i = 2131362899;
                                                    RecyclerView backgroundColorList = (RecyclerView) EventLogger.findChildViewById(colorPanelView, 2131362899);
                                                    if (backgroundColorList != null) {
                                                        i = 2131362901;
                                                        RecyclerView textColorList = (RecyclerView) EventLogger.findChildViewById(colorPanelView, 2131362901);
                                                        if (textColorList != null) {
                                                            i = 2131362916;
                                                            RecyclerView shaderList = (RecyclerView) EventLogger.findChildViewById(colorPanelView, 2131362916);
                                                            if (shaderList != null) {
                                                                i = 2131362990;
                                                                SeekBar backgroundAlphaSeek = (SeekBar) EventLogger.findChildViewById(colorPanelView, 2131362990);
                                                                if (backgroundAlphaSeek != null) {
                                                                    i = 2131362992;
                                                                    SeekBar textAlphaSeek = (SeekBar) EventLogger.findChildViewById(colorPanelView, 2131362992);
                                                                    if (textAlphaSeek != null) {
                                                                        // The panel root must itself be a ScrollView, or
                                                                        // this cast throws ClassCastException.
                                                                        ScrollView colorScrollView = (ScrollView) colorPanelView;
                                                                        i = 2131363154;
                                                                        TextView backgroundLabel = (TextView) EventLogger.findChildViewById(colorPanelView, 2131363154);
                                                                        if (backgroundLabel != null) {
                                                                            i = 2131363156;
                                                                            // These TextViews must exist for binding to succeed,
                                                                            // although they are not kept in the binding.
                                                                            if ((TextView) EventLogger.findChildViewById(colorPanelView, 2131363156) != null) {
                                                                                i = 2131363170;
                                                                                TextView textLabel = (TextView) EventLogger.findChildViewById(colorPanelView, 2131363170);
                                                                                if (textLabel != null) {
                                                                                    i = 2131363171;
                                                                                    if ((TextView) EventLogger.findChildViewById(colorPanelView, 2131363171) != null) {
                                                                                        // colorScrollView is passed twice, once as the
                                                                                        // binding root and once as the panel field that
                                                                                        // onClick toggles.
                                                                                        MainPanelBinding colorPanel = new MainPanelBinding(colorScrollView, backgroundCheck, shaderCheck, backgroundColorList, textColorList, shaderList, backgroundAlphaSeek, textAlphaSeek, colorScrollView, backgroundLabel, textLabel);
                                                                                        View fontPanelView = EventLogger.findChildViewById(viewHierarchy, 2131362481);
                                                                                        if (fontPanelView != null) {
                                                                                            LinearLayout fontLayout = (LinearLayout) fontPanelView;
                                                                                            int fontMissingId = 2131362905;
                                                                                            RecyclerView swatchList = (RecyclerView) EventLogger.findChildViewById(fontPanelView, 2131362905);
                                                                                            if (swatchList != null) {
                                                                                                fontMissingId = 2131362913;
                                                                                                RecyclerView fontList = (RecyclerView) EventLogger.findChildViewById(fontPanelView, 2131362913);
                                                                                                if (fontList != null) {
                                                                                                    fontMissingId = 2131363186;
                                                                                                    TextView swatchTitle = (TextView) EventLogger.findChildViewById(fontPanelView, 2131363186);
                                                                                                    if (swatchTitle != null) {
                                                                                                        fontMissingId = 2131363237;
                                                                                                        TextView fontTitle = (TextView) EventLogger.findChildViewById(fontPanelView, 2131363237);
                                                                                                        if (fontTitle != null) {
                                                                                                            // fontLayout is passed twice, as root and as panel.
                                                                                                            // The trailing 3 is a constructor argument whose
                                                                                                            // meaning lives in ColorPanelBinding.
                                                                                                            ColorPanelBinding fontPanel = new ColorPanelBinding(fontLayout, fontLayout, swatchList, fontList, swatchTitle, fontTitle, 3);
                                                                                                            root = 2131362523;
                                                                                                            View extraPanelView = EventLogger.findChildViewById(viewHierarchy, 2131362523);
                                                                                                            // break bindExtra jumps to the break bindViews after
                                                                                                            // this block, which leaves for the final throw with
                                                                                                            // root set to the id that failed: the extra panel,
                                                                                                            // the style panel or the toolbar.
                                                                                                            bindExtra: {
                                                                                                                if (extraPanelView != null) {
                                                                                                                    int extraMissingId = 2131361944;
                                                                                                                    AppCompatRadioButton ltrRadio = (AppCompatRadioButton) EventLogger.findChildViewById(extraPanelView, 2131361944);
                                                                                                                    if (ltrRadio != null) {
                                                                                                                        extraMissingId = 2131361945;
                                                                                                                        AppCompatRadioButton rtlRadio = (AppCompatRadioButton) EventLogger.findChildViewById(extraPanelView, 2131361945);
                                                                                                                        if (rtlRadio != null) {
                                                                                                                            extraMissingId = 2131362384;
                                                                                                                            ImageView alignLeftIcon = (ImageView) EventLogger.findChildViewById(extraPanelView, 2131362384);
                                                                                                                            if (alignLeftIcon != null) {
                                                                                                                                extraMissingId = 2131362385;
                                                                                                                                ImageView alignCenterHorizontalIcon = (ImageView) EventLogger.findChildViewById(extraPanelView, 2131362385);
                                                                                                                                if (alignCenterHorizontalIcon != null) {
                                                                                                                                    extraMissingId = 2131362386;
                                                                                                                                    ImageView alignRightIcon = (ImageView) EventLogger.findChildViewById(extraPanelView, 2131362386);
                                                                                                                                    if (alignRightIcon != null) {
                                                                                                                                        extraMissingId = 2131362387;
                                                                                                                                        ImageView alignTopIcon = (ImageView) EventLogger.findChildViewById(extraPanelView, 2131362387);
                                                                                                                                        if (alignTopIcon != null) {
                                                                                                                                            extraMissingId = 2131362388;
                                                                                                                                            ImageView alignCenterVerticalIcon = (ImageView) EventLogger.findChildViewById(extraPanelView, 2131362388);
                                                                                                                                            if (alignCenterVerticalIcon != null) {
                                                                                                                                                extraMissingId = 2131362991;
                                                                                                                                                MySeekbar borderSeek = (MySeekbar) EventLogger.findChildViewById(extraPanelView, 2131362991);
                                                                                                                                                if (borderSeek != null) {
                                                                                                                                                    extraMissingId = 2131362993;
                                                                                                                                                    MySeekbar letterSpacingSeek = (MySeekbar) EventLogger.findChildViewById(extraPanelView, 2131362993);
                                                                                                                                                    if (letterSpacingSeek != null) {
                                                                                                                                                        extraMissingId = 2131362994;
                                                                                                                                                        MySeekbar lineSpacingSeek = (MySeekbar) EventLogger.findChildViewById(extraPanelView, 2131362994);
                                                                                                                                                        if (lineSpacingSeek != null) {
                                                                                                                                                            extraMissingId = 2131362995;
                                                                                                                                                            MySeekbar paddingWidthSeek = (MySeekbar) EventLogger.findChildViewById(extraPanelView, 2131362995);
                                                                                                                                                            if (paddingWidthSeek != null) {
                                                                                                                                                                extraMissingId = 2131362996;
                                                                                                                                                                MySeekbar paddingHeightSeek = (MySeekbar) EventLogger.findChildViewById(extraPanelView, 2131362996);
                                                                                                                                                                if (paddingHeightSeek != null) {
                                                                                                                                                                    // The extra panel root must be a ScrollView for this
                                                                                                                                                                    // cast to succeed.
                                                                                                                                                                    ScrollView extraScrollView = (ScrollView) extraPanelView;
                                                                                                                                                                    extraMissingId = 2131363155;
                                                                                                                                                                    TextView borderValue = (TextView) EventLogger.findChildViewById(extraPanelView, 2131363155);
                                                                                                                                                                    if (borderValue != null) {
                                                                                                                                                                        extraMissingId = 2131363199;
                                                                                                                                                                        TextView letterSpacingValue = (TextView) EventLogger.findChildViewById(extraPanelView, 2131363199);
                                                                                                                                                                        if (letterSpacingValue != null) {
                                                                                                                                                                            extraMissingId = 2131363200;
                                                                                                                                                                            TextView lineSpacingValue = (TextView) EventLogger.findChildViewById(extraPanelView, 2131363200);
                                                                                                                                                                            if (lineSpacingValue != null) {
                                                                                                                                                                                extraMissingId = 2131363203;
                                                                                                                                                                                if ((TextView) EventLogger.findChildViewById(extraPanelView, 2131363203) != null) {
                                                                                                                                                                                    extraMissingId = 2131363212;
                                                                                                                                                                                    TextView paddingWidthValue = (TextView) EventLogger.findChildViewById(extraPanelView, 2131363212);
                                                                                                                                                                                    if (paddingWidthValue != null) {
                                                                                                                                                                                        extraMissingId = 2131363213;
                                                                                                                                                                                        TextView paddingHeightValue = (TextView) EventLogger.findChildViewById(extraPanelView, 2131363213);
                                                                                                                                                                                        if (paddingHeightValue != null) {
                                                                                                                                                                                            extraMissingId = 2131363229;
                                                                                                                                                                                            if ((TextView) EventLogger.findChildViewById(extraPanelView, 2131363229) != null) {
                                                                                                                                                                                                // Built only after every extra-panel child has been
                                                                                                                                                                                                // found, including the unused TextViews checked just
                                                                                                                                                                                                // above.
                                                                                                                                                                                                ExtraPanelBinding extraPanel = new ExtraPanelBinding(extraScrollView, ltrRadio, rtlRadio, alignLeftIcon, alignCenterHorizontalIcon, alignRightIcon, alignTopIcon, alignCenterVerticalIcon, borderSeek, letterSpacingSeek, lineSpacingSeek, paddingWidthSeek, paddingHeightSeek, extraScrollView, borderValue, letterSpacingValue, lineSpacingValue, paddingWidthValue, paddingHeightValue);
                                                                                                                                                                                                root = 2131362538;
                                                                                                                                                                                                View stylePanelView = EventLogger.findChildViewById(viewHierarchy, 2131362538);
                                                                                                                                                                                                if (stylePanelView != null) {
                                                                                                                                                                                                    int styleMissingId = 2131361942;
                                                                                                                                                                                                    AppCompatCheckBox autoFillCheck = (AppCompatCheckBox) EventLogger.findChildViewById(stylePanelView, 2131361942);
                                                                                                                                                                                                    if (autoFillCheck != null) {
                                                                                                                                                                                                        styleMissingId = 2131362346;
                                                                                                                                                                                                        ImageView alignCenterIcon = (ImageView) EventLogger.findChildViewById(stylePanelView, 2131362346);
                                                                                                                                                                                                        if (alignCenterIcon != null) {
                                                                                                                                                                                                            styleMissingId = 2131362347;
                                                                                                                                                                                                            ImageView alignOppositeIcon = (ImageView) EventLogger.findChildViewById(stylePanelView, 2131362347);
                                                                                                                                                                                                            if (alignOppositeIcon != null) {
                                                                                                                                                                                                                styleMissingId = 2131362348;
                                                                                                                                                                                                                ImageView alignNormalIcon = (ImageView) EventLogger.findChildViewById(stylePanelView, 2131362348);
                                                                                                                                                                                                                if (alignNormalIcon != null) {
                                                                                                                                                                                                                    styleMissingId = 2131362448;
                                                                                                                                                                                                                    ImageView boldIcon = (ImageView) EventLogger.findChildViewById(stylePanelView, 2131362448);
                                                                                                                                                                                                                    if (boldIcon != null) {
                                                                                                                                                                                                                        styleMissingId = 2131362449;
                                                                                                                                                                                                                        ImageView strikeIcon = (ImageView) EventLogger.findChildViewById(stylePanelView, 2131362449);
                                                                                                                                                                                                                        if (strikeIcon != null) {
                                                                                                                                                                                                                            styleMissingId = 2131362450;
                                                                                                                                                                                                                            ImageView strokeIcon = (ImageView) EventLogger.findChildViewById(stylePanelView, 2131362450);
                                                                                                                                                                                                                            if (strokeIcon != null) {
                                                                                                                                                                                                                                styleMissingId = 2131362451;
                                                                                                                                                                                                                                ImageView underlineIcon = (ImageView) EventLogger.findChildViewById(stylePanelView, 2131362451);
                                                                                                                                                                                                                                if (underlineIcon != null) {
                                                                                                                                                                                                                                    styleMissingId = 2131362997;
                                                                                                                                                                                                                                    MySeekbar strokeWidthSeek = (MySeekbar) EventLogger.findChildViewById(stylePanelView, 2131362997);
                                                                                                                                                                                                                                    if (strokeWidthSeek != null) {
                                                                                                                                                                                                                                        styleMissingId = 2131362998;
                                                                                                                                                                                                                                        MySeekbar textSizeSeek = (MySeekbar) EventLogger.findChildViewById(stylePanelView, 2131362998);
                                                                                                                                                                                                                                        if (textSizeSeek != null) {
                                                                                                                                                                                                                                            styleMissingId = 2131362999;
                                                                                                                                                                                                                                            MySeekbar skewSeek = (MySeekbar) EventLogger.findChildViewById(stylePanelView, 2131362999);
                                                                                                                                                                                                                                            if (skewSeek != null) {
                                                                                                                                                                                                                                                ScrollView styleScrollView = (ScrollView) stylePanelView;
                                                                                                                                                                                                                                                styleMissingId = 2131363239;
                                                                                                                                                                                                                                                TextView skewValue = (TextView) EventLogger.findChildViewById(stylePanelView, 2131363239);
                                                                                                                                                                                                                                                if (skewValue != null) {
                                                                                                                                                                                                                                                    styleMissingId = 2131363243;
                                                                                                                                                                                                                                                    TextView strokeWidthValue = (TextView) EventLogger.findChildViewById(stylePanelView, 2131363243);
                                                                                                                                                                                                                                                    if (strokeWidthValue != null) {
                                                                                                                                                                                                                                                        styleMissingId = 2131363250;
                                                                                                                                                                                                                                                        TextView textSizeValue = (TextView) EventLogger.findChildViewById(stylePanelView, 2131363250);
                                                                                                                                                                                                                                                        if (textSizeValue != null) {
                                                                                                                                                                                                                                                            StylePanelBinding stylePanel = new StylePanelBinding(styleScrollView, autoFillCheck, alignCenterIcon, alignOppositeIcon, alignNormalIcon, boldIcon, strikeIcon, strokeIcon, underlineIcon, strokeWidthSeek, textSizeSeek, skewSeek, styleScrollView, skewValue, strokeWidthValue, textSizeValue);
                                                                                                                                                                                                                                                            root = 2131362649;
                                                                                                                                                                                                                                                            LinearLayout toolbar = (LinearLayout) EventLogger.findChildViewById(viewHierarchy, 2131362649);
                                                                                                                                                                                                                                                            if (toolbar != null) {
                                                                                                                                                                                                                                                                // The inflated root must be a ConstraintLayout. It
                                                                                                                                                                                                                                                                // is both stored in the binding and returned as the
                                                                                                                                                                                                                                                                // fragment's view.
                                                                                                                                                                                                                                                                ConstraintLayout constraintLayout = (ConstraintLayout) viewHierarchy;
                                                                                                                                                                                                                                                                // binding is assigned only here, on full success. On
                                                                                                                                                                                                                                                                // any failure the method throws before this line, so
                                                                                                                                                                                                                                                                // binding keeps its earlier value.
                                                                                                                                                                                                                                                                binding = new DialogBinding(constraintLayout, editText, colorTab, fontTab, keyboardTab, extraTab, closeTab, styleTab, colorPanel, fontPanel, extraPanel, stylePanel, toolbar, 2);
                                                                                                                                                                                                                                                                return constraintLayout;
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                            // Reached when the toolbar is missing. root still
                                                                                                                                                                                                                                                            // holds the toolbar's id, so the final throw reports
                                                                                                                                                                                                                                                            // it.
                                                                                                                                                                                                                                                            break bindExtra;
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                    // getResourceName gives the full resource name of
                                                                                                                                                                                                    // the missing style child. It is appended to a
                                                                                                                                                                                                    // decoded prefix and thrown as NullPointerException,
                                                                                                                                                                                                    // so the layout mismatch shows up at inflation time.
                                                                                                                                                                                                    String resourceName = stylePanelView.getResources().getResourceName(styleMissingId);
                                                                                                                                                                                                    String message = StringDecoder.decode(new byte[]{}, new byte[]{}).concat(resourceName);
                                                                                                                                                                                                    throw new NullPointerException(message);
                                                                                                                                                                                                }
                                                                                                                                                                                                // Reached when the style panel itself is missing.
                                                                                                                                                                                                // root was set to its id just before the lookup.
                                                                                                                                                                                                break bindExtra;
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                    // Reports the first missing child of the extra
                                                                                                                    // panel, using the id last stored in extraMissingId.
                                                                                                                    String resourceName = extraPanelView.getResources().getResourceName(extraMissingId);
                                                                                                                    String message = StringDecoder.decode(new byte[]{}, new byte[]{}).concat(resourceName);
                                                                                                                    throw new NullPointerException(message);
                                                                                                                }
                                                                                                            }
                                                                                                            // Reached when the extra panel view is missing or a
                                                                                                            // later top-level lookup failed. In both cases root
                                                                                                            // already names the failing id.
                                                                                                            break bindViews;
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            // Reports the first missing child of the font panel,
                                                                                            // using fontMissingId.
                                                                                            String resourceName = fontPanelView.getResources().getResourceName(fontMissingId);
                                                                                            String message = StringDecoder.decode(new byte[]{}, new byte[]{}).concat(resourceName);
                                                                                            throw new NullPointerException(message);
                                                                                        }
                                                                                        // The font panel itself was not found, so root is
                                                                                        // pointed at its id for the final throw.
                                                                                        root = 2131362481;
                                                                                        break bindViews;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Reports the first missing child of the colour panel,
                                            // using the id last stored in i.
                                            String resourceName = colorPanelView.getResources().getResourceName(i);
                                            String message = StringDecoder.decode(new byte[]{}, new byte[]{}).concat(resourceName);
                                            throw new NullPointerException(message);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared failure path for every top-level lookup. For example, if styleTab is absent, root
        // holds the id last assigned before that lookup, and its resource name ends the exception
        // message.
        String resourceName = viewHierarchy.getResources().getResourceName(root);
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}).concat(resourceName);
        throw new NullPointerException(message);
    }

    /**
     * Restyles the dialog window on every start. The dialog always sits at the bottom, spans the
     * full width, has no dim and lets touches outside it pass through to the editor behind.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // From API 30 (Android R) the status bar is hidden through WindowInsetsController and
            // WindowHelper adjusts the window. Older versions only get a full-width, wrap-height
            // layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController windowInsetsController = window.getInsetsController();
                if (windowInsetsController != null) {
                    windowInsetsController.hide(WindowInsets.Type.statusBars());
                }
                WindowHelper.adjustDialogWindow(window);
            } else {
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT. Width fills the screen and height
                // follows the content.
                window.setLayout(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            // Forces full width again on every version, after the version-specific setup above.
            layoutParams.width = -1;
            window.setAttributes(layoutParams);
            // A transparent background lets the dialog layout supply its own look, with no default
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // FLAG_NOT_TOUCH_MODAL sends touches outside the dialog to the windows behind it, so
            // the underlying canvas stays usable while the dialog is open.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            // Removing FLAG_DIM_BEHIND keeps the content behind the dialog at full brightness.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }



    /**
     * Needs a non-null binding from onCreateView and an attached activity; getActivity(),
     * getDialog() and getView() are used without null checks below. Steps run in order: build
     * adapters, choose the model, wire clicks and listeners, then copy model values into the
     * controls.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tries assets numbered 1 through 34. A file that fails to open or decode is skipped
        // without notice, so the list can be shorter than 34 and later items move down in
        // position.
        ArrayList<ImageItem> previewList = new ArrayList<>();
        for (int i = 0; i < 34; i++) {
            try {
                // The asset path is a decoded prefix, then the number i + 1, then a decoded
                // suffix, so loop index 0 opens asset number 1.
                Bitmap imageBitmap = BitmapFactory.decodeStream(getContext().getAssets().open(StringDecoder.decode(new byte[]{}, new byte[]{}) + (i + 1) + StringDecoder.decode(new byte[]{}, new byte[]{})));

                Resources resources = getResources();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, imageBitmap);
                previewList.add(new ImageItem(bitmapDrawable));
            } catch (Exception ignored) {
            }
        }
        // The list is kept on the fragment and later handed to shaderAdapter as its items.
        previewImages = previewList;

        // The return value is discarded. The following calls reach the context again through
        // getContext().
        getContext();
        ((RecyclerView) ((MainPanelBinding) binding.colorPanel).textColorList).setLayoutManager(new MyLinearLayoutManager(0, false));
        getContext();
        textColorAdapter = new TextColorAdapter(this);
        ((RecyclerView) ((MainPanelBinding) binding.colorPanel).textColorList).setAdapter(textColorAdapter);
        ((RecyclerView) ((MainPanelBinding) binding.colorPanel).textColorList).setVisibility(View.VISIBLE);

        getContext();
        ((RecyclerView) ((MainPanelBinding) binding.colorPanel).backgroundColorList).setLayoutManager(new MyLinearLayoutManager(0, false));
        getContext();
        // The fragment field is set directly to this fragment, and the items list is filled by
        // hand instead of through a constructor.
        PickerAdapter colorAdapter = new PickerAdapter(0);
        colorAdapter.items = new ArrayList<>();
        colorAdapter.fragment = this;
        // FilterPresets supplies colour strings that Color.parseColor must accept; a malformed
        // entry throws IllegalArgumentException here.
        ArrayList colors = FilterPresets.backgroundColors();
        // The bound size() - 2 leaves out the last two entries. For example, 12 presets give 10
        // colour items, and a list of two or fewer gives none. Every item starts with enabled =
        // true.
        for (int i = 0; i < colors.size() - 2; i++) {
            ArrayList items = colorAdapter.items;
            int parsedColor = Color.parseColor((String) colors.get(i));
            ColorItem colorItem = new ColorItem();
            colorItem.color = parsedColor;
            colorItem.enabled = true;
            items.add(colorItem);
        }
        // The list is complete before the adapter is attached, so no change notification is
        // needed.
        backgroundColorAdapter = colorAdapter;
        ((RecyclerView) ((MainPanelBinding) binding.colorPanel).backgroundColorList).setAdapter(backgroundColorAdapter);
        ((RecyclerView) ((MainPanelBinding) binding.colorPanel).backgroundColorList).setVisibility(View.VISIBLE);

        getContext();
        ((RecyclerView) ((ColorPanelBinding) binding.fontPanel).swatchList).setLayoutManager(new MyGridLayoutManager(4));
        // Both grids use MyGridLayoutManager(4). The swatch adapter is built over
        // ResourceTables.emptyIndices, and host points back at this fragment.
        swatchAdapter = new OptionAdapter(getContext(), ResourceTables.emptyIndices);
        swatchAdapter.host = this;
        ((RecyclerView) ((ColorPanelBinding) binding.fontPanel).swatchList).setAdapter(swatchAdapter);

        getContext();
        ((RecyclerView) ((ColorPanelBinding) binding.fontPanel).fontList).setLayoutManager(new MyGridLayoutManager(4));
        // The font grid is built over TextStyle.getShadowPresets() and given the same host
        // back-reference.
        fontAdapter = new OptionAdapter(getContext(), TextStyle.getShadowPresets());
        fontAdapter.host = this;
        ((RecyclerView) ((ColorPanelBinding) binding.fontPanel).fontList).setAdapter(fontAdapter);

        getContext();
        ArrayList images = previewImages;
        // The shader adapter's fragment field holds a CallbackDispatcher wrapping this fragment,
        // not the fragment itself as in the colour adapter.
        CallbackDispatcher shaderCallback = new CallbackDispatcher(this, 3);
        PickerAdapter imageAdapter = new PickerAdapter(1);
        ArrayList imageItems = imageAdapter.items = new ArrayList<>();
        // This i stays in scope and is reused later as the result of the text-colour search. Its
        // starting value of -1 means no match was found.
        int i = -1;
        // -1 starts the shader list with nothing selected, until setSelectedIndex is called
        // further down.
        imageAdapter.selectedIndex = -1;
        imageAdapter.fragment = shaderCallback;
        imageItems.addAll(images);
        shaderAdapter = imageAdapter;
        ((RecyclerView) ((MainPanelBinding) binding.colorPanel).shaderList).setAdapter(imageAdapter);

        // The layout listener goes on the activity's decor view, so it sees layout changes of the
        // whole window. It is skipped when the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            View decorView = getActivity().getWindow().getDecorView();
            LayoutListener layoutListener = new LayoutListener(this, decorView, 0);
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        // A model assigned before this point is kept. Only a null model is replaced with a
        // default, and every read of model.textAttrs below depends on this step.
        if (model == null)
            model = TextStyle.createDefault();
        ((PhotoEditText) binding.editText).setTextFragment(this);
        ((PhotoEditText) binding.editText).setText(model.textAttrs.getText());
        // This order fixes the sequence updateIconBackgrounds walks. The close tab is included, so
        // it is restyled like any other tab.
        ArrayList<ImageView> tabIcons = new ArrayList<>();
        tabIcons.add((ImageView) binding.keyboardTab);
        tabIcons.add((ImageView) binding.fontTab);
        tabIcons.add((ImageView) binding.colorTab);
        tabIcons.add((ImageView) binding.styleTab);
        tabIcons.add((ImageView) binding.extraTab);
        tabIcons.add((ImageView) binding.closeTab);
        // Every panel starts hidden, so the dialog opens in text-entry mode with only the edit
        // text showing.
        this.tabIcons = tabIcons;
        ((ImageView) binding.keyboardTab).setOnClickListener(this);
        ((ImageView) binding.fontTab).setOnClickListener(this);
        ((TextView) ((ColorPanelBinding) binding.fontPanel).swatchTab).setOnClickListener(this);
        ((TextView) ((ColorPanelBinding) binding.fontPanel).fontTab).setOnClickListener(this);
        ((ImageView) binding.extraTab).setOnClickListener(this);
        ((ImageView) binding.colorTab).setOnClickListener(this);
        ((ImageView) binding.closeTab).setOnClickListener(this);
        ((ImageView) binding.styleTab).setOnClickListener(this);
        ((LinearLayout) ((ColorPanelBinding) binding.fontPanel).panel).setVisibility(View.GONE);
        ((ExtraPanelBinding) binding.extraPanel).panel.setVisibility(View.GONE);
        ((ScrollView) ((MainPanelBinding) binding.colorPanel).panel).setVisibility(View.GONE);
        ((StylePanelBinding) binding.stylePanel).panel.setVisibility(View.GONE);

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());

        // The service name comes from a decoded string, and the result is cast to
        // InputMethodManager for the tab handlers in onClick.
        inputMethodManager = (android.view.inputmethod.InputMethodManager) getActivity().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));


        // Fixed starting look for the editor field: 20 sp text, centred, with a decoded colour
        // string passed to Color.parseColor.
        PhotoEditText phototext = (PhotoEditText) binding.editText;
        phototext.requestFocus();
        phototext.setTextSize(20f);
        phototext.setTextAlignment(PhotoEditText.TEXT_ALIGNMENT_CENTER);
        phototext.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // TaskRunnable(this, 2) runs 200 ms after view creation, on the thread that owns
        // binding.root.
        binding.root.postDelayed(new TaskRunnable(this, 2), 200);

        // The keyboard tab is highlighted first, matching the initial state where every panel is
        // hidden.
        updateIconBackgrounds((ImageView) binding.keyboardTab);
        ((AppCompatCheckBox) ((MainPanelBinding) binding.colorPanel).shaderCheck).setOnCheckedChangeListener(new ToggleListener(this, 3));
        // One listener object is shared by the three text-alignment icons, and another is shared
        // by the five gravity icons below.
        TextStyleClickListener clickListener = new TextStyleClickListener(this, 0);
        ((StylePanelBinding) binding.stylePanel).alignNormalIcon.setOnClickListener(clickListener);
        ((StylePanelBinding) binding.stylePanel).alignOppositeIcon.setOnClickListener(clickListener);
        ((StylePanelBinding) binding.stylePanel).alignCenterIcon.setOnClickListener(clickListener);
        TextStyleClickListener clickListener2 = new TextStyleClickListener(this, 1);

        // Looks up each gravity id from the whole fragment view. These are the same ids
        // onCreateView bound as the extra panel's alignment icons.
        int[] gravityViewIdsLocal = gravityViewIds;
        for (int id : gravityViewIdsLocal) {
            getView().findViewById(id).setOnClickListener(clickListener2);
        }
        ((SeekBar) ((MainPanelBinding) binding.colorPanel).textAlphaSeek).setOnSeekBarChangeListener(new SeekBarListener(this, 0));
        ((PhotoEditText) binding.editText).addTextChangedListener(new TextChangeWatcher(this));
        ((AppCompatCheckBox) ((MainPanelBinding) binding.colorPanel).showBackgroundCheck).setOnCheckedChangeListener(new ToggleListener(this, 4));
        ((ExtraPanelBinding) binding.extraPanel).paddingWidthSeek.setOnSeekBarChangeListener(new EditorCallbackAdapter(this, 10));
        ((ExtraPanelBinding) binding.extraPanel).paddingHeightSeek.setOnSeekBarChangeListener(new TextBorderListener(this, 1));
        ((SeekBar) ((MainPanelBinding) binding.colorPanel).backgroundAlphaSeek).setOnSeekBarChangeListener(new SeekBarListener(this, 1));
        ((StylePanelBinding) binding.stylePanel).textSizeSeek.setOnSeekBarChangeListener(new TextSizeListener(this, 1));
        ((ExtraPanelBinding) binding.extraPanel).borderSeek.setOnSeekBarChangeListener(new TextBorderListener(this, 0));
        ((ExtraPanelBinding) binding.extraPanel).lineSpacingSeek.setOnSeekBarChangeListener(new TextSizeListener(this, 0));
        ((ExtraPanelBinding) binding.extraPanel).letterSpacingSeek.setOnSeekBarChangeListener(new ObjectWrapper(this));
        ((StylePanelBinding) binding.stylePanel).boldIcon.setOnClickListener(new TextStyleClickListener(this, 2));
        ((StylePanelBinding) binding.stylePanel).underlineIcon.setOnClickListener(new TextStyleClickListener(this, 3));
        ((StylePanelBinding) binding.stylePanel).strokeIcon.setOnClickListener(new TextStyleClickListener(this, 4));
        ((StylePanelBinding) binding.stylePanel).strikeIcon.setOnClickListener(new TextStyleClickListener(this, 5));
        ((StylePanelBinding) binding.stylePanel).strokeWidthSeek.setOnSeekBarChangeListener(new EditorRef(this));
        ((StylePanelBinding) binding.stylePanel).skewSeek.setOnSeekBarChangeListener(new ActivityHolder(this, 8));
        ((StylePanelBinding) binding.stylePanel).autoFillCheck.setOnCheckedChangeListener(new ToggleListener(this, 0));
        ((ExtraPanelBinding) binding.extraPanel).rtlRadio.setOnCheckedChangeListener(new ToggleListener(this, 1));
        ((ExtraPanelBinding) binding.extraPanel).ltrRadio.setOnCheckedChangeListener(new ToggleListener(this, 2));

        // getDialog() is assumed non-null here. The key listener receives the dialog's key events,
        // such as Back.
        getDialog().setOnKeyListener(new BackKeyListener(this));
        ((PhotoEditText) binding.editText).setEnabled(model.textAttrs.canModifyText());


        // A negative shader index means no shader, so the checkbox starts unchecked. Any index of
        // 0 or more checks it.
        if (model.textAttrs.getTextShaderIndex() < 0) {
            ((AppCompatCheckBox) ((MainPanelBinding) binding.colorPanel).shaderCheck).setChecked(false);
        } else {
            ((AppCompatCheckBox) ((MainPanelBinding) binding.colorPanel).shaderCheck).setChecked(true);
        }
        // The listeners above are already attached, so a shader listener fires if this selection
        // change reaches one.
        shaderAdapter.setSelectedIndex(model.textAttrs.getTextShaderIndex());
        int textColor = model.textAttrs.getTextColor();
        // Linear search for the first adapter colour equal to the model's text colour. For
        // example, if the list holds white, black and red and the model colour is black, i becomes
        // 1.
        int index = 0;
        for (TextColorAdapter textColorAdapter2 = textColorAdapter; index < textColorAdapter2.colors.size(); index++) {
            if (((ColorItem2) textColorAdapter2.colors.get(index)).color == textColor) {
                i = index;
                break;
            }
        }
        // i is still -1 from the shader setup when no colour matched, and the selection then falls
        // back to the first swatch.
        if (i < 0) {
            textColorAdapter.setSelectedPosition(0);
        } else {
            textColorAdapter.setSelectedPosition(i);
        }
        int backgroundColor = model.textAttrs.getBackgroundColor();
        // Selection is by colour value, so the adapter matches the stored background colour
        // against its own items.
        backgroundColorAdapter.selectById(backgroundColor);
        // Selected from the shadow index, and selected again below after the swatch update.
        fontAdapter.setSelectedPosition(model.textAttrs.getTextShadowIndex());
        if (model.textAttrs.isShowBackground()) {
            ((AppCompatCheckBox) ((MainPanelBinding) binding.colorPanel).showBackgroundCheck).setChecked(true);
        } else {
            ((AppCompatCheckBox) ((MainPanelBinding) binding.colorPanel).showBackgroundCheck).setChecked(false);
        }
        // move the swatch selection to the font index and refresh the old and new rows
        OptionAdapter swatches = swatchAdapter;
        // Same swatch synchronisation as the font tab branch of onClick. A negative font index
        // selects position 0, and row refreshes skip negative positions.
        int fontIndex = model.textAttrs.getFontIndex();
        int previous = swatches.selectedPosition;
        if (previous != fontIndex) {
            if (fontIndex < 0) {
                swatches.selectedPosition = 0;
            } else {
                swatches.selectedPosition = fontIndex;
            }
            if (previous >= 0) {
                swatches.notifyItemChanged(previous);
            }
            int current = swatches.selectedPosition;
            if (current >= 0) {
                swatches.notifyItemChanged(current);
            }
        }
        fontAdapter.setSelectedPosition(model.textAttrs.getTextShadowIndex());
        // Tints all three alignment icons with the inactive colour, then gives only the model's
        // alignment the active colour. Listeners are already attached at this point, so the
        // programmatic setProgress and setChecked calls that follow also reach them.
        TintHelper.applyTint(this, 2131099713, ((StylePanelBinding) binding.stylePanel).alignCenterIcon);
        TintHelper.applyTint(this, 2131099713, ((StylePanelBinding) binding.stylePanel).alignNormalIcon);
        TintHelper.applyTint(this, 2131099713, ((StylePanelBinding) binding.stylePanel).alignOppositeIcon);
        // ALIGN_NORMAL and ALIGN_OPPOSITE have their own icons; any other value, including
        // ALIGN_CENTER, highlights the centre icon.
        Layout.Alignment alignment = model.textAttrs.getTextAlignment();
        if (alignment.equals(Layout.Alignment.ALIGN_NORMAL)) {
            TintHelper.applyTint(this, 2131099704, ((StylePanelBinding) binding.stylePanel).alignNormalIcon);
        } else if (alignment.equals(Layout.Alignment.ALIGN_OPPOSITE)) {
            TintHelper.applyTint(this, 2131099704, ((StylePanelBinding) binding.stylePanel).alignOppositeIcon);
        } else {
            TintHelper.applyTint(this, 2131099704, ((StylePanelBinding) binding.stylePanel).alignCenterIcon);
        }
        ((StylePanelBinding) binding.stylePanel).boldIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(model.textAttrs.isBold() ? 2131099704 : 2131099713)));
        ((StylePanelBinding) binding.stylePanel).strokeIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(model.textAttrs.isStroke() ? 2131099704 : 2131099713)));
        ((StylePanelBinding) binding.stylePanel).strikeIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(model.textAttrs.isStrike() ? 2131099704 : 2131099713)));
        ((StylePanelBinding) binding.stylePanel).underlineIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(model.textAttrs.isUnderline() ? 2131099704 : 2131099713)));

        ((StylePanelBinding) binding.stylePanel).textSizeSeek.setProgress((int) model.textAttrs.getTextSize());
        ((StylePanelBinding) binding.stylePanel).textSizeValue.setText((int) model.textAttrs.getTextSize() + "");

        ((StylePanelBinding) binding.stylePanel).strokeWidthSeek.setProgress((int) (model.textAttrs.getStrokeWidth() * 100));
        ((StylePanelBinding) binding.stylePanel).strokeWidthValue.setText(model.textAttrs.getStrokeWidth() + "");
        ((StylePanelBinding) binding.stylePanel).skewSeek.setProgress((int) (50 + model.textAttrs.getSkewX() * 50));
        ((StylePanelBinding) binding.stylePanel).skewValue.setText(model.textAttrs.getSkewX() + "");
        ((StylePanelBinding) binding.stylePanel).autoFillCheck.setChecked(model.textAttrs.isAutoFill());
        ((ExtraPanelBinding) binding.extraPanel).lineSpacingSeek.setProgress((int) (model.textAttrs.getLineSpacingMultiplier() * 100));
        ((ExtraPanelBinding) binding.extraPanel).lineSpacingValue.setText(model.textAttrs.getLineSpacingMultiplier() + "");
        ((ExtraPanelBinding) binding.extraPanel).letterSpacingSeek.setProgress((int) (model.textAttrs.getLetterSpacing() * 100));
        ((ExtraPanelBinding) binding.extraPanel).letterSpacingValue.setText(model.textAttrs.getLetterSpacing() + "");
        ((ExtraPanelBinding) binding.extraPanel).borderSeek.setProgress(model.textAttrs.getBackgroundBorder());
        ((ExtraPanelBinding) binding.extraPanel).borderValue.setText(model.textAttrs.getBackgroundBorder() + "");
        ((ExtraPanelBinding) binding.extraPanel).paddingHeightSeek.setProgress(model.textAttrs.getPaddingHeight());
        ((ExtraPanelBinding) binding.extraPanel).paddingHeightValue.setText(model.textAttrs.getPaddingHeight() + "");
        ((ExtraPanelBinding) binding.extraPanel).paddingWidthSeek.setProgress(model.textAttrs.getPaddingWidth());
        ((ExtraPanelBinding) binding.extraPanel).paddingWidthValue.setText(model.textAttrs.getPaddingWidth() + "");
        // Syncs the gravity icons with the model the same way: all five are tinted inactive first,
        // then one is made active.
        TintHelper.applyTint(this, 2131099713, ((ExtraPanelBinding) binding.extraPanel).alignCenterHorizontalIcon);
        TintHelper.applyTint(this, 2131099713, ((ExtraPanelBinding) binding.extraPanel).alignRightIcon);
        TintHelper.applyTint(this, 2131099713, ((ExtraPanelBinding) binding.extraPanel).alignTopIcon);
        TintHelper.applyTint(this, 2131099713, ((ExtraPanelBinding) binding.extraPanel).alignCenterVerticalIcon);
        TintHelper.applyTint(this, 2131099713, ((ExtraPanelBinding) binding.extraPanel).alignLeftIcon);
        // Out-of-range gravity values fall back to the centre-horizontal icon. For example,
        // gravity 2 maps to the id stored at index 2 of gravityViewIds, while gravity -1 or 5
        // takes the fallback branch.
        int gravity = model.textAttrs.getGravity();
        if (gravity >= 0 && gravity < gravityViewIds.length) {
            TintHelper.applyTint(this, 2131099704, (ImageView) getView().findViewById(gravityViewIds[gravity]));
        } else {
            // The fallback tints the same icon that index 0 of gravityViewIds refers to.
            TintHelper.applyTint(this, 2131099704, ((ExtraPanelBinding) binding.extraPanel).alignCenterHorizontalIcon);
        }
        if (alignment.equals(Layout.Alignment.ALIGN_NORMAL)) {
            TintHelper.applyTint(this, 2131099704, ((StylePanelBinding) binding.stylePanel).alignNormalIcon);
        } else if (alignment.equals(Layout.Alignment.ALIGN_OPPOSITE)) {
            TintHelper.applyTint(this, 2131099704, ((StylePanelBinding) binding.stylePanel).alignOppositeIcon);
        } else {
            TintHelper.applyTint(this, 2131099704, ((StylePanelBinding) binding.stylePanel).alignCenterIcon);
        }
        ((ExtraPanelBinding) binding.extraPanel).rtlRadio.setChecked(false);
        ((ExtraPanelBinding) binding.extraPanel).ltrRadio.setChecked(false);
        // Both radios were cleared on the lines above, so exactly one ends up checked: rtlRadio
        // when isRTL() is true, otherwise ltrRadio. Each change reaches the ToggleListener
        // attached earlier.
        if (model.textAttrs.isRTL()) {
            ((ExtraPanelBinding) binding.extraPanel).rtlRadio.setChecked(true);
        } else {
            ((ExtraPanelBinding) binding.extraPanel).ltrRadio.setChecked(true);
        }
    }


}
