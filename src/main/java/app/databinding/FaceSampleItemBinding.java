/*
 * Inflates the image preview layout and keeps its root together with the two ImageViews found
 * under it by id; getRoot returns that stored root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belralin.app.R;

import layout.LayoutBinding;

/** View binding of R.layout.fragment_image_preview (the image adjust panel, app.filter.ui.ImagePreviewFragment): the picture, its filtered copy and the filter panel's container. */
public final class FaceSampleItemBinding implements LayoutBinding {
    public final View root;
    public final ImageView image;
    public final ImageView editedImage;

    public FaceSampleItemBinding(View root, ImageView image, ImageView editedImage) {
        this.root = root;
        this.image = image;
        this.editedImage = editedImage;
    }

    public static FaceSampleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // When attach is true, LayoutInflater.inflate returns parent rather than the new view, so
        // root is then the parent; the id lookups below still reach the inflated children through
        // it.
        View root = inflater.inflate(R.layout.fragment_image_preview, parent, attach);
        // findViewById returns null for an id that isn't under root, and the constructor keeps
        // such a null as it is.
        return new FaceSampleItemBinding(root, root.findViewById(R.id.image), root.findViewById(R.id.edited_image));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
