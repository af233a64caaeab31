/*
 * Holds fixed references to the home hub's views. They are handed in all at once through the
 * constructor and kept in final fields, so a binding never changes after it is built. Callers read
 * the public fields directly, and getRoot gives the layout's top ConstraintLayout to whatever
 * LayoutBinding user attaches or shows it. The top banner is held as a nested ContentBinding
 * rather than as loose views, so its own root and kind travel with it.
 */
package binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import com.belralin.app.basic.widget.LightingAnimationView;

import android.widget.TextView;

import layout.LayoutBinding;

/** The home hub's views (layout home_layout), as HomeBindingInflater finds them. */
public final class HomeLayoutBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout adContainer;
    public final FrameLayout btnSettings;
    public final AppCompatImageView btnCloseTips;
    public final AppCompatImageView goProIcon;
    public final LightingAnimationView menuSloGan;
    public final LinearLayoutCompat btnMenuPoster;
    public final LinearLayout llMenuPoster;
    public final LinearLayout llMenuCollage;
    public final LinearLayout llMenuJigsawPuzzle;
    public final LinearLayout llMenuLongImage;
    public final LinearLayout llMenuMyPortraits;
    public final LinearLayout llMenuEffects;
    public final MaterialRippleLayout llLongImage;
    public final ConstraintLayout llNativeAdContainer;
    public final Toolbar toolbar;
    public final AppCompatTextView tvProTitle;
    public final AppCompatTextView tvSubTitle;
    /**
     * Typed as a plain TextView, unlike the AppCompatTextView titles above, so code reading this
     * field gets only the TextView API.
     */
    public final TextView tvVipAdText;
    /** The top banner (top_vip_view) with its animation and tip. */
    public final ContentBinding topVip;

    /**
     * Stores each argument in the field of the same name, with no null checks and no lookups, so
     * callers must pass views in exactly this parameter order. The seven LinearLayout parameters
     * in a row share one type, so passing two of them in swapped positions compiles and silently
     * binds the wrong menu entry.
     */
    public HomeLayoutBinding(ConstraintLayout root, ConstraintLayout adContainer, FrameLayout btnSettings,
                             AppCompatImageView btnCloseTips, AppCompatImageView goProIcon,
                             LightingAnimationView menuSloGan, LinearLayoutCompat btnMenuPoster,
                             LinearLayout llMenuPoster, LinearLayout llMenuCollage, LinearLayout llMenuJigsawPuzzle,
                             LinearLayout llMenuLongImage, LinearLayout llMenuMyPortraits, LinearLayout llMenuEffects,
                             MaterialRippleLayout llLongImage, ConstraintLayout llNativeAdContainer, Toolbar toolbar,
                             AppCompatTextView tvProTitle, AppCompatTextView tvSubTitle, TextView tvVipAdText,
                             ContentBinding topVip) {
        this.root = root;
        this.adContainer = adContainer;
        this.btnSettings = btnSettings;
        this.btnCloseTips = btnCloseTips;
        this.goProIcon = goProIcon;
        this.menuSloGan = menuSloGan;
        this.btnMenuPoster = btnMenuPoster;
        this.llMenuPoster = llMenuPoster;
        this.llMenuCollage = llMenuCollage;
        this.llMenuJigsawPuzzle = llMenuJigsawPuzzle;
        this.llMenuLongImage = llMenuLongImage;
        this.llMenuMyPortraits = llMenuMyPortraits;
        this.llMenuEffects = llMenuEffects;
        this.llLongImage = llLongImage;
        this.llNativeAdContainer = llNativeAdContainer;
        this.toolbar = toolbar;
        this.tvProTitle = tvProTitle;
        this.tvSubTitle = tvSubTitle;
        this.tvVipAdText = tvVipAdText;
        this.topVip = topVip;
    }

    /**
     * Returns the same root stored at construction, narrowed to ConstraintLayout so callers need
     * no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
