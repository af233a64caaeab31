/*
 * Inflates the share screen's layout and keeps typed references to its views. inflate finds each
 * view by id under the root and passes them to the constructor. getRoot returns that root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belralin.app.R;

import layout.LayoutBinding;

/** The result share screen (layout activity_photo_share): the result (afterView), the picture before (beforeView) and the buttons. */
public final class CollageBinding2 implements LayoutBinding {
    public final LinearLayout root;
    public final ImageView afterView;
    public final ImageView beforeView;
    public final View backButton;
    public final View homeButton;
    public final View shareButton;

    public CollageBinding2(LinearLayout root, ImageView afterView, ImageView beforeView, View backButton, View homeButton, View shareButton) {
        this.root = root;
        this.afterView = afterView;
        this.beforeView = beforeView;
        this.backButton = backButton;
        this.homeButton = homeButton;
        this.shareButton = shareButton;
    }

    public static CollageBinding2 inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and attachToRoot false, so the root stays
        // unattached until the caller adds it.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_photo_share, null, false);
        // The ids go in order to afterView, beforeView, backButton, homeButton and shareButton;
        // findViewById returns null for an id the layout lacks, so such a gap shows only when that
        // field is used.
        return new CollageBinding2(root, root.findViewById(R.id.share_image), root.findViewById(R.id.share_before),
                root.findViewById(R.id.share_back), root.findViewById(R.id.share_home), root.findViewById(R.id.share_button));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
