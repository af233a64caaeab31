/*
 * Handles a tap on one of seven tabs by putting the shared EffectPanel's views into the state for
 * that tab. The listener holds the panel and a fixed tab number, and onClick switches on that
 * number. In every branch it writes the visibility of all seven effect lists, the text color of
 * all seven labels and the visibility of all seven indicators. Because each branch overwrites
 * every one of these views, the result depends only on tabIndex and never on which tab was shown
 * before. The listener keeps no state of its own beyond its two final fields.
 */
package app.editor.filter;

import android.view.View;

import androidx.core.content.ContextCompat;

// Switches the effect panel to the tapped tab: shows its list, highlights its label and marks its indicator.
public final class TabClickListener implements View.OnClickListener {
    /**
     * Panel whose lists, labels, indicators and activity every branch reads and writes; it is not
     * checked for null, so a null panel throws a NullPointerException on the first click.
     */
    public final EffectPanel panel;
    /**
     * Tab number fixed at construction. Values 0 to 5 each select a named case, and any other
     * value, such as 6 or -1, falls to the default branch that shows presetRecycler.
     */
    public final int tabIndex;

    /**
     * Only stores the two arguments with no validation, so an out-of-range index is never rejected
     * and is only routed to the default branch when a click arrives.
     */
    public TabClickListener(EffectPanel panel, int index) {
        this.tabIndex = index;
        this.panel = panel;
    }

