package tint;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/** Tints an icon with a colour resource, as the text editor marks its selected options. */
public final class TintHelper {
    private TintHelper() {
    }

    public static void applyTint(Fragment fragment, int colorRes, ImageView icon) {
        icon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), colorRes)));
    }
}
