/*
 * Handles the text dialog's toggle switches, with mode picking the setting. Mode 0 sets auto-fill
 * and resyncs the size slider. Modes 1 and 2 act as an RTL/LTR radio pair. Mode 3 turns a bitmap
 * text shader on or off, and any other mode switches the text background. Apart from mode 0,
 * changes are applied only when the button reports isPressed.
 */
package app.text.editor;

import databinding.ExtraPanelBinding;
import databinding.StylePanelBinding;

import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.widget.CompoundButton;

import app.picker.adapter.ColorItem;

import app.ui2.ImageItem;

import strings.StringDecoder;

/** Listener for toggle switches. */
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 0 is auto-fill, 1 RTL, 2 LTR and 3 the text shader. Any other value means background.
     */
    public final int mode;
    public final TextEditDialog fragment;

    public ToggleListener(TextEditDialog fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        TextEditDialog f = fragment;
        switch (mode) {
            case 0:
                updateAutoFill(checked);
                break;
            case 1:
                // The isPressed check ignores changes made in code. Unchecking the other radio
                // below therefore does not trigger its own handler in turn.
                if (button.isPressed() && f.isAdded()) {
                    ((ExtraPanelBinding) f.binding.extraPanel).ltrRadio.setChecked(false);
                    // Checking RTL clears the LTR radio, and refreshPanel is used here rather than
                    // notifyChanged.
                    f.model.textAttrs.setRTL(true);
                    f.listener.refreshPanel();
                }
                break;
            case 2:
                if (button.isPressed() && f.isAdded()) {
                    ((ExtraPanelBinding) f.binding.extraPanel).rtlRadio.setChecked(false);
                    f.model.textAttrs.setRTL(false);
                    f.listener.refreshPanel();
                }
                break;
            case 3:
                // Null button, listener or model, or a change not made by a press, exits before
                // anything is modified.
                if (button == null || !button.isPressed() || f.listener == null || f.model == null) {
                    return;
                }
                if (checked) {
                    // If shaders are turned on with nothing selected, the first shader is selected
                    // and the list is redrawn.
                    if (f.shaderAdapter != null && f.shaderAdapter.selectedIndex < 0) {
                        f.shaderAdapter.setSelectedIndex(0);
                        f.shaderAdapter.notifyDataSetChanged();
                    }
                    // The index must fall inside previewImages. Otherwise the shader is left as it
                    // was, but notifyChanged still runs.
                    if (f.previewImages != null && f.shaderAdapter != null
                            && f.shaderAdapter.selectedIndex >= 0
                            && f.shaderAdapter.selectedIndex < f.previewImages.size()) {
                        // MIRROR tiling in both directions repeats the preview bitmap, flipped,
                        // across text larger than the image.
                        f.model.textShader = new BitmapShader(
                                ((ImageItem) f.previewImages.get(f.shaderAdapter.selectedIndex)).bitmap,
                                Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                        f.model.textAttrs.setTextShaderIndex(f.shaderAdapter.selectedIndex);
                    }
                } else {
                    f.model.textShader = null;
                    // -1 records in the attributes that no shader is in use.
                    f.model.textAttrs.setTextShaderIndex(-1);
                }
                f.listener.notifyChanged();
                break;
            default:
                updateShowBackground(button, checked);
                break;
        }
    }

    private void updateAutoFill(boolean checked) {
        TextEditDialog f = fragment;
        f.model.textAttrs.setAutoFill(checked);
        // Auto-fill may change the stored text size, so the slider and label are re-read from the
        // model afterwards, truncated to int.
        f.listener.notifyChanged();
        ((StylePanelBinding) f.binding.stylePanel).textSizeSeek.setProgress((int) f.model.textAttrs.getTextSize());
        ((StylePanelBinding) f.binding.stylePanel).textSizeValue.setText("" + (int) f.model.textAttrs.getTextSize());
    }

    private void updateShowBackground(CompoundButton button, boolean checked) {
        TextEditDialog f = fragment;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        button.isPressed();
        // Only a user press changes anything. A change made in code returns without effect.
        if (button.isPressed()) {
            if (!checked) {
                f.model.textAttrs.setShowBackground(false);
            } else {
                f.model.textAttrs.setShowBackground(true);
                // The adapter's selection is matched to the stored background colour. If
                // selectedIndex stays negative, the colour becomes -1, which as an ARGB int is
                // opaque white.
                f.backgroundColorAdapter.selectById(f.model.textAttrs.getBackgroundColor());
                f.model.textAttrs.setBackgroundColor(
                        f.backgroundColorAdapter.selectedIndex >= 0
                                ? ((ColorItem) f.backgroundColorAdapter.items.get(
                                f.backgroundColorAdapter.selectedIndex)).color
                                : -1);
            }
            f.listener.notifyChanged();
        }
    }
}
