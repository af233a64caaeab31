package app.text.editor;

import binding.ColorPanelBinding;
import binding.StylePanelBinding;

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
        TintHelper.applyTint(f, 2131099713, ((StylePanelBinding) f.binding.stylePanel).alignCenter);
        TintHelper.applyTint(f, 2131099713, ((StylePanelBinding) f.binding.stylePanel).alignLeft);
        ((StylePanelBinding) f.binding.stylePanel).alignRight.setImageTintList(ColorStateList.valueOf(f.getResources().getColor(2131099713)));
        if (v.getId() == ((StylePanelBinding) f.binding.stylePanel).alignLeft.getId()) {
            TintHelper.applyTint(f, 2131099704, ((StylePanelBinding) f.binding.stylePanel).alignLeft);
            f.model.textAttrs.setTextAlignment(Layout.Alignment.ALIGN_NORMAL);
        } else if (v.getId() == ((StylePanelBinding) f.binding.stylePanel).alignRight.getId()) {
            TintHelper.applyTint(f, 2131099704, ((StylePanelBinding) f.binding.stylePanel).alignRight);
            f.model.textAttrs.setTextAlignment(Layout.Alignment.ALIGN_OPPOSITE);
        } else {
            TintHelper.applyTint(f, 2131099704, ((StylePanelBinding) f.binding.stylePanel).alignCenter);
            f.model.textAttrs.setTextAlignment(Layout.Alignment.ALIGN_CENTER);
        }
        f.listener.notifyChanged();
    }

    private void gravityClick(View v) {
        TextEditDialog f = fragment;
        TintHelper.applyTint(f, 2131099713, ((ColorPanelBinding) f.binding.colorPanel).gravityIcon1);
        TintHelper.applyTint(f, 2131099713, ((ColorPanelBinding) f.binding.colorPanel).gravityIcon2);
        TintHelper.applyTint(f, 2131099713, ((ColorPanelBinding) f.binding.colorPanel).gravityIcon3);
        TintHelper.applyTint(f, 2131099713, ((ColorPanelBinding) f.binding.colorPanel).gravityIcon4);
        TintHelper.applyTint(f, 2131099713, ((ColorPanelBinding) f.binding.colorPanel).gravityIcon5);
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
        f.model.textAttrs.setBold(!f.model.textAttrs.isBold());
        ((StylePanelBinding) f.binding.stylePanel).boldButton.setImageTintList(ColorStateList.valueOf(f.getResources().getColor(
                f.model.textAttrs.isBold() ? 2131099704 : 2131099713)));
        f.listener.notifyChanged();
    }

    private void underlineClick() {
        TextEditDialog f = fragment;
        f.model.textAttrs.setUnderline(!f.model.textAttrs.isUnderline());
        ((StylePanelBinding) f.binding.stylePanel).underlineButton.setImageTintList(ColorStateList.valueOf(f.getResources().getColor(
                f.model.textAttrs.isUnderline() ? 2131099704 : 2131099713)));
        f.listener.notifyChanged();
    }

    private void strokeClick() {
        TextEditDialog f = fragment;
        f.model.textAttrs.setStroke(!f.model.textAttrs.isStroke());
        ((StylePanelBinding) f.binding.stylePanel).strokeButton.setImageTintList(ColorStateList.valueOf(f.getResources().getColor(
                f.model.textAttrs.isStroke() ? 2131099704 : 2131099713)));
        f.listener.notifyChanged();
    }

    private void strikeClick() {
        TextEditDialog f = fragment;
        f.model.textAttrs.setStrike(!f.model.textAttrs.isStrike());
        ((StylePanelBinding) f.binding.stylePanel).strikeButton.setImageTintList(ColorStateList.valueOf(f.getResources().getColor(
                f.model.textAttrs.isStrike() ? 2131099704 : 2131099713)));
        f.listener.notifyChanged();
    }
}
