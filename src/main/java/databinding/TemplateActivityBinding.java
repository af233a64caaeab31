/*
 * Binds the templates screen. inflate builds the layout with no parent, finds each child by id and
 * passes the children to the constructor, which keeps them as final fields. getRoot returns the
 * root so that the caller can attach the screen.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.R;

import layout.LayoutBinding;

/**
 * The "My templates" screen's views (layout activity_my_template): toolbar, template grid, the empty state
 * (title, icon, start button) and the ad slot.
 */
public final class TemplateActivityBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final Toolbar toolbar;
    public final RecyclerView templateRcv;
    public final TextView emptyTitle;
    public final ImageView emptyIcon;
    public final TextView btnGetStarted;
    public final FrameLayout adLayout;

    public TemplateActivityBinding(ConstraintLayout root, Toolbar toolbar, RecyclerView templateRcv,
                                   TextView emptyTitle, ImageView emptyIcon, TextView btnGetStarted,
                                   FrameLayout adLayout) {
        this.root = root;
        this.toolbar = toolbar;
        this.templateRcv = templateRcv;
        this.emptyTitle = emptyTitle;
        this.emptyIcon = emptyIcon;
        this.btnGetStarted = btnGetStarted;
        this.adLayout = adLayout;
    }

    /** Inflates the screen's layout and binds its views. */
    public static TemplateActivityBinding inflate(LayoutInflater inflater) {
        // Inflating with a null parent and attachToRoot false returns the layout's own top view,
        // not attached to anything. With no parent, its layout_* attributes produce no layout
        // params. The cast assumes that view is a ConstraintLayout and throws ClassCastException
        // otherwise.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_my_template, null, false);
        // Each child is found by id under root. findViewById returns null when an id is absent,
        // and the constructor stores that null without complaint, so a missing view fails only
        // later, when it is first used.
        return new TemplateActivityBinding(root,
                (Toolbar) root.findViewById(R.id.template_toolbar),
                (RecyclerView) root.findViewById(R.id.template_rcv),
                (TextView) root.findViewById(R.id.template_empty_title),
                (ImageView) root.findViewById(R.id.template_empty_icon),
                (TextView) root.findViewById(R.id.btn_get_started),
                (FrameLayout) root.findViewById(R.id.template_ad_layout));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