    /**
     * The clicked View v is ignored, so the selected tab comes only from tabIndex. Each numbered
     * case returns after its last indicator write, so branches never fall through into the next
     * one.
     */
    @Override
    public final void onClick(View v) {
        // 2131099713 is the selected label color, 2131099700 the unselected one
        switch (tabIndex) {
            // Tab 0 pairs colorRecycler with tabLabel1 and tabIndicator1. Lists are hidden with
            // GONE, so a hidden list takes no layout space and the shown one can fill the area.
            case 0:
                EffectPanel pnl = panel;
                pnl.colorRecycler.setVisibility(View.VISIBLE);
                pnl.sketchRecycler.setVisibility(View.GONE);
                pnl.oilRecycler.setVisibility(View.GONE);
                pnl.mosaicRecycler.setVisibility(View.GONE);
                pnl.glitchRecycler.setVisibility(View.GONE);
                pnl.vintageRecycler.setVisibility(View.GONE);
                pnl.presetRecycler.setVisibility(View.GONE);
                // ContextCompat.getColor resolves each color resource id against pnl.activity, so
                // the activity must be a usable Context when the tab is tapped. In each branch
                // only the tapped tab's label receives 2131099713, and the six others receive
                // 2131099700.
                pnl.tabLabel1.setTextColor(ContextCompat.getColor(pnl.activity, 2131099713));
                pnl.tabLabel5.setTextColor(ContextCompat.getColor(pnl.activity, 2131099700));
                pnl.tabLabel2.setTextColor(ContextCompat.getColor(pnl.activity, 2131099700));
                pnl.tabLabel3.setTextColor(ContextCompat.getColor(pnl.activity, 2131099700));
                pnl.tabLabel4.setTextColor(ContextCompat.getColor(pnl.activity, 2131099700));
                pnl.tabLabel6.setTextColor(ContextCompat.getColor(pnl.activity, 2131099700));
                pnl.tabLabel7.setTextColor(ContextCompat.getColor(pnl.activity, 2131099700));
                // Exactly one indicator becomes VISIBLE per branch, the tapped tab's own.
                pnl.tabIndicator1.setVisibility(View.VISIBLE);
                // Indicators use INVISIBLE rather than GONE, so a hidden indicator keeps its
                // layout space and the tab row does not shift when the selection moves.
                pnl.tabIndicator5.setVisibility(View.INVISIBLE);
                pnl.tabIndicator2.setVisibility(View.INVISIBLE);
                pnl.tabIndicator3.setVisibility(View.INVISIBLE);
                pnl.tabIndicator4.setVisibility(View.INVISIBLE);
                pnl.tabIndicator6.setVisibility(View.INVISIBLE);
                pnl.tabIndicator7.setVisibility(View.INVISIBLE);
                // At this point exactly one list, one label color and one indicator are in the
                // selected state, and the return ends the click.
                return;
            // Same layout as tab 0 but sketchRecycler is shown and its label (tabLabel2) carries the selected
            // color.
            case 1:
                EffectPanel pnl2 = panel;
                pnl2.colorRecycler.setVisibility(View.GONE);
                pnl2.sketchRecycler.setVisibility(View.VISIBLE);
                pnl2.oilRecycler.setVisibility(View.GONE);
                pnl2.mosaicRecycler.setVisibility(View.GONE);
                pnl2.glitchRecycler.setVisibility(View.GONE);
                pnl2.vintageRecycler.setVisibility(View.GONE);
                pnl2.presetRecycler.setVisibility(View.GONE);
                pnl2.tabLabel1.setTextColor(ContextCompat.getColor(pnl2.activity, 2131099700));
                pnl2.tabLabel5.setTextColor(ContextCompat.getColor(pnl2.activity, 2131099700));
                // Tab 1's label is tabLabel2, so the label number is always one more than the case
                // number, except in the default branch.
                pnl2.tabLabel2.setTextColor(ContextCompat.getColor(pnl2.activity, 2131099713));
                pnl2.tabLabel3.setTextColor(ContextCompat.getColor(pnl2.activity, 2131099700));
                pnl2.tabLabel4.setTextColor(ContextCompat.getColor(pnl2.activity, 2131099700));
                pnl2.tabLabel6.setTextColor(ContextCompat.getColor(pnl2.activity, 2131099700));
                pnl2.tabLabel7.setTextColor(ContextCompat.getColor(pnl2.activity, 2131099700));
                pnl2.tabIndicator1.setVisibility(View.INVISIBLE);
                pnl2.tabIndicator5.setVisibility(View.INVISIBLE);
                // tabIndicator2 follows the same shift by one as the label, so indicator n belongs
                // to case n minus one.
                pnl2.tabIndicator2.setVisibility(View.VISIBLE);
                pnl2.tabIndicator3.setVisibility(View.INVISIBLE);
                pnl2.tabIndicator4.setVisibility(View.INVISIBLE);
                pnl2.tabIndicator6.setVisibility(View.INVISIBLE);
                pnl2.tabIndicator7.setVisibility(View.INVISIBLE);
                return;
            // Tab 2 pairs oilRecycler with tabLabel3 and tabIndicator3, and otherwise repeats the
            // same writes as the other cases.
            case 2:
                EffectPanel pnl3 = panel;
                pnl3.colorRecycler.setVisibility(View.GONE);
                pnl3.sketchRecycler.setVisibility(View.GONE);
                pnl3.oilRecycler.setVisibility(View.VISIBLE);
                pnl3.mosaicRecycler.setVisibility(View.GONE);
                pnl3.glitchRecycler.setVisibility(View.GONE);
                pnl3.vintageRecycler.setVisibility(View.GONE);
                pnl3.presetRecycler.setVisibility(View.GONE);
                pnl3.tabLabel1.setTextColor(ContextCompat.getColor(pnl3.activity, 2131099700));
                pnl3.tabLabel5.setTextColor(ContextCompat.getColor(pnl3.activity, 2131099700));
                pnl3.tabLabel2.setTextColor(ContextCompat.getColor(pnl3.activity, 2131099700));
                pnl3.tabLabel3.setTextColor(ContextCompat.getColor(pnl3.activity, 2131099713));
                pnl3.tabLabel4.setTextColor(ContextCompat.getColor(pnl3.activity, 2131099700));
                pnl3.tabLabel6.setTextColor(ContextCompat.getColor(pnl3.activity, 2131099700));
                pnl3.tabLabel7.setTextColor(ContextCompat.getColor(pnl3.activity, 2131099700));
                pnl3.tabIndicator1.setVisibility(View.INVISIBLE);
                pnl3.tabIndicator5.setVisibility(View.INVISIBLE);
                pnl3.tabIndicator2.setVisibility(View.INVISIBLE);
                pnl3.tabIndicator3.setVisibility(View.VISIBLE);
                pnl3.tabIndicator4.setVisibility(View.INVISIBLE);
                pnl3.tabIndicator6.setVisibility(View.INVISIBLE);
                pnl3.tabIndicator7.setVisibility(View.INVISIBLE);
                return;
            // Tab 3 pairs mosaicRecycler with tabLabel4 and tabIndicator4.
            case 3:
                EffectPanel pnl4 = panel;
                pnl4.colorRecycler.setVisibility(View.GONE);
                pnl4.sketchRecycler.setVisibility(View.GONE);
                pnl4.oilRecycler.setVisibility(View.GONE);
                pnl4.mosaicRecycler.setVisibility(View.VISIBLE);
                pnl4.glitchRecycler.setVisibility(View.GONE);
                pnl4.vintageRecycler.setVisibility(View.GONE);
                pnl4.presetRecycler.setVisibility(View.GONE);
                pnl4.tabLabel1.setTextColor(ContextCompat.getColor(pnl4.activity, 2131099700));
                pnl4.tabLabel5.setTextColor(ContextCompat.getColor(pnl4.activity, 2131099700));
                pnl4.tabLabel2.setTextColor(ContextCompat.getColor(pnl4.activity, 2131099700));
                pnl4.tabLabel3.setTextColor(ContextCompat.getColor(pnl4.activity, 2131099700));
                pnl4.tabLabel4.setTextColor(ContextCompat.getColor(pnl4.activity, 2131099713));
                pnl4.tabLabel6.setTextColor(ContextCompat.getColor(pnl4.activity, 2131099700));
                pnl4.tabLabel7.setTextColor(ContextCompat.getColor(pnl4.activity, 2131099700));
                pnl4.tabIndicator1.setVisibility(View.INVISIBLE);
                pnl4.tabIndicator5.setVisibility(View.INVISIBLE);
                pnl4.tabIndicator2.setVisibility(View.INVISIBLE);
                pnl4.tabIndicator3.setVisibility(View.INVISIBLE);
                pnl4.tabIndicator4.setVisibility(View.VISIBLE);
                pnl4.tabIndicator6.setVisibility(View.INVISIBLE);
                pnl4.tabIndicator7.setVisibility(View.INVISIBLE);
                return;
            // glitchRecycler is shown and tabLabel5 is highlighted.
            case 4:
                EffectPanel pnl5 = panel;
                pnl5.colorRecycler.setVisibility(View.GONE);
                pnl5.sketchRecycler.setVisibility(View.GONE);
                pnl5.oilRecycler.setVisibility(View.GONE);
                pnl5.mosaicRecycler.setVisibility(View.GONE);
                pnl5.glitchRecycler.setVisibility(View.VISIBLE);
                pnl5.vintageRecycler.setVisibility(View.GONE);
                pnl5.presetRecycler.setVisibility(View.GONE);
                pnl5.tabLabel1.setTextColor(ContextCompat.getColor(pnl5.activity, 2131099700));
                // tabLabel5 is written second in every label block even though it belongs to case
                // 4. The order does not change the outcome because each label is set exactly once
                // per click.
                pnl5.tabLabel5.setTextColor(ContextCompat.getColor(pnl5.activity, 2131099713));
                pnl5.tabLabel2.setTextColor(ContextCompat.getColor(pnl5.activity, 2131099700));
                pnl5.tabLabel3.setTextColor(ContextCompat.getColor(pnl5.activity, 2131099700));
                pnl5.tabLabel4.setTextColor(ContextCompat.getColor(pnl5.activity, 2131099700));
                pnl5.tabLabel6.setTextColor(ContextCompat.getColor(pnl5.activity, 2131099700));
                pnl5.tabLabel7.setTextColor(ContextCompat.getColor(pnl5.activity, 2131099700));
                pnl5.tabIndicator1.setVisibility(View.INVISIBLE);
                pnl5.tabIndicator5.setVisibility(View.VISIBLE);
                pnl5.tabIndicator2.setVisibility(View.INVISIBLE);
                pnl5.tabIndicator3.setVisibility(View.INVISIBLE);
                pnl5.tabIndicator4.setVisibility(View.INVISIBLE);
                pnl5.tabIndicator6.setVisibility(View.INVISIBLE);
                pnl5.tabIndicator7.setVisibility(View.INVISIBLE);
                return;
            // Tab 5 pairs vintageRecycler with tabLabel6 and tabIndicator6.
            case 5:
                EffectPanel pnl6 = panel;
                pnl6.colorRecycler.setVisibility(View.GONE);
                pnl6.sketchRecycler.setVisibility(View.GONE);
                pnl6.oilRecycler.setVisibility(View.GONE);
                pnl6.mosaicRecycler.setVisibility(View.GONE);
                pnl6.glitchRecycler.setVisibility(View.GONE);
                pnl6.vintageRecycler.setVisibility(View.VISIBLE);
                pnl6.presetRecycler.setVisibility(View.GONE);
                pnl6.tabLabel1.setTextColor(ContextCompat.getColor(pnl6.activity, 2131099700));
                pnl6.tabLabel5.setTextColor(ContextCompat.getColor(pnl6.activity, 2131099700));
                pnl6.tabLabel2.setTextColor(ContextCompat.getColor(pnl6.activity, 2131099700));
                pnl6.tabLabel3.setTextColor(ContextCompat.getColor(pnl6.activity, 2131099700));
                pnl6.tabLabel4.setTextColor(ContextCompat.getColor(pnl6.activity, 2131099700));
                pnl6.tabLabel6.setTextColor(ContextCompat.getColor(pnl6.activity, 2131099713));
                pnl6.tabLabel7.setTextColor(ContextCompat.getColor(pnl6.activity, 2131099700));
                pnl6.tabIndicator1.setVisibility(View.INVISIBLE);
                pnl6.tabIndicator5.setVisibility(View.INVISIBLE);
                pnl6.tabIndicator2.setVisibility(View.INVISIBLE);
                pnl6.tabIndicator3.setVisibility(View.INVISIBLE);
                pnl6.tabIndicator4.setVisibility(View.INVISIBLE);
                pnl6.tabIndicator6.setVisibility(View.VISIBLE);
                pnl6.tabIndicator7.setVisibility(View.INVISIBLE);
                return;
            // Any tabIndex outside 0 to 5 lands here, not only 6, so presetRecycler, tabLabel7 and
            // tabIndicator7 become the selected set. For example, an index of 9 behaves exactly
            // like 6.
            default:
                EffectPanel pnl7 = panel;
                pnl7.colorRecycler.setVisibility(View.GONE);
                pnl7.sketchRecycler.setVisibility(View.GONE);
                pnl7.oilRecycler.setVisibility(View.GONE);
                pnl7.mosaicRecycler.setVisibility(View.GONE);
                pnl7.glitchRecycler.setVisibility(View.GONE);
                pnl7.vintageRecycler.setVisibility(View.GONE);
                pnl7.presetRecycler.setVisibility(View.VISIBLE);
                pnl7.tabLabel1.setTextColor(ContextCompat.getColor(pnl7.activity, 2131099700));
                pnl7.tabLabel5.setTextColor(ContextCompat.getColor(pnl7.activity, 2131099700));
                pnl7.tabLabel2.setTextColor(ContextCompat.getColor(pnl7.activity, 2131099700));
                pnl7.tabLabel3.setTextColor(ContextCompat.getColor(pnl7.activity, 2131099700));
                pnl7.tabLabel4.setTextColor(ContextCompat.getColor(pnl7.activity, 2131099700));
                pnl7.tabLabel6.setTextColor(ContextCompat.getColor(pnl7.activity, 2131099700));
                pnl7.tabLabel7.setTextColor(ContextCompat.getColor(pnl7.activity, 2131099713));
                pnl7.tabIndicator1.setVisibility(View.INVISIBLE);
                pnl7.tabIndicator5.setVisibility(View.INVISIBLE);
                pnl7.tabIndicator2.setVisibility(View.INVISIBLE);
                pnl7.tabIndicator3.setVisibility(View.INVISIBLE);
                pnl7.tabIndicator4.setVisibility(View.INVISIBLE);
                pnl7.tabIndicator6.setVisibility(View.INVISIBLE);
                // This is the last statement of the switch, so no return is needed and onClick
                // ends after it.
                pnl7.tabIndicator7.setVisibility(View.VISIBLE);
        }
    }
}
