/*
 * Logs an analytics event, then restyles the two mode buttons so A shows the selected look and B
 * the unselected one. It sets modeASelected and switches the shared blurView to modeAValue.
 * ModeBClickListener does the mirror image, so the two listeners together keep exactly one button
 * in the selected style.
 */
package app.editor.touch2;

import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;
import androidx.core.content.ContextCompat;
import strings.StringDecoder;

import com.belralin.app.editor.feature.blur.BlurEditorActivity;
import com.belralin.app.editor.feature.blur.BlurImageView;

public final class ModeAClickListener implements View.OnClickListener {

    public final BlurEditorActivity editor;

    public ModeAClickListener(BlurEditorActivity blurEditorActivity) {
        this.editor = blurEditorActivity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        EventLogger.logEvent(bundle,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        BlurEditorActivity blurEditorActivity = this.editor;
        // The drawable and color ids are the same pairs that ModeBClickListener uses, applied here
        // to the opposite button.
        blurEditorActivity.modeAIcon.setBackground(ContextCompat.getDrawable(blurEditorActivity, 2131231177));
        blurEditorActivity.modeAIcon.setColorFilter(ContextCompat.getColor(blurEditorActivity, 2131099693));
        blurEditorActivity.modeALabel.setTextColor(ContextCompat.getColor(blurEditorActivity, 2131099704));
        blurEditorActivity.modeBIcon.setBackground(ContextCompat.getDrawable(blurEditorActivity, 2131231179));
        blurEditorActivity.modeBIcon.setColorFilter(ContextCompat.getColor(blurEditorActivity, 2131099713));
        blurEditorActivity.modeBLabel.setTextColor(ContextCompat.getColor(blurEditorActivity, 2131099710));
        // Flag read elsewhere to know which mode is active; ModeBClickListener sets it false.
        blurEditorActivity.modeASelected = true;
        BlurImageView imageView = BlurEditorActivity.blurView;
        // touchMode is reset to 0 and the mode value swapped before the view is refreshed.
        imageView.touchMode = 0;
        imageView.modeValue = BlurEditorActivity.modeAValue;
        // The current view matrix is copied into matrixValues before updateMode runs.
        imageView.viewMatrix.getValues(imageView.matrixValues);
        BlurEditorActivity.blurView.updateMode();
    }
}
