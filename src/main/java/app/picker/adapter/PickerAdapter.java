/*
 * Feeds a RecyclerView from one list whose element type and row layout are fixed by the viewType
 * field: 0 binds ColorItem swatches, 1 binds ImageItem icons with click handling, 2 binds
 * ItemState frames, and any other value binds FilterOption thumbnails. The listener constructors
 * fill the list with FilterOption entries, each pairing two bitmaps loaded from assets, and switch
 * to the thumbnail type. selectedIndex marks one row. setSelectedIndex and selectById move it and
 * refresh only the old and new rows. setSelectedIndex also turns the chosen index into a mirrored
 * BitmapShader on the text model of the dialog reached through the fragment field.
 * onCreateViewHolder and onBindViewHolder both switch on the same field, so it must stay unchanged
 * once rows exist.
 */
package app.picker.adapter;

import app.ui2.ImageItem;
import databinding.MainPanelBinding;
import app.text.editor.TextEditDialog;
import app.basic.dispatch.CallbackDispatcher;
import app.blend.BitmapPair;
import art.FilterItemHolder;
import art.ItemState;
import app.editor.panel.FilterOption;
import app.editor.panel.ItemSelectionListener;
import app.editor.panel.ThumbnailViewHolder;
import app.util.collect.ThemeAttrs;
import strings.StringDecoder;
import app.util.CommonHelpers;
import cynetix.TaskRunner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// Adapter whose item layout and binding depend on the view type given at construction.
public final class PickerAdapter extends RecyclerView.Adapter {
    /**
     * Index of the highlighted row, compared with the bound position in every branch of
     * onBindViewHolder; it starts at 0, so the first row shows as selected until another index is
     * set.
     */
    public int selectedIndex;
    /**
     * Raw list read by every method; its elements are cast according to viewType (ColorItem,
     * ImageItem, ItemState or FilterOption), so an element of another type throws
     * ClassCastException when its row is bound.
     */
    public ArrayList items;
    /**
     * Holds the listener passed to the constructors; setSelectedIndex later casts it to
     * CallbackDispatcher, so the listener has to be both a Fragment and a CallbackDispatcher for a
     * selection to reach the dialog, and while it is null the dialog update is skipped.
     */
    public Object fragment;

    /**
     * Builds the FilterOption list through the three-argument constructor, then overrides the view
     * type.
     */
    public PickerAdapter(Context context, ItemSelectionListener listener) {
        this(context, listener, false);
        // Any value outside 0 to 2 reaches the default branches, so 3 selects the
        // ThumbnailViewHolder layout and the FilterOption binding that match the list just built.
        viewType = 3;
    }

