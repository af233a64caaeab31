package app.editor.filter;

import android.view.View;

import util.DrawableLoader;

// Switches the effect panel to the tapped tab: shows its list, highlights its label and marks its indicator.
public final class TabClickListener implements View.OnClickListener {
    /**
     * Shared with the panel that created this listener; every tab listener writes into the same
     * views, so the last tap wins.
     */
    public final EffectPanel panel;
    /**
     * Fixed at construction; values 0 to 5 pick a tab and any other value, including negatives,
     * falls to the default branch.
     */
    public final int tabIndex;

    public TabClickListener(EffectPanel panel, int index) {
        this.tabIndex = index;
        this.panel = panel;
    }

    /**
     * Each branch sets every recycler, label and indicator explicitly rather than only changing
     * the previous tab, so the result never depends on which tab was showing before the tap.
     */
    @Override
    public final void onClick(View v) {
        // 2131099713 is the selected label color, 2131099700 the unselected one
        switch (tabIndex) {
            // The label highlighted here is artLabel, whose order matches tab 0; for other tabs
            // the highlighted label does not follow field order (tab 1 lights dripLabel, tab 4
            // brariVanLabel), so keep each branch's label pairing when adding tabs.
            case 0:
                EffectPanel pnl = panel;
                // Unselected recyclers use GONE so they take no layout space, while the indicators
                // below use INVISIBLE so the tab strip keeps its width and alignment.
                pnl.colorRecycler.setVisibility(View.VISIBLE);
                pnl.sketchRecycler.setVisibility(View.GONE);
                pnl.oilRecycler.setVisibility(View.GONE);
                pnl.mosaicRecycler.setVisibility(View.GONE);
                pnl.glitchRecycler.setVisibility(View.GONE);
                pnl.vintageRecycler.setVisibility(View.GONE);
                pnl.extraRecycler.setVisibility(View.GONE);
                // The color is looked up again on every call through the panel's activity, so a
                // theme or configuration change is picked up the next time a tab is tapped.
                pnl.artLabel.setTextColor(DrawableLoader.getColor(pnl.activity, 2131099713));
                pnl.brariVanLabel.setTextColor(DrawableLoader.getColor(pnl.activity, 2131099700));
                pnl.dripLabel.setTextColor(DrawableLoader.getColor(pnl.activity, 2131099700));
                pnl.motionLabel.setTextColor(DrawableLoader.getColor(pnl.activity, 2131099700));
                pnl.neonLabel.setTextColor(DrawableLoader.getColor(pnl.activity, 2131099700));
                pnl.wingLabel.setTextColor(DrawableLoader.getColor(pnl.activity, 2131099700));
                pnl.extraLabel.setTextColor(DrawableLoader.getColor(pnl.activity, 2131099700));
                // Exactly one indicator becomes VISIBLE per branch; tab 0 uses maskView, tab 1
                // shadowView, tab 2 dividerView, tab 3 loadingView, tab 4 overlayView, tab 5
                // topBarView and the default bottomBarView.
                pnl.maskView.setVisibility(View.VISIBLE);
                pnl.overlayView.setVisibility(View.INVISIBLE);
                pnl.shadowView.setVisibility(View.INVISIBLE);
                pnl.dividerView.setVisibility(View.INVISIBLE);
                pnl.loadingView.setVisibility(View.INVISIBLE);
                pnl.topBarView.setVisibility(View.INVISIBLE);
                pnl.bottomBarView.setVisibility(View.INVISIBLE);
                return;
            // Same layout as tab 0 but sketchRecycler is shown and dripLabel carries the selected
            // color.
            case 1:
                EffectPanel pnl2 = panel;
                pnl2.colorRecycler.setVisibility(View.GONE);
                pnl2.sketchRecycler.setVisibility(View.VISIBLE);
                pnl2.oilRecycler.setVisibility(View.GONE);
                pnl2.mosaicRecycler.setVisibility(View.GONE);
                pnl2.glitchRecycler.setVisibility(View.GONE);
                pnl2.vintageRecycler.setVisibility(View.GONE);
                pnl2.extraRecycler.setVisibility(View.GONE);
                pnl2.artLabel.setTextColor(DrawableLoader.getColor(pnl2.activity, 2131099700));
                pnl2.brariVanLabel.setTextColor(DrawableLoader.getColor(pnl2.activity, 2131099700));
                pnl2.dripLabel.setTextColor(DrawableLoader.getColor(pnl2.activity, 2131099713));
                pnl2.motionLabel.setTextColor(DrawableLoader.getColor(pnl2.activity, 2131099700));
                pnl2.neonLabel.setTextColor(DrawableLoader.getColor(pnl2.activity, 2131099700));
                pnl2.wingLabel.setTextColor(DrawableLoader.getColor(pnl2.activity, 2131099700));
                pnl2.extraLabel.setTextColor(DrawableLoader.getColor(pnl2.activity, 2131099700));
                pnl2.maskView.setVisibility(View.INVISIBLE);
                pnl2.overlayView.setVisibility(View.INVISIBLE);
                pnl2.shadowView.setVisibility(View.VISIBLE);
                pnl2.dividerView.setVisibility(View.INVISIBLE);
                pnl2.loadingView.setVisibility(View.INVISIBLE);
                pnl2.topBarView.setVisibility(View.INVISIBLE);
                pnl2.bottomBarView.setVisibility(View.INVISIBLE);
                return;
            // oilRecycler is shown and motionLabel is highlighted.
            case 2:
                EffectPanel pnl3 = panel;
                pnl3.colorRecycler.setVisibility(View.GONE);
                pnl3.sketchRecycler.setVisibility(View.GONE);
                pnl3.oilRecycler.setVisibility(View.VISIBLE);
                pnl3.mosaicRecycler.setVisibility(View.GONE);
                pnl3.glitchRecycler.setVisibility(View.GONE);
                pnl3.vintageRecycler.setVisibility(View.GONE);
                pnl3.extraRecycler.setVisibility(View.GONE);
                pnl3.artLabel.setTextColor(DrawableLoader.getColor(pnl3.activity, 2131099700));
                pnl3.brariVanLabel.setTextColor(DrawableLoader.getColor(pnl3.activity, 2131099700));
                pnl3.dripLabel.setTextColor(DrawableLoader.getColor(pnl3.activity, 2131099700));
                pnl3.motionLabel.setTextColor(DrawableLoader.getColor(pnl3.activity, 2131099713));
                pnl3.neonLabel.setTextColor(DrawableLoader.getColor(pnl3.activity, 2131099700));
                pnl3.wingLabel.setTextColor(DrawableLoader.getColor(pnl3.activity, 2131099700));
                pnl3.extraLabel.setTextColor(DrawableLoader.getColor(pnl3.activity, 2131099700));
                pnl3.maskView.setVisibility(View.INVISIBLE);
                pnl3.overlayView.setVisibility(View.INVISIBLE);
                pnl3.shadowView.setVisibility(View.INVISIBLE);
                pnl3.dividerView.setVisibility(View.VISIBLE);
                pnl3.loadingView.setVisibility(View.INVISIBLE);
                pnl3.topBarView.setVisibility(View.INVISIBLE);
                pnl3.bottomBarView.setVisibility(View.INVISIBLE);
                return;
            // mosaicRecycler is shown and neonLabel is highlighted.
            case 3:
                EffectPanel pnl4 = panel;
                pnl4.colorRecycler.setVisibility(View.GONE);
                pnl4.sketchRecycler.setVisibility(View.GONE);
                pnl4.oilRecycler.setVisibility(View.GONE);
                pnl4.mosaicRecycler.setVisibility(View.VISIBLE);
                pnl4.glitchRecycler.setVisibility(View.GONE);
                pnl4.vintageRecycler.setVisibility(View.GONE);
                pnl4.extraRecycler.setVisibility(View.GONE);
                pnl4.artLabel.setTextColor(DrawableLoader.getColor(pnl4.activity, 2131099700));
                pnl4.brariVanLabel.setTextColor(DrawableLoader.getColor(pnl4.activity, 2131099700));
                pnl4.dripLabel.setTextColor(DrawableLoader.getColor(pnl4.activity, 2131099700));
                pnl4.motionLabel.setTextColor(DrawableLoader.getColor(pnl4.activity, 2131099700));
                pnl4.neonLabel.setTextColor(DrawableLoader.getColor(pnl4.activity, 2131099713));
                pnl4.wingLabel.setTextColor(DrawableLoader.getColor(pnl4.activity, 2131099700));
                pnl4.extraLabel.setTextColor(DrawableLoader.getColor(pnl4.activity, 2131099700));
                pnl4.maskView.setVisibility(View.INVISIBLE);
                pnl4.overlayView.setVisibility(View.INVISIBLE);
                pnl4.shadowView.setVisibility(View.INVISIBLE);
                pnl4.dividerView.setVisibility(View.INVISIBLE);
                pnl4.loadingView.setVisibility(View.VISIBLE);
                pnl4.topBarView.setVisibility(View.INVISIBLE);
                pnl4.bottomBarView.setVisibility(View.INVISIBLE);
                return;
            // glitchRecycler is shown and brariVanLabel is highlighted, not in field order with the
            // recyclers.
            case 4:
                EffectPanel pnl5 = panel;
                pnl5.colorRecycler.setVisibility(View.GONE);
                pnl5.sketchRecycler.setVisibility(View.GONE);
                pnl5.oilRecycler.setVisibility(View.GONE);
                pnl5.mosaicRecycler.setVisibility(View.GONE);
                pnl5.glitchRecycler.setVisibility(View.VISIBLE);
                pnl5.vintageRecycler.setVisibility(View.GONE);
                pnl5.extraRecycler.setVisibility(View.GONE);
                pnl5.artLabel.setTextColor(DrawableLoader.getColor(pnl5.activity, 2131099700));
                pnl5.brariVanLabel.setTextColor(DrawableLoader.getColor(pnl5.activity, 2131099713));
                pnl5.dripLabel.setTextColor(DrawableLoader.getColor(pnl5.activity, 2131099700));
                pnl5.motionLabel.setTextColor(DrawableLoader.getColor(pnl5.activity, 2131099700));
                pnl5.neonLabel.setTextColor(DrawableLoader.getColor(pnl5.activity, 2131099700));
                pnl5.wingLabel.setTextColor(DrawableLoader.getColor(pnl5.activity, 2131099700));
                pnl5.extraLabel.setTextColor(DrawableLoader.getColor(pnl5.activity, 2131099700));
                pnl5.maskView.setVisibility(View.INVISIBLE);
                pnl5.overlayView.setVisibility(View.VISIBLE);
                pnl5.shadowView.setVisibility(View.INVISIBLE);
                pnl5.dividerView.setVisibility(View.INVISIBLE);
                pnl5.loadingView.setVisibility(View.INVISIBLE);
                pnl5.topBarView.setVisibility(View.INVISIBLE);
                pnl5.bottomBarView.setVisibility(View.INVISIBLE);
                return;
            // vintageRecycler is shown and wingLabel is highlighted.
            case 5:
                EffectPanel pnl6 = panel;
                pnl6.colorRecycler.setVisibility(View.GONE);
                pnl6.sketchRecycler.setVisibility(View.GONE);
                pnl6.oilRecycler.setVisibility(View.GONE);
                pnl6.mosaicRecycler.setVisibility(View.GONE);
                pnl6.glitchRecycler.setVisibility(View.GONE);
                pnl6.vintageRecycler.setVisibility(View.VISIBLE);
                pnl6.extraRecycler.setVisibility(View.GONE);
                pnl6.artLabel.setTextColor(DrawableLoader.getColor(pnl6.activity, 2131099700));
                pnl6.brariVanLabel.setTextColor(DrawableLoader.getColor(pnl6.activity, 2131099700));
                pnl6.dripLabel.setTextColor(DrawableLoader.getColor(pnl6.activity, 2131099700));
                pnl6.motionLabel.setTextColor(DrawableLoader.getColor(pnl6.activity, 2131099700));
                pnl6.neonLabel.setTextColor(DrawableLoader.getColor(pnl6.activity, 2131099700));
                pnl6.wingLabel.setTextColor(DrawableLoader.getColor(pnl6.activity, 2131099713));
                pnl6.extraLabel.setTextColor(DrawableLoader.getColor(pnl6.activity, 2131099700));
                pnl6.maskView.setVisibility(View.INVISIBLE);
                pnl6.overlayView.setVisibility(View.INVISIBLE);
                pnl6.shadowView.setVisibility(View.INVISIBLE);
                pnl6.dividerView.setVisibility(View.INVISIBLE);
                pnl6.loadingView.setVisibility(View.INVISIBLE);
                pnl6.topBarView.setVisibility(View.VISIBLE);
                pnl6.bottomBarView.setVisibility(View.INVISIBLE);
                return;
            // Catches every index outside 0 to 5, so an out of range value shows extraRecycler
            // instead of leaving the panel unchanged.
            default:
                EffectPanel pnl7 = panel;
                pnl7.colorRecycler.setVisibility(View.GONE);
                pnl7.sketchRecycler.setVisibility(View.GONE);
                pnl7.oilRecycler.setVisibility(View.GONE);
                pnl7.mosaicRecycler.setVisibility(View.GONE);
                pnl7.glitchRecycler.setVisibility(View.GONE);
                pnl7.vintageRecycler.setVisibility(View.GONE);
                pnl7.extraRecycler.setVisibility(View.VISIBLE);
                pnl7.artLabel.setTextColor(DrawableLoader.getColor(pnl7.activity, 2131099700));
                pnl7.brariVanLabel.setTextColor(DrawableLoader.getColor(pnl7.activity, 2131099700));
                pnl7.dripLabel.setTextColor(DrawableLoader.getColor(pnl7.activity, 2131099700));
                pnl7.motionLabel.setTextColor(DrawableLoader.getColor(pnl7.activity, 2131099700));
                pnl7.neonLabel.setTextColor(DrawableLoader.getColor(pnl7.activity, 2131099700));
                pnl7.wingLabel.setTextColor(DrawableLoader.getColor(pnl7.activity, 2131099700));
                pnl7.extraLabel.setTextColor(DrawableLoader.getColor(pnl7.activity, 2131099713));
                pnl7.maskView.setVisibility(View.INVISIBLE);
                pnl7.overlayView.setVisibility(View.INVISIBLE);
                pnl7.shadowView.setVisibility(View.INVISIBLE);
                pnl7.dividerView.setVisibility(View.INVISIBLE);
                pnl7.loadingView.setVisibility(View.INVISIBLE);
                pnl7.topBarView.setVisibility(View.INVISIBLE);
                pnl7.bottomBarView.setVisibility(View.VISIBLE);
        }
    }
}
