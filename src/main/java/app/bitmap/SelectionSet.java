/*
 * Serves four kinds of list from one RecyclerView adapter, chosen by viewType: image paths for the
 * editor, photo-selector items, and long or wide stitch rows. For the stitch kinds each row wraps
 * holders made by a primary adapter and, if set, a secondary one, placed side by side in the row's
 * middle and right containers. The three untyped fields change meaning with viewType, so every
 * cast below depends on how the set was built.
 */
package app.bitmap;

import app.dispatch.TaskRunnable;

import app.photo.selector.SelectorClickListener;
import app.photo.selector.SelectorViewHolder;

import app.stitch.ui.LayoutHolder;
import app.stitch.ui.PreviewHolder;
import app.stitch.ui.StitchItemAdapter;
import app.stitch.ui.StitchPageAdapter;

import app.photo.model.ImageItem;
import app.photo.model.MediaKind;

import app.util.CommonHelpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belralin.app.photoselector.PhotoSelectorActivity;
import com.belralin.app.stitch.LongImageRecyclerView;
import com.belralin.app.stitch.WideImageRecyclerView;

import java.util.ArrayList;

public final class SelectionSet extends RecyclerView.Adapter {
    /**
     * Kinds 0 and 1 hold an ArrayList (paths or ImageItem values); the stitch kinds hold the
     * RecyclerView that work is posted to.
     */
    public Object items;
    /**
     * Kind 0 holds the EditorViewHolder told about taps; the stitch kinds hold the optional second
     * adapter, or null.
     */
    public Object secondaryAdapter;
    /**
     * Kind 0 holds the Context used for inflating and Glide, kind 1 the PhotoSelectorActivity, and
     * the stitch kinds the primary adapter.
     */
    public Object source;
    // 0: picked images, 1: photo selector, 2: long stitch, otherwise wide stitch.
    public final int viewType;

    /**
     * Leaves all three object fields null. They must be set before the RecyclerView asks for a
     * count or a row, because those paths cast and dereference them.
     */
    public SelectionSet() {
        this.viewType = 1;
    }

    public SelectionSet(Context context, ArrayList arrayList, Object callback) {
        this.viewType = 0;
        this.source = context;
        this.items = arrayList;
        this.secondaryAdapter = callback;
    }

    /**
     * Only for stitch rows: an i of 0 or 1 would make getItemCount cast the RecyclerView to
     * ArrayList and throw.
     */
    public SelectionSet(RecyclerView longImageRecyclerView, Object obj, Object obj2, int i) {
        this.viewType = i;
        this.items = longImageRecyclerView;
        this.source = obj;
        this.secondaryAdapter = obj2;
    }

