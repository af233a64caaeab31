/*
 * Inflates the collage screen's layout and looks up its views by id into final fields, grouped
 * into five nested holders: the main tab bar, the selected cell's tools, the border panel, the
 * frame panel and the flipped option panels. Callers get an instance only from inflate, which
 * builds the view tree and runs every lookup once. Afterwards the fields are fixed and getRoot
 * returns the inflated top view for the screen to show. Each group searches the whole tree from
 * the same root, so each id must be unique across the layout for each field to land on the
 * intended view.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.R;
import com.belralin.app.collagex.utils.CustomViewFlipper;

import layout.LayoutBinding;

/** The collage screen's layout (activity_collage): the canvas's container, its tool bars and option panels. */
public final class ActivityCollageBinding implements LayoutBinding {
    public final RelativeLayout root;
    public final LinearLayout actionBarLayout;
    public final TextView workNameText;
    public final View editNameButton;
    public final RelativeLayout collageContainer;
    public final FrameLayout previewContainer;
    public final FrameLayout bottomMenu;
    public final LinearLayout shapeOptionsLayout;
    public final LinearLayout selectHintView;
    public final FrameLayout progressView;
    public final MainToolbar mainToolbar;
    public final ShapeToolbar shapeToolbar;
    public final BorderPanel borderPanel;
    public final FramePanel framePanel;
    public final OptionsPanel optionsPanel;

    /** The bottom tool bar: the collage's tabs. */
    public static final class MainToolbar {
        public final LinearLayout toolbarLayout;
        public final HorizontalScrollView scrollView;
        public final View layoutTab;
        public final View ratioTab;
        public final View backgroundTab;
        public final View borderTab;
        public final View frameTab;
        public final View stickerTab;

        /**
         * Looks each tab up from the whole screen root, not from the bar itself. ratioTab takes
         * the view with id artwork_background and borderTab the one with id artwork_border_all, so
         * changing those ids in the layout changes which views these fields hold.
         */
        MainToolbar(View root) {
            toolbarLayout = root.findViewById(R.id.collage_toolbar_layout);
            scrollView = root.findViewById(R.id.collage_toolbar_scroll);
            layoutTab = root.findViewById(R.id.collage_layout);
            ratioTab = root.findViewById(R.id.artwork_background);
            backgroundTab = root.findViewById(R.id.collage_background);
            borderTab = root.findViewById(R.id.artwork_border_all);
            frameTab = root.findViewById(R.id.artwork_frame);
            stickerTab = root.findViewById(R.id.collage_sticker_tab);
        }
    }

    /** The selected cell's tool bar. */
    public static final class ShapeToolbar {
        public final HorizontalScrollView scrollView;
        public final LinearLayout freeStyleToolButton;
        public final LinearLayout swapToolButton;
        public final LinearLayout gridToolButton;
        public final LinearLayout marginToolButton;

        /**
         * Package-private like the other group constructors, so only code in this package builds
         * these groups; the outer constructor makes one of each.
         */
        ShapeToolbar(View root) {
            scrollView = root.findViewById(R.id.collage_shape_toolbar);
            freeStyleToolButton = root.findViewById(R.id.collage_free_style_tools);
            swapToolButton = root.findViewById(R.id.collage_swap);
            gridToolButton = root.findViewById(R.id.collage_grid_tools);
            marginToolButton = root.findViewById(R.id.collage_margin_tools);
        }
    }

    /** The cells' border panel: corner radius, background blur, border colour and width. */
    public static final class BorderPanel {
        public final ConstraintLayout panelLayout;
        public final SeekBar radiusSeekBar;
        public final SeekBar secondarySeekBar;
        public final RecyclerView colorList;
        public final SeekBar strokeSeekBar;
        public final TextView strokeValueText;

        /**
         * secondarySeekBar is bound to collage_blur_seekbar, the background blur control.
         * strokeValueText is looked up separately, and nothing here links it to strokeSeekBar, so
         * whatever moves the stroke bar must update that text itself.
         */
        BorderPanel(View root) {
            panelLayout = root.findViewById(R.id.collage_border_panel);
            radiusSeekBar = root.findViewById(R.id.collage_radius_seekbar);
            secondarySeekBar = root.findViewById(R.id.collage_blur_seekbar);
            colorList = root.findViewById(R.id.collage_border_colors);
            strokeSeekBar = root.findViewById(R.id.collage_stroke_seekbar);
            strokeValueText = root.findViewById(R.id.collage_stroke_value);
        }
    }

