/*
 * Holds the views of one text-editing panel as typed fields, so callers reach them without looking
 * them up by id. The constructor only stores what it is given, in parameter order, and getRoot
 * hands the root back for the LayoutBinding contract. Nothing here finds, checks or wires a view,
 * so whoever builds the binding decides which view fills each slot.
 */
package databinding;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatRadioButton;
import com.belralin.app.utils.MySeekbar;

import layout.LayoutBinding;

/** The layout panel of TextEditDialog (layout text_edit_dialog): direction, gravity, border, spacing and padding. */
public final class ExtraPanelBinding implements LayoutBinding {
    public final ScrollView root;
    /**
     * The two direction choices are held side by side, and nothing in this class links them to
     * each other.
     */
    public final AppCompatRadioButton ltrRadio;
    public final AppCompatRadioButton rtlRadio;
    /**
     * There are five alignment icons in all: three for the horizontal axis and two for the
     * vertical one.
     */
    public final ImageView alignLeftIcon;
    public final ImageView alignCenterHorizontalIcon;
    public final ImageView alignRightIcon;
    public final ImageView alignTopIcon;
    public final ImageView alignCenterVerticalIcon;
    /**
     * These five sliders use the app's own MySeekbar type, not the platform SeekBar that the
     * colour panel uses for its alpha bars.
     */
    public final MySeekbar borderSeek;
    public final MySeekbar letterSpacingSeek;
    public final MySeekbar lineSpacingSeek;
    public final MySeekbar paddingWidthSeek;
    public final MySeekbar paddingHeightSeek;
    /**
     * This is a second ScrollView, kept apart from root, and the constructor does not relate the
     * two.
     */
    public final ScrollView panel;
    public final TextView borderValue;
    public final TextView letterSpacingValue;
    public final TextView lineSpacingValue;
    public final TextView paddingWidthValue;
    public final TextView paddingHeightValue;

    /**
     * The constructor takes nineteen views by position, and many of them share a type. Swapping
     * two arguments of the same type still compiles and quietly binds the wrong view, so every
     * call must follow this order exactly.
     */
    public ExtraPanelBinding(ScrollView root,
                             AppCompatRadioButton ltrRadio,
                             AppCompatRadioButton rtlRadio,
                             ImageView alignLeftIcon,
                             ImageView alignCenterHorizontalIcon,
                             ImageView alignRightIcon,
                             ImageView alignTopIcon,
                             ImageView alignCenterVerticalIcon,
                             MySeekbar borderSeek,
                             MySeekbar letterSpacingSeek,
                             MySeekbar lineSpacingSeek,
                             MySeekbar paddingWidthSeek,
                             MySeekbar paddingHeightSeek,
                             ScrollView panel,
                             TextView borderValue,
                             TextView letterSpacingValue,
                             TextView lineSpacingValue,
                             TextView paddingWidthValue,
                             TextView paddingHeightValue) {
        this.root = root;
        this.ltrRadio = ltrRadio;
        this.rtlRadio = rtlRadio;
        this.alignLeftIcon = alignLeftIcon;
        this.alignCenterHorizontalIcon = alignCenterHorizontalIcon;
        this.alignRightIcon = alignRightIcon;
        this.alignTopIcon = alignTopIcon;
        this.alignCenterVerticalIcon = alignCenterVerticalIcon;
        this.borderSeek = borderSeek;
        this.letterSpacingSeek = letterSpacingSeek;
        this.lineSpacingSeek = lineSpacingSeek;
        this.paddingWidthSeek = paddingWidthSeek;
        this.paddingHeightSeek = paddingHeightSeek;
        this.panel = panel;
        this.borderValue = borderValue;
        this.letterSpacingValue = letterSpacingValue;
        this.lineSpacingValue = lineSpacingValue;
        this.paddingWidthValue = paddingWidthValue;
        this.paddingHeightValue = paddingHeightValue;
    }

    /**
     * Narrowing the return type to ScrollView lets callers use the root without a cast.
     */
    @Override
    public ScrollView getRoot() {
        return root;
    }
}
