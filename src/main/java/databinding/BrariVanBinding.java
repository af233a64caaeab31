package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.R;

import layout.LayoutBinding;

/**
 * The BrariVan effect screen's views (layout activity_brarivan): the drawn effect area (the photo with the
 * chosen effect overlay on top), the effect list, the back and save buttons and the loading bar.
 */
public final class BrariVanBinding implements LayoutBinding {
    public final LinearLayout root;
    public final FrameLayout brariVanView;
    public final ImageView sourceImage;
    public final ImageView overlayImage;
    public final RecyclerView effectRecycler;
    public final View backButton;
    public final View exportButton;
    public final ProgressBar progressBar;

    /**
     * Views are looked up under root. An id missing from the layout leaves its field null, and a
     * view of another type throws here.
     */
    public BrariVanBinding(LinearLayout root) {
        this.root = root;
        this.brariVanView = root.findViewById(R.id.brarivan_view);
        this.sourceImage = root.findViewById(R.id.brarivan_source);
        this.overlayImage = root.findViewById(R.id.brarivan_overlay);
        this.effectRecycler = root.findViewById(R.id.brarivan_effects);
        this.backButton = root.findViewById(R.id.brarivan_back);
        // exportButton is bound to the brarivan_save id.
        this.exportButton = root.findViewById(R.id.brarivan_save);
        this.progressBar = root.findViewById(R.id.brarivan_progress);
    }

    public static BrariVanBinding inflate(LayoutInflater inflater) {
        // The cast needs the root of activity_brarivan to be a LinearLayout. It is inflated
        // without a parent, so the caller attaches it.
        return new BrariVanBinding((LinearLayout) inflater.inflate(R.layout.activity_brarivan, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
