/*
 * Binds the artwork screen by inflating its layout once and looking up every view by id, grouping
 * the bottom panels into small nested holders built from the same root. The nested holders search
 * the whole screen, not a subtree, so each id must be unique within activity_artwork. The inflated
 * root has no parent, so the caller must attach it, for example by passing getRoot to
 * setContentView; an id missing from the layout gives a null field rather than failing here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.R;

import layout.LayoutBinding;

/** The artwork (poster template) screen's layout, activity_artwork, with its panels. */
public final class ActivityBinding implements LayoutBinding {

    /** One of the bottom tool bars: a horizontal strip of buttons. */
    public static final class ToolbarBinding {
        /**
         * root and scrollView are the same view, kept under two names so callers can use either.
         */
        public final HorizontalScrollView root;
        public final HorizontalScrollView scrollView;

        ToolbarBinding(HorizontalScrollView root) {
            this.root = root;
            this.scrollView = root;
        }
    }

    /** The item border panel: border size and corner radius, and the border colour list. */
    public static final class ColorPanelBinding {
        /**
         * Each assignment sets the view type, so an id bound to a different widget class throws
         * ClassCastException when the binding is built.
         */
        public final LinearLayout root;
        public final SeekBar sizeSeekBar;
        public final TextView sizeLabel;
        public final SeekBar radiusSeekBar;
        public final RecyclerView colorList;

        ColorPanelBinding(View parent) {
            root = parent.findViewById(R.id.artwork_color_panel);
            sizeSeekBar = parent.findViewById(R.id.artwork_border_size);
            sizeLabel = parent.findViewById(R.id.artwork_border_size_label);
            radiusSeekBar = parent.findViewById(R.id.artwork_border_radius);
            colorList = parent.findViewById(R.id.artwork_color_list);
        }
    }

    /** The frame panel: frame width, the frame shape list and each shape's value bars. */
    public static final class EffectPanelBinding {
        public final LinearLayout root;
        public final SeekBar mainSeekBar;
        public final SeekBar valueSeekBar;
        public final SeekBar xSeekBar;
        public final SeekBar ySeekBar;
        public final SeekBar widthSeekBar;
        public final SeekBar heightSeekBar;
        public final LinearLayout firstPanel;
        public final LinearLayout secondPanel;
        public final LinearLayout otherPanel;
        public final RecyclerView list;

        /**
         * The ids here do not follow the field names (mainSeekBar is frameSeekBar, xSeekBar is
         * strengthSeekBar, heightSeekBar is brightnessSeekBar, and so on); go by the id when
         * editing the layout.
         */
        EffectPanelBinding(View parent) {
            root = parent.findViewById(R.id.artwork_effect_panel);
            mainSeekBar = parent.findViewById(R.id.frameSeekBar);
            valueSeekBar = parent.findViewById(R.id.aspectSeekBar);
            xSeekBar = parent.findViewById(R.id.strengthSeekBar);
            ySeekBar = parent.findViewById(R.id.hueSeekBar);
            widthSeekBar = parent.findViewById(R.id.intensitySeekBar);
            heightSeekBar = parent.findViewById(R.id.brightnessSeekBar);
            firstPanel = parent.findViewById(R.id.artwork_shape_first);
            secondPanel = parent.findViewById(R.id.artwork_shape_second);
            otherPanel = parent.findViewById(R.id.artwork_shape_other);
            list = parent.findViewById(R.id.artwork_shape_list);
        }
    }

    /** The background panels: tabs (child 0, with the option list bar), and the blur bar (child 2). */
    public static final class FlipperPanelBinding {
        /**
         * Callers pick panels by child index, so reordering the flipper's children in the layout
         * changes which panel an index shows.
         */
        public final ViewFlipper flipper;
        public final LinearLayout toolbar;
        public final RecyclerView colorList;
        public final RecyclerView iconList;
        public final SeekBar alphaSeekBar;

        /**
         * alphaSeekBar is bound to the borderSeekBar id, colorList to the option list and iconList
         * to the tab list.
         */
        FlipperPanelBinding(View parent) {
            flipper = parent.findViewById(R.id.artwork_flipper);
            toolbar = parent.findViewById(R.id.artwork_option_list_bar);
            colorList = parent.findViewById(R.id.artwork_option_list);
            iconList = parent.findViewById(R.id.artwork_tab_list);
            alphaSeekBar = parent.findViewById(R.id.borderSeekBar);
        }
    }

    public final RelativeLayout root;
    public final LinearLayout topBar;
    public final TextView titleText;
    public final ImageButton editButton;
    public final RelativeLayout containerLayout;
    public final View fragmentContainer;
    public final View toolsLayout;
    public final View menuLayout;
    public final View previousButton;
    public final View nextButton;
    public final RelativeLayout bottomBar;
    /**
     * The three tool bars share one holder type, each wrapping a different HorizontalScrollView
     * id.
     */
    public final ToolbarBinding defaultToolbar;
    public final ToolbarBinding imageToolbar;
    public final ToolbarBinding textToolbar;
    public final FlipperPanelBinding flipperPanel;
    public final ColorPanelBinding colorPanel;
    public final EffectPanelBinding effectPanel;
    public final View overlay;
    public final View infoPanel;
    public final View loadingView;

    /**
     * Private, so instances come only from inflate, which supplies the root.
     */
    private ActivityBinding(RelativeLayout root) {
        this.root = root;
        topBar = root.findViewById(R.id.artwork_top_bar);
        titleText = root.findViewById(R.id.artwork_title);
        editButton = root.findViewById(R.id.artwork_title_edit);
        containerLayout = root.findViewById(R.id.artwork_container);
        fragmentContainer = root.findViewById(R.id.artwork_fragment_container);
        toolsLayout = root.findViewById(R.id.artwork_tools);
        menuLayout = root.findViewById(R.id.artwork_menu);
        previousButton = root.findViewById(R.id.artwork_previous);
        nextButton = root.findViewById(R.id.artwork_next);
        bottomBar = root.findViewById(R.id.artwork_bottom_bar);
        // Each ToolbarBinding takes the found view itself, while the panel holders below take the
        // root and search it; a missing toolbar id yields a holder whose root is null.
        defaultToolbar = new ToolbarBinding(root.findViewById(R.id.artwork_default_toolbar));
        imageToolbar = new ToolbarBinding(root.findViewById(R.id.artwork_image_toolbar));
        textToolbar = new ToolbarBinding(root.findViewById(R.id.artwork_text_toolbar));
        flipperPanel = new FlipperPanelBinding(root);
        colorPanel = new ColorPanelBinding(root);
        effectPanel = new EffectPanelBinding(root);
        overlay = root.findViewById(R.id.artwork_overlay);
        infoPanel = root.findViewById(R.id.artwork_info_panel);
        loadingView = root.findViewById(R.id.artwork_loading);
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes in the XML are ignored, as there is no
        // parent to build params from; the cast assumes the layout's top element is a
        // RelativeLayout.
        return new ActivityBinding((RelativeLayout) inflater.inflate(R.layout.activity_artwork, null, false));
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
