/*
 * Holds the text edit dialog's views, all found by the caller and passed to the constructor in
 * field order; the binding does no lookup or inflating itself. Every field is final, so the set of
 * views is fixed for the binding's life, and getRoot hands back the ConstraintLayout that holds
 * them.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import layout.LayoutBinding;

/** TextEditDialog's views (layout text_edit_dialog): the text field, the tab icons, the four panels and the tab bar.
 * editText is the dialog's PhotoEditText. kind: the variant number the shrunk binding carried; this binding has one layout. */
public final class DialogBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final EditText editText;
    public final ImageView colorTab;
    public final ImageView fontTab;
    public final ImageView keyboardTab;
    public final ImageView extraTab;
    public final ImageView closeTab;
    public final ImageView styleTab;
    /**
     * Go by the types: colorPanel is a MainPanelBinding and fontPanel a ColorPanelBinding, whose
     * own comment calls it the font panel.
     */
    public final MainPanelBinding colorPanel;
    public final ColorPanelBinding fontPanel;
    public final ExtraPanelBinding extraPanel;
    public final StylePanelBinding stylePanel;
    public final LinearLayout toolbar;

    /**
     * kind is accepted but not stored, so nothing in this binding varies with it.
     */
    public DialogBinding(ConstraintLayout root,
                         EditText editText,
                         ImageView colorTab,
                         ImageView fontTab,
                         ImageView keyboardTab,
                         ImageView extraTab,
                         ImageView closeTab,
                         ImageView styleTab,
                         MainPanelBinding colorPanel,
                         ColorPanelBinding fontPanel,
                         ExtraPanelBinding extraPanel,
                         StylePanelBinding stylePanel,
                         LinearLayout toolbar,
                         int kind) {
        this.root = root;
        this.editText = editText;
        this.colorTab = colorTab;
        this.fontTab = fontTab;
        this.keyboardTab = keyboardTab;
        this.extraTab = extraTab;
        this.closeTab = closeTab;
        this.styleTab = styleTab;
        this.colorPanel = colorPanel;
        this.fontPanel = fontPanel;
        this.extraPanel = extraPanel;
        this.stylePanel = stylePanel;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
