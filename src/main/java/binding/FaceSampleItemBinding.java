package binding;

import android.view.View;

import layout.LayoutBinding;

/** The view binding held by the list's button and footer rows (adapter.ButtonHolder, adapter.FooterHolder). */
public final class FaceSampleItemBinding implements LayoutBinding {
    /**
     * Only the row's root view is held; no child views are bound here.
     */
    public final View root;

    public FaceSampleItemBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
