/*
 * Holds the style panel's views as typed fields that the constructor stores in parameter order,
 * with no lookup or wiring of its own. getRoot returns the ScrollView root. The check box, the
 * toggle icons and the sliders keep no state here; their listeners and values belong to code
 * outside this class.
 */
package databinding;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import com.belralin.app.utils.MySeekbar;

import layout.LayoutBinding;

/** The style panel of TextEditDialog (layout text_edit_dialog): auto-fit, alignment, bold/strike/stroke/underline, size, stroke width, skew. */
public final class StylePanelBinding implements LayoutBinding {
    public final ScrollView root;
    public final AppCompatCheckBox autoFillCheck;
    /**
     * There are seven icon toggles in all: three for alignment and four for bold, strike, stroke
     * and underline. All of them are plain ImageViews, so any on or off look must be set by the
     * caller.
     */
    public final ImageView alignCenterIcon;
    public final ImageView alignOppositeIcon;
    public final ImageView alignNormalIcon;
    public final ImageView boldIcon;
    public final ImageView strikeIcon;
    public final ImageView strokeIcon;
    public final ImageView underlineIcon;
    /**
     * Each of the three sliders has a value TextView. The value views are declared in the order
     * skew, stroke width, text size, which is the reverse of the slider order.
     */
    public final MySeekbar strokeWidthSeek;
    public final MySeekbar textSizeSeek;
    public final MySeekbar skewSeek;
    public final ScrollView panel;
    public final TextView skewValue;
    public final TextView strokeWidthValue;
    public final TextView textSizeValue;

    /**
     * The constructor takes sixteen views by position: seven ImageViews, three MySeekbars, three
     * TextViews and two ScrollViews besides the check box. The value labels come in reverse slider
     * order, so match them by name and not by position.
     */
    public StylePanelBinding(ScrollView root,
                             AppCompatCheckBox autoFillCheck,
                             ImageView alignCenterIcon,
                             ImageView alignOppositeIcon,
                             ImageView alignNormalIcon,
                             ImageView boldIcon,
                             ImageView strikeIcon,
                             ImageView strokeIcon,
                             ImageView underlineIcon,
                             MySeekbar strokeWidthSeek,
                             MySeekbar textSizeSeek,
                             MySeekbar skewSeek,
                             ScrollView panel,
                             TextView skewValue,
                             TextView strokeWidthValue,
                             TextView textSizeValue) {
        this.root = root;
        this.autoFillCheck = autoFillCheck;
        this.alignCenterIcon = alignCenterIcon;
        this.alignOppositeIcon = alignOppositeIcon;
        this.alignNormalIcon = alignNormalIcon;
        this.boldIcon = boldIcon;
        this.strikeIcon = strikeIcon;
        this.strokeIcon = strokeIcon;
        this.underlineIcon = underlineIcon;
        this.strokeWidthSeek = strokeWidthSeek;
        this.textSizeSeek = textSizeSeek;
        this.skewSeek = skewSeek;
        this.panel = panel;
        this.skewValue = skewValue;
        this.strokeWidthValue = strokeWidthValue;
        this.textSizeValue = textSizeValue;
    }

    /**
     * Returns the ScrollView root, narrowing the type declared in LayoutBinding.
     */
    @Override
    public ScrollView getRoot() {
        return root;
    }
}