    /** The picture at this path of the app's assets, or null when it can't be read. */
    public static Bitmap loadAsset(Context context, String path) {
        // try-with-resources closes the asset stream whether or not decoding succeeds.
        try (java.io.InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    @Override
    public final int getItemCount() {
        // The stitch kinds take their count from the primary adapter, so there is one row per
        // primary item even when a secondary adapter is present.
        switch (this.viewType) {
            case 0:
                return ((ArrayList) this.items).size();
            case 1:
                return ((ArrayList) this.items).size();
            case 2:
                return ((StitchItemAdapter) this.source).getItemCount();
            default:
                return ((StitchPageAdapter) this.source).getItemCount();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (this.viewType) {
            case 0:
                ImageItemViewHolder imageHolder = (ImageItemViewHolder) holder;
                // 8 is GONE, so the placeholder is hidden for every bound row, recycled ones
                // included.
                imageHolder.placeholder.setVisibility(8);
                ArrayList arrayList = (ArrayList) this.items;
                Context context = (Context) this.source;
                // The file is decoded here on the binding thread, and the bitmap is then handed to
                // Glide for display.
                Bitmap bitmap = BitmapFactory.decodeFile((String) arrayList.get(i));
                Glide.with(context).load(bitmap).into(imageHolder.thumbnail);
                return;
            case 1:
                SelectorViewHolder selectorHolder = (SelectorViewHolder) holder;
                ImageItem item = (ImageItem) ((ArrayList) this.items).get(i);
                // 4 is INVISIBLE, so header items keep the badge's space but show nothing; every
                // other kind shows it.
                selectorHolder.checkBadge.setVisibility(item.kind == MediaKind.HEADER ? 4 : 0);
                RequestBuilder request = Glide.with((PhotoSelectorActivity) this.source).load(item.getUri()).placeholder(2131231524);
                ImageView imageView = selectorHolder.imageView;
                request.into(imageView);
                // Both listeners share the item and holder; the one with last argument 0 goes on
                // the select button and the one with 1 on the image.
                SelectorClickListener clickListener = new SelectorClickListener(this, selectorHolder, item, 0);
                selectorHolder.selectButton.setOnClickListener(clickListener);
                imageView.setOnClickListener(new SelectorClickListener(this, selectorHolder, item, 1));
                return;
            case 2:
                // The inner holders are given their position before they bind. After the bind, a
                // TaskRunnable is posted to the long RecyclerView, so it runs on a later turn of
                // the UI loop rather than inside this call.
                PreviewHolder previewHolder = (PreviewHolder) holder;
                previewHolder.primaryHolder.position = i;
                StitchItemAdapter itemAdapter = (StitchItemAdapter) this.source;
                itemAdapter.bindViewHolder(previewHolder.primaryHolder, i);
                StitchItemAdapter secondItemAdapter = (StitchItemAdapter) this.secondaryAdapter;
                // Touched only when a second adapter exists, matching onCreateViewHolder, which
                // creates secondaryHolder only in that case. Setting the adapter after holders
                // exist would leave secondaryHolder unset here.
                if (secondItemAdapter != null) {
                    previewHolder.secondaryHolder.position = i;
                    secondItemAdapter.bindViewHolder(previewHolder.secondaryHolder, i);
                    // The last row hides the second column with INVISIBLE, which keeps its width.
                    // Other rows set VISIBLE explicitly because holders are recycled and may
                    // arrive hidden.
                    if (i == itemAdapter.getItemCount() - 1) {
                        ((View) previewHolder.secondaryHolder.view).setVisibility(4);
                    } else {
                        ((View) previewHolder.secondaryHolder.view).setVisibility(0);
                    }
                }
                ((LongImageRecyclerView) this.items).post(new TaskRunnable(4, this, previewHolder));
                return;
            default:
                // Wide rows follow the same steps with the page adapters and post to the wide
                // RecyclerView instead.
                LayoutHolder layoutHolder = (LayoutHolder) holder;
                layoutHolder.primaryHolder.position = i;
                StitchPageAdapter pageAdapter = (StitchPageAdapter) this.source;
                pageAdapter.onBindViewHolder(layoutHolder.primaryHolder, i);
                StitchPageAdapter secondPageAdapter = (StitchPageAdapter) this.secondaryAdapter;
                if (secondPageAdapter != null) {
                    layoutHolder.secondaryHolder.position = i;
                    secondPageAdapter.onBindViewHolder(layoutHolder.secondaryHolder, i);
                    if (i == pageAdapter.getItemCount() - 1) {
                        ((View) layoutHolder.secondaryHolder.view).setVisibility(4);
                    } else {
                        ((View) layoutHolder.secondaryHolder.view).setVisibility(0);
                    }
                }
                ((WideImageRecyclerView) this.items).post(new TaskRunnable(13, this, layoutHolder));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The viewType argument is ignored and the layout comes from this set's viewType, so all
        // rows in one set share a shape.
        switch (this.viewType) {
            case 0:
                // attachToRoot is false because the RecyclerView attaches the row itself; the
                // holder keeps this set so it can reach the paths and the callback on a tap.
                return new ImageItemViewHolder(this, LayoutInflater.from((Context) this.source).inflate(2131558538, viewGroup, false));
            case 1:
                View itemView = CommonHelpers.inflateView(viewGroup, 2131558535, viewGroup, false);
                SelectorViewHolder selectorHolder = new SelectorViewHolder(itemView);
                // The holder's view fields are filled right after construction, and binding relies
                // on all three being set.
                selectorHolder.imageView = (ImageView) itemView.findViewById(2131362396);
                selectorHolder.selectButton = (ImageView) itemView.findViewById(2131362418);
                selectorHolder.checkBadge = (ImageView) itemView.findViewById(2131362410);
                return selectorHolder;
            case 2:
                View inflateView = CommonHelpers.inflateView(viewGroup, 2131558524, viewGroup, false);
                PreviewHolder previewHolder = new PreviewHolder(inflateView);
                previewHolder.leftContainer = (ViewGroup) inflateView.findViewById(2131362591);
                previewHolder.middleContainer = (ViewGroup) inflateView.findViewById(2131362145);
                previewHolder.rightContainer = (ViewGroup) inflateView.findViewById(2131362146);
                previewHolder.divider = inflateView.findViewById(2131363280);
                // The primary adapter builds the inner holder, whose view goes into the middle
                // container; the left container and divider are only looked up here.
                previewHolder.primaryHolder = ((StitchItemAdapter) this.source).createViewHolder(viewGroup);
                previewHolder.middleContainer.addView((View) previewHolder.primaryHolder.view);
                StitchItemAdapter itemAdapter = (StitchItemAdapter) this.secondaryAdapter;
                // With no second adapter the right container stays empty and secondaryHolder is
                // left unset.
                if (itemAdapter != null) {
                    previewHolder.secondaryHolder = itemAdapter.createViewHolder(viewGroup);
                    previewHolder.rightContainer.addView((View) previewHolder.secondaryHolder.view);
                    return previewHolder;
                }
                return previewHolder;
            default:
                View inflateView2 = CommonHelpers.inflateView(viewGroup, 2131558543, viewGroup, false);
                LayoutHolder layoutHolder = new LayoutHolder(inflateView2);
                layoutHolder.leftContainer = (ViewGroup) inflateView2.findViewById(2131362591);
                layoutHolder.middleContainer = (ViewGroup) inflateView2.findViewById(2131362145);
                layoutHolder.rightContainer = (ViewGroup) inflateView2.findViewById(2131362146);
                layoutHolder.divider = inflateView2.findViewById(2131363280);
                layoutHolder.primaryHolder = ((StitchPageAdapter) this.source).onCreateViewHolder(viewGroup);
                layoutHolder.middleContainer.addView((View) layoutHolder.primaryHolder.view);
                StitchPageAdapter pageAdapter = (StitchPageAdapter) this.secondaryAdapter;
                if (pageAdapter != null) {
                    layoutHolder.secondaryHolder = pageAdapter.onCreateViewHolder(viewGroup);
                    layoutHolder.rightContainer.addView((View) layoutHolder.secondaryHolder.view);
                    return layoutHolder;
                }
                return layoutHolder;
        }
    }
}
