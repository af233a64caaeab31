/*
 * Backs a RecyclerView of selectable swatches in one of two modes chosen by mode: mode 0 shows
 * ColorItem entries through ColorViewHolder, and any other value shows DrawableItem entries
 * through DrawableViewHolder. onCreateViewHolder picks the holder and layout, and onBindViewHolder
 * casts items and holders, by the same mode, so mode and the contents of items must agree.
 * selectedPosition is shared with the holders, and ColorViewHolder sets it on click. Binding shows
 * the check view only on the row at that position, and host is kept so a holder can apply a choice
 * to the dialog.
 */
package app.picker;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import strings.StringDecoder;
import app.util.CommonHelpers;

import java.util.ArrayList;

public final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index of the checked row; it starts at 0, so the first entry shows as checked until a click
     * changes it, and any value outside 0 to size-1 leaves every row unchecked.
     */
    public int selectedPosition;
    // 0: ColorItem entries with ColorViewHolder, otherwise DrawableItem entries with DrawableViewHolder
    public int mode;
    /**
     * Raw list whose element type depends on mode; its indexes are the adapter positions
     * RecyclerView passes to binding and that holders read back.
     */
    public ArrayList items;
    /**
     * Dialog whose captureView receives the chosen background; it stays null when the no-argument
     * constructor is used.
     */
    public PickerDialog host;

    /**
     * Colour mode; items and host stay null here, so items must be given ColorItem entries before
     * the adapter is used, or getItemCount throws.
     */
    public ColorAdapter() {
        mode = 0;
    }

    /**
     * Drawable mode: the delegated constructor fills items with DrawableItem entries but leaves
     * mode at its default 0, so mode is set to 1 afterwards; without that step, binding would cast
     * DrawableItem to ColorItem and throw ClassCastException.
     */
    public ColorAdapter(PickerDialog host) {
        this(host, false);
        mode = 1;
    }

    /**
     * Builds the fixed list of 66 DrawableItem entries; list order is the on-screen order and is
     * not ascending by resource id. It does not set mode, so a caller using it directly gets mode
     * 0 and must set a non-zero mode before binding.
     */
    public ColorAdapter(PickerDialog host, boolean flag) {
        items = new ArrayList<>();
        this.host = host;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Index 0 is the entry that shows as checked by default, since selectedPosition starts at
        // 0.
        items.add(new DrawableItem(2131230850));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230851));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230862));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230873));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230884));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230895));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230906));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230913));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230914));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230915));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230852));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230853));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230854));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230855));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230856));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230857));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230858));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230859));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230860));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230861));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230863));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230864));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230865));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230866));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230867));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230868));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230869));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230870));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230871));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230872));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230874));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230875));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230876));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230877));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230878));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230879));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230880));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230881));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230882));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230883));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230885));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230886));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230887));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230888));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230889));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230890));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230891));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230892));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230893));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230894));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230896));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230897));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230898));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230899));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230900));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230901));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230902));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230903));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230904));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230905));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230907));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230908));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230909));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230910));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items.add(new DrawableItem(2131230911));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Last entry, index 65, so getItemCount reports 66 in this mode.
        items.add(new DrawableItem(2131230912));
    }

    /**
     * The row count follows items directly, so adding or removing entries needs a notify call
     * before the list refreshes.
     */
    @Override public int getItemCount() {
        return items.size();
    }

    /**
     * Binds position p using the same mode switch as onCreateViewHolder, which ensures h is the
     * matching holder type for the cast.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {
        switch (mode) {
            case 0: {
                // Example: with selectedPosition 3, binding p 3 shows the check view and binding p
                // 2 hides it; INVISIBLE rather than GONE keeps every cell the same size.
                ColorItem item = (ColorItem) items.get(p);
                // When useColor is true, color holds a colour value; when it is false, color holds
                // a resource id, so setBackgroundResource loads it instead.
                if (item.useColor)
                    ((ColorViewHolder) h).colorView.setBackgroundColor(item.color);
                else
                    ((ColorViewHolder) h).colorView.setBackgroundResource(item.color);
                ((ColorViewHolder) h).checkView.setVisibility(selectedPosition == p ? View.VISIBLE : View.INVISIBLE);
                return;
            }
            default: {
                // Drawable branch: each cell shows its resource as its background and follows the
                // same check rule as the colour branch.
                DrawableItem item = (DrawableItem) items.get(p);
                ((DrawableViewHolder) h).previewView.setBackgroundResource(item.resId);
                ((DrawableViewHolder) h).checkView.setVisibility(selectedPosition == p ? View.VISIBLE : View.INVISIBLE);
                return;
            }
        }
    }

    /**
     * The view type t is ignored; mode alone picks the layout and holder, so every row in one
     * adapter has the same type.
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup g, int t) {
        switch (mode) {
            case 0:
                return new ColorViewHolder(this, CommonHelpers.inflateView(g, 2131558531, g, false));
            default:
                return new DrawableViewHolder(this, CommonHelpers.inflateView(g, 2131558520, g, false));
        }
    }
}
