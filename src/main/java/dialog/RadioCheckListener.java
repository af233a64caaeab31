/*
 * Discards the fragment's renderedBitmap whenever the checked mode changes, whichever button was
 * selected.
 */
package dialog;

import android.widget.RadioGroup;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final AdjustDialogFragment fragment;

    public RadioCheckListener(AdjustDialogFragment photoEditDialogFragment) {
        this.fragment = photoEditDialogFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        this.fragment.renderedBitmap = null;
    }
}