    /** The frame panel: frame kinds and their sizes. */
    public static final class FramePanel {
        public final ConstraintLayout panelLayout;
        public final RecyclerView frameList;
        public final SeekBar frameWidthSeekBar;
        public final SeekBar roundRadiusSeekBar;
        public final SeekBar discreteHorizontalSeekBar;
        public final SeekBar discreteVerticalSeekBar;
        public final SeekBar firstStyleSeekBar;
        public final SeekBar secondStyleSeekBar;

        /**
         * Six seek bars are looked up by distinct ids. Because findViewById takes its result type
         * from the field, a view of another type under one of these ids fails with a
         * ClassCastException here at inflate time rather than later.
         */
        FramePanel(View root) {
            panelLayout = root.findViewById(R.id.collage_frame_panel);
            frameList = root.findViewById(R.id.collage_frame_list);
            frameWidthSeekBar = root.findViewById(R.id.collage_frame_width_seekbar);
            roundRadiusSeekBar = root.findViewById(R.id.collage_round_radius_seekbar);
            discreteHorizontalSeekBar = root.findViewById(R.id.collage_discrete_h_seekbar);
            discreteVerticalSeekBar = root.findViewById(R.id.collage_discrete_v_seekbar);
            firstStyleSeekBar = root.findViewById(R.id.collage_first_style_seekbar);
            secondStyleSeekBar = root.findViewById(R.id.collage_second_style_seekbar);
        }
    }

    /** The option panels flipped by the tabs: layouts and spacing, ratios, backgrounds. */
    public static final class OptionsPanel {
        public final CustomViewFlipper viewFlipper;
        public final LinearLayout layoutSection;
        public final RecyclerView layoutList;
        public final SeekBar spaceSeekBar;
        public final RecyclerView ratioList;
        public final RecyclerView backgroundTypeList;
        public final RecyclerView backgroundList;
        public final LinearLayout popupLayout;

        /**
         * The flipper and the lists it switches between are looked up independently; this holder
         * does not record which flipper child each list sits in.
         */
        OptionsPanel(View root) {
            viewFlipper = root.findViewById(R.id.collage_view_flipper);
            layoutSection = root.findViewById(R.id.collage_layout_section);
            layoutList = root.findViewById(R.id.collage_layout_list);
            spaceSeekBar = root.findViewById(R.id.collage_space_seekbar);
            ratioList = root.findViewById(R.id.collage_ratio_list);
            backgroundTypeList = root.findViewById(R.id.collage_background_types);
            backgroundList = root.findViewById(R.id.collage_background_list);
            popupLayout = root.findViewById(R.id.collage_popup);
        }
    }

    /**
     * Private, so inflate is the only way in. The root is assigned first, then the screen-level
     * views, then the five groups, each group reading from the same root passed here.
     */
    private ActivityCollageBinding(RelativeLayout root) {
        this.root = root;
        actionBarLayout = root.findViewById(R.id.collage_action_bar);
        workNameText = root.findViewById(R.id.collage_work_name);
        editNameButton = root.findViewById(R.id.collage_edit_name);
        collageContainer = root.findViewById(R.id.collage_container);
        previewContainer = root.findViewById(R.id.artwork_fragment_container);
        bottomMenu = root.findViewById(R.id.collage_bottom_menu);
        // shapeOptionsLayout holds the view with id collage_swap_hint, and selectHintView the one
        // with id collage_select_hint.
        shapeOptionsLayout = root.findViewById(R.id.collage_swap_hint);
        selectHintView = root.findViewById(R.id.collage_select_hint);
        progressView = root.findViewById(R.id.collage_progress);
        mainToolbar = new MainToolbar(root);
        shapeToolbar = new ShapeToolbar(root);
        borderPanel = new BorderPanel(root);
        framePanel = new FramePanel(root);
        optionsPanel = new OptionsPanel(root);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the returned tree is detached and its
     * root's XML layout attributes are not turned into layout parameters. The cast requires the
     * root element of activity_collage to be a RelativeLayout, or this throws ClassCastException.
     */
    public static ActivityCollageBinding inflate(LayoutInflater inflater) {
        return new ActivityCollageBinding((RelativeLayout) inflater.inflate(R.layout.activity_collage, null, false));
    }

    /**
     * Returns the tree built by inflate, typed as RelativeLayout to match the cast made there.
     */
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
