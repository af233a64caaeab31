/*
 * Handles clicks on the text style buttons, with the action field picking which group a click
 * belongs to. Alignment and gravity clicks first reset every icon in their group to the unselected
 * tint, then tint the chosen one and write its value into the model's text attributes. Bold,
 * underline, stroke and strike each flip their flag and tint the icon from the new value. Each
 * path that changes the model ends by calling the dialog listener's notifyChanged.
 */
package app.text.editor;

import databinding.ExtraPanelBinding;
import databinding.StylePanelBinding;

import android.content.res.ColorStateList;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;

import tint.TintHelper;

/**
 * Click listeners for alignment/gravity/toggle buttons.
 * Colour 2131099704 tints the selected option, 2131099713 the others.
 */
public final class TextStyleClickListener implements View.OnClickListener {

    /**
     * 0 is alignment, 1 gravity, 2 bold, 3 underline and 4 stroke. Any other value means strike.
     */
    public final int action;
    public final TextEditDialog fragment;

    public TextStyleClickListener(TextEditDialog fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                alignClick(v);
                break;
            case 1:
                gravityClick(v);
                break;
            case 2:
                boldClick();
                break;
            case 3:
                underlineClick();
                break;
            case 4:
                strokeClick();
                break;
            default:
                strikeClick();
                break;
        }
    }

    private void alignClick(View v) {
        TextEditDialog f = fragment;
        // All three alignment icons are reset first, so exactly one ends selected.
        // alignOppositeIcon gets the same colour through setImageTintList directly.
        TintHelper.applyTint(f, 2131099713, ((StylePanelBinding) f.binding.stylePanel).alignCenterIcon);
        TintHelper.applyTint(f, 2131099713, ((StylePanelBinding) f.binding.stylePanel).alignNormalIcon);
        ((StylePanelBinding) f.binding.stylePanel).alignOppositeIcon.setImageTintList(ColorStateList.valueOf(f.getResources().getColor(2131099713)));
        // A click from any view other than the normal or opposite icon selects center alignment.
        if (v.getId() == ((StylePanelBinding) f.binding.stylePanel).alignNormalIcon.getId()) {
            TintHelper.applyTint(f, 2131099704, ((StylePanelBinding) f.binding.stylePanel).alignNormalIcon);
            f.model.textAttrs.setTextAlignment(Layout.Alignment.ALIGN_NORMAL);
        } else if (v.getId() == ((StylePanelBinding) f.binding.stylePanel).alignOppositeIcon.getId()) {
            TintHelper.applyTint(f, 2131099704, ((StylePanelBinding) f.binding.stylePanel).alignOppositeIcon);
            f.model.textAttrs.setTextAlignment(Layout.Alignment.ALIGN_OPPOSITE);
        } else {
            TintHelper.applyTint(f, 2131099704, ((StylePanelBinding) f.binding.stylePanel).alignCenterIcon);
            f.model.textAttrs.setTextAlignment(Layout.Alignment.ALIGN_CENTER);
        }
        f.listener.notifyChanged();
    }

    private void gravityClick(View v) {
        TextEditDialog f = fragment;
        // Resets the five gravity icons. The selected one is retinted only when the clicked id is
        // found below.
        TintHelper.applyTint(f, 2131099713, ((ExtraPanelBinding) f.binding.extraPanel).alignLeftIcon);
        TintHelper.applyTint(f, 2131099713, ((ExtraPanelBinding) f.binding.extraPanel).alignCenterHorizontalIcon);
        TintHelper.applyTint(f, 2131099713, ((ExtraPanelBinding) f.binding.extraPanel).alignRightIcon);
        TintHelper.applyTint(f, 2131099713, ((ExtraPanelBinding) f.binding.extraPanel).alignTopIcon);
        TintHelper.applyTint(f, 2131099713, ((ExtraPanelBinding) f.binding.extraPanel).alignCenterVerticalIcon);
        // The position of the clicked view's id in gravityViewIds becomes the gravity value, so a
        // match at index 2 gives setGravity(2). With no match, all icons stay unselected and no
        // notification is sent. With duplicate ids, each match sets and notifies, and the last one
        // wins.
        for (int i = 0; i < f.gravityViewIds.length; i++) {
            if (f.gravityViewIds[i] == v.getId()) {
                TintHelper.applyTint(f, 2131099704, (ImageView) v);
                f.model.textAttrs.setGravity(i);
                f.listener.notifyChanged();
            }
        }
    }

    private void boldClick() {
        TextEditDialog f = fragment;
        // The flag is flipped first, and the tint then reads the new value, so icon and model
        // always agree after the click.
        f.model.textAttrs.setBold(!f.model.textAttrs.isBold());
        ((StylePanelBinding) f.binding.stylePanel).boldIcon.setImageTintList(ColorStateList.valueOf(f.getResources().getColor(
                f.model.textAttrs.isBold() ? 2131099704 : 2131099713)));
        f.listener.notifyChanged();
    }

    private void underlineClick() {
        TextEditDialog f = fragment;
        // Same flip-then-tint order as bold, here for the underline flag.
        f.model.textAttrs.setUnderline(!f.model.textAttrs.isUnderline());
        ((StylePanelBinding) f.binding.stylePanel).underlineIcon.setImageTintList(ColorStateList.valueOf(f.getResources().getColor(
                f.model.textAttrs.isUnderline() ? 2131099704 : 2131099713)));
        f.listener.notifyChanged();
    }

    private void strokeClick() {
        TextEditDialog f = fragment;
        // Same flip-then-tint order, for the stroke flag.
        f.model.textAttrs.setStroke(!f.model.textAttrs.isStroke());
        ((StylePanelBinding) f.binding.stylePanel).strokeIcon.setImageTintList(ColorStateList.valueOf(f.getResources().getColor(
                f.model.textAttrs.isStroke() ? 2131099704 : 2131099713)));
        f.listener.notifyChanged();
    }

    private void strikeClick() {
        TextEditDialog f = fragment;
        // Same flip-then-tint order, for the strike flag.
        f.model.textAttrs.setStrike(!f.model.textAttrs.isStrike());
        ((StylePanelBinding) f.binding.stylePanel).strikeIcon.setImageTintList(ColorStateList.valueOf(f.getResources().getColor(
                f.model.textAttrs.isStrike() ? 2131099704 : 2131099713)));
        f.listener.notifyChanged();
    }
}