    /**
     * Fills items with 31 FilterOption entries; the order of the add calls is the row order and
     * also the index later passed to setSelectedIndex. The field initializer has already set
     * viewType to 0 when this body runs.
     */
    public PickerAdapter(Context context, ItemSelectionListener listener, boolean init) {
        ArrayList<FilterOption> list;
        items = list = new ArrayList<>();
        // The cast throws ClassCastException unless the listener is a Fragment; the result is
        // still stored as a plain Object.
        fragment = (Fragment) listener;

        int iconColor = ThemeAttrs.DEFAULT_FLAG;

        TaskRunner.dpToPx(context, 4);

        // Each entry pairs two asset bitmaps with a number handed to FilterOption; either bitmap
        // is null when its asset is missing or cannot be decoded, because loadAsset returns null
        // in both cases.
        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131230817
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231503
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231514
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231517
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231518
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231519
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231520
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231521
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231522
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231493
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231494
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231495
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231496
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231497
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231498
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231499
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231500
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231501
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231502
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231504
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231505
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231506
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231507
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231508
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231509
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231510
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231511
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231512
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231513
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231515
        ));

        list.add(new FilterOption(new BitmapPair(
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{})),
                loadAsset(context, StringDecoder.decode(new byte[]{}, new byte[]{}))),
                2131231516
        ));
    }
    /**
     * Initializers run only in constructors that do not delegate through this(...), so the
     * three-argument constructor starts at 0 and the two-argument one then overwrites it with 3.
     */
    public int viewType = 0; // Default view type

    // A preview bitmap from the app's assets, or null when there is none.
    private static Bitmap loadAsset(Context context, String path) {
        // try-with-resources closes the asset stream whether decoding succeeds or not.
        try (java.io.InputStream in = context.getAssets().open(path)) {
            // BitmapFactory returns null for data it cannot decode, so callers get null for a bad
            // file just as for a missing one.
            return BitmapFactory.decodeStream(in);
        } catch (java.io.IOException e) {
            // An asset that cannot be opened yields null instead of aborting the constructor, so
            // the list still gets all its entries.
            return null;
        }
    }

    /**
     * Only sets the view type; items and fragment stay null, so a list must be assigned to items
     * before any other method is called, and setSelectedIndex skips the dialog update while
     * fragment is null.
     */
    public PickerAdapter(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Moves the highlight and applies the chosen item as the text shader. Example: with 31 items
     * and selectedIndex 2, setSelectedIndex(5) refreshes rows 2 and 5, checks the shader box if
     * needed and builds the shader from preview image 5; calls with -1, 31 or 2 return without any
     * effect.
     */
    public void setSelectedIndex(int index) {
        if (index < 0 || index >= items.size() || index == selectedIndex) {
            return;
        }
        // Kept so the old row can be rebound without its marker after the field changes.
        int prevSelectedIndex = selectedIndex;
        selectedIndex = index;
        if (prevSelectedIndex >= 0 && prevSelectedIndex < items.size()) {
            notifyItemChanged(prevSelectedIndex);
        }
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            notifyItemChanged(selectedIndex);
            // A null fragment ends the method here, after both row refreshes have been issued.
            CallbackDispatcher dispatcher = (CallbackDispatcher) this.fragment;
            int selectedIndex = this.selectedIndex;
            if (dispatcher == null) {
                return;
            }
            // The dispatcher's target is cast to TextEditDialog, whose previewImages list is read
            // at the same index as items, so both lists must share their order and previewImages
            // must be at least as long.
            TextEditDialog dialog = (TextEditDialog) dispatcher.target;
            AppCompatCheckBox checkBox = (AppCompatCheckBox) ((MainPanelBinding) dialog.binding.colorPanel).shaderCheck;
            // The box is set only when it is unchecked, so an already checked box is left
            // untouched.
            if (!checkBox.isChecked()) {
                ((AppCompatCheckBox) ((MainPanelBinding) dialog.binding.colorPanel).shaderCheck).setChecked(true);
            }
            // MIRROR tiling on both axes repeats the bitmap with alternating reflections wherever
            // the text area is larger than the image.
            dialog.model.textShader = new BitmapShader(
                    ((ImageItem) dialog.previewImages.get(selectedIndex)).bitmap,
                    Shader.TileMode.MIRROR,
                    Shader.TileMode.MIRROR
            );
            // Stores the index in textAttrs next to the shader object built above.
            dialog.model.textAttrs.setTextShaderIndex(selectedIndex);
            // Called last, once the model holds both the shader and its index.
            dialog.listener.notifyChanged();
        }
    }

    /**
     * Finds the first ColorItem whose color equals id and selects it, falling back to row 0 when
     * none matches; unlike setSelectedIndex it only refreshes rows and touches no dialog. Example:
     * with colors [R, G, B], id G selects row 1, while an id not in the list selects row 0.
     */
    public void selectById(int id) {
        int index = -1;
        // A linear scan that stops at the first match, so a duplicated color resolves to its
        // lowest index; every element must be a ColorItem.
        for (int i = 0; i < items.size(); i++) {
            if (((ColorItem) items.get(i)).color == id) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            // Reselecting the current row returns early without any notification.
            if (selectedIndex == index) return;
            int prevSelectedIndex = selectedIndex;
            if (index < 0)
                selectedIndex = 0;
            else
                selectedIndex = index;
            // Rebinds the old row so its marker is hidden, then the new row so its marker shows.
            if (prevSelectedIndex >= 0) {
                notifyItemChanged(prevSelectedIndex);
            }
            if (selectedIndex >= 0) {
                notifyItemChanged(selectedIndex);
            }
        } else {
            // No match: if row 0 is already selected nothing changes, otherwise the highlight
            // moves to row 0.
            if (selectedIndex == 0) return;
            int prevSelectedIndex = selectedIndex;
            selectedIndex = 0;
            if (prevSelectedIndex >= 0) {
                notifyItemChanged(prevSelectedIndex);
            }
            if (selectedIndex >= 0) {
                notifyItemChanged(selectedIndex);
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Every view type, including the default, reports the list size, so items must not be null
        // here.
        switch (viewType) {
            case 0:
            case 1:
            case 2:
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the adapter's view type, not on a per-position type, so all rows in one
        // adapter share one layout and one element type.
        switch (viewType) {
            case 0:
                ColorSwatchViewHolder colorHolder = (ColorSwatchViewHolder) holder;
                ColorItem colorItem = (ColorItem) items.get(position);

                // When enabled, color is used as a color value; otherwise the same field goes to
                // setBackgroundResource and must name a resource.
                if (colorItem.enabled) {
                    colorHolder.swatch.setBackgroundColor(colorItem.color);
                } else {
                    colorHolder.swatch.setBackgroundResource(colorItem.color);
                }

                // Only the selected position shows the icon; other rows use GONE and take no
                // space.
                if (selectedIndex == position) {
                    colorHolder.icon.setVisibility(View.VISIBLE);
                } else {
                    colorHolder.icon.setVisibility(View.GONE);
                }
                break;

            case 1:
                ImageViewHolder actions = (ImageViewHolder) holder;
                ImageItem imageItem = (ImageItem) items.get(position);

                // Both visibilities are set on every bind, so a recycled holder keeps no earlier
                // row's state for these two views.
                actions.icon.setVisibility(View.VISIBLE);
                actions.background.setVisibility(View.GONE);
                actions.icon.setImageDrawable(imageItem.drawable);

                if (position == selectedIndex) {
                    actions.checkMark.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the check mark's space in the layout, so a row keeps its
                    // size whether it is selected or not.
                    actions.checkMark.setVisibility(View.INVISIBLE);
                }

                // A new listener is created on each bind, capturing this adapter, the holder and
                // the position as of this bind.
                actions.itemView.setOnClickListener(new PositionClickListener(this, actions, position));
                break;

            case 2:
                FilterItemHolder filterHolder = (FilterItemHolder) holder;
                ItemState filterItem = (ItemState) items.get(position);

                // Same rule as case 0: the selected flag decides whether color is a color value or
                // a resource for the frame.
                if (filterItem.selected) {
                    filterHolder.frame.setBackgroundColor(filterItem.color);
                } else {
                    filterHolder.frame.setBackgroundResource(filterItem.color);
                }

                if (selectedIndex == position) {
                    filterHolder.thumbnail.setVisibility(View.VISIBLE);
                } else {
                    filterHolder.thumbnail.setVisibility(View.GONE);
                }
                break;

            default:
                ThumbnailViewHolder presetHolder = (ThumbnailViewHolder) holder;
                FilterOption filterItem2 = (FilterOption) items.get(position);

                // The FilterOption's index field is passed to setImageResource, so it must name a
                // drawable resource.
                presetHolder.thumbnail.setImageResource(filterItem2.index);

                // The selection marker is visible only on the row at selectedIndex.
                if (selectedIndex == position) {
                    presetHolder.selectionMarker.setVisibility(View.VISIBLE);
                } else {
                    presetHolder.selectionMarker.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen by the adapter's own view type, not the one passed in.
        switch (this.viewType) {
            case 0:
                // Holders for types 0, 2 and the default receive this adapter together with the
                // inflated view, while type 1 builds its holder and looks up its child views
                // below.
                return new ColorSwatchViewHolder(this, CommonHelpers.inflateView(parent, 2131558510, parent, false));
            case 1:
                View itemView = CommonHelpers.inflateView(parent, 2131558502, parent, false);
                ImageViewHolder presetViewHolder = new ImageViewHolder(itemView);
                // These lookups fill the fields that case 1 of onBindViewHolder uses; findViewById
                // returns null when the layout has no view with that id.
                presetViewHolder.icon = (ImageView) itemView.findViewById(2131362358);
                presetViewHolder.checkMark = (ImageView) itemView.findViewById(2131363300);
                presetViewHolder.background = itemView.findViewById(2131363285);
                return presetViewHolder;
            case 2:
                return new FilterItemHolder(this, CommonHelpers.inflateView(parent, 2131558509, parent, false));
            default:
                return new ThumbnailViewHolder(this, CommonHelpers.inflateView(parent, 2131558537, parent, false));
        }
    }
}
