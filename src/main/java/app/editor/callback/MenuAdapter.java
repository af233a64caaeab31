/*
 * One RecyclerView adapter serving seven different lists, chosen once by the final viewType field
 * that each constructor sets. onCreateViewHolder and onBindViewHolder both switch on that field,
 * so the holder class created and the cast made when binding always match. RecyclerView's own
 * view-type argument plays no part. Each list styles the row whose index equals selected
 * differently from the rest, and for the editor menu ItemClickListener updates selected and calls
 * notifyDataSetChanged to restyle. host and source carry the owning screen or dialog and are cast
 * per viewType, so they must hold the type each branch expects.
 */
package app.editor.callback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import analytics.EventLogger;
import art.ArtItemHolder;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import app.editor.filter.EffectPanel;
import app.editor.ui.MirrorDialogFragment;
import app.editor.ui.StyleHolder;
import mirror.StyleItem;
import app.neon.listeners.StyleViewHolder;
import app.brarivan.ui.ThumbnailViewHolder;
import strings.StringDecoder;
import thumbnails.ImageItemHolder;
import app.util.CommonHelpers;
import wing.WingItemHolder;

import com.belralin.app.R;
import com.belralin.app.editor.PhotoEditorActivity;
import com.belralin.app.editor.feature.effect.art.ArtLayout;
import com.belralin.app.editor.feature.effect.neon.NeonLayout;
import com.belralin.app.editor.feature.effect.brarivan.BrariVanEditorActivity;
import com.belralin.app.editor.feature.effect.wing.WingLayout;

import java.util.ArrayList;
import java.util.List;

public final class MenuAdapter extends RecyclerView.Adapter {
    // Selects which kind of list this adapter shows
    public final int viewType;
    /**
     * Owner cast per viewType: PhotoEditorActivity in ItemClickListener, the layout or activity
     * whose files dir and Glide context build thumbnails in 1, 2, 4 and 5, a Context for colours
     * in the default list; type 3 stores the EffectPanel.
     */
    public Object host;
    /**
     * Raw list whose element type depends on viewType (MenuItem, String, Bitmap or StyleItem);
     * getItemCount reads its size, so it must be set before RecyclerView asks, also after the
     * no-arg constructor.
     */
    public ArrayList items;
    /**
     * Case-0 binding casts this to PhotoEditorActivity for drawables and colours; the other
     * constructors store a list or the MirrorDialogFragment here, which binding never reads.
     */
    public Object source;
    /**
     * Index of the highlighted row; as an int field it starts at 0, so the first row is
     * highlighted until changed, and an index past the end highlights nothing.
     */
    public int selected;

    /**
     * Editor-menu adapter: only viewType is set, so the caller must fill host, source and items
     * before the list is shown or tapped.
     */
    public MenuAdapter(){
        viewType = 0;
    }

    @Override
    public final int getItemCount() {
        // Every branch returns items.size(); a null items throws NullPointerException.
        switch (viewType) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            case 2:
                return items.size();
            case 3:
                return items.size();
            case 4:
                return items.size();
            case 5:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:{
                // The selected row gets one background and one tint and text colour, every other
                // row a second set; the label and icon come from the MenuItem.
                MenuViewHolder menuviewholder = (MenuViewHolder) holder;
                MenuItem menuitem = (MenuItem) items.get(position);
                int selected = this.selected;
                PhotoEditorActivity photoeditoractivity = (PhotoEditorActivity) source;
                if (position == selected) {
                    menuviewholder.container.setBackground(EventLogger.getDrawable(photoeditoractivity, 2131231177));
                    ColorStateList colorstatelist = ColorStateList.valueOf(photoeditoractivity.getResources().getColor(2131099693));
                    menuviewholder.icon.setImageTintList(colorstatelist);
                    int color = photoeditoractivity.getResources().getColor(2131099693);
                    menuviewholder.label.setTextColor(color);
                }
                else {
                    menuviewholder.container.setBackground(EventLogger.getDrawable(photoeditoractivity, 2131099692));
                    ColorStateList colorstatelist2 = ColorStateList.valueOf(photoeditoractivity.getResources().getColor(2131099713));
                    menuviewholder.icon.setImageTintList(colorstatelist2);
                    int color2 = photoeditoractivity.getResources().getColor(2131099713);
                    menuviewholder.label.setTextColor(color2);
                }
                TextView label = menuviewholder.label;
                String str2 = menuitem.label;
                label.setText(str2);
                menuviewholder.icon.setImageResource(menuitem.iconRes);
                // A fresh listener per bind captures this position, so a recycled row acts as
                // whichever item it was last bound to.
                ItemClickListener ItemClickListener = new ItemClickListener(this, position);
                menuviewholder.container.setOnClickListener(ItemClickListener);
                return;
            }
            case 1:{
                // Cases 1, 2, 4 and 5 share one pattern: the highlight view (check in case 2) is
                // always hidden and the frame (badge in case 2) shows only on the selected row,
                // e.g. with selected 2, row 2 is VISIBLE and row 0 GONE.
                ArtItemHolder artHolder = (ArtItemHolder) holder;
                artHolder.highlight.setVisibility(View.GONE);
                int selected3 = this.selected;
                View view2 = artHolder.frame;
                if (selected3 == position) {
                    view2.setVisibility(View.VISIBLE);
                }
                else {
                    view2.setVisibility(View.GONE);
                }
                StringBuilder stringbuilder = new StringBuilder();
                ArtLayout artlayout = (ArtLayout) this.host;
                String str2 = artlayout.getFilesDir().getAbsolutePath();
                // Thumbnail path starts from the host's files directory, then a decoded segment,
                // then this row's name.
                StringBuilder obj4 = stringbuilder.append(str2).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                ArrayList list = this.items;
                String str3 = (String)list.get(position);
                StringBuilder obj6 = obj4.append(str3);
                // appendByteArrays turns the builder into the string Glide loads, with the host as
                // Glide's context.
                String str4 = CommonHelpers.appendByteArrays(new byte[]{}, new byte[]{}, obj6);
                Glide.with(artlayout).load(str4).into(artHolder.thumbnail);
                return;
            }
            case 2: {
                StyleViewHolder StyleViewHolder = (StyleViewHolder) holder;
                // Same steps as case 1, with NeonLayout as host and the check and badge views.
                StyleViewHolder.check.setVisibility(View.GONE);
                int selected4 = this.selected;
                View view3 = StyleViewHolder.badge;
                if (selected4 == position) {
                    view3.setVisibility(View.VISIBLE);
                }
                else {
                    view3.setVisibility(View.GONE);
                }
                StringBuilder stringbuilder2 = new StringBuilder();
                NeonLayout neonlayout = (NeonLayout) this.host;
                String str5 = neonlayout.getFilesDir().getAbsolutePath();
                StringBuilder obj12 = stringbuilder2.append(str5).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                ArrayList list2 = this.items;
                String str6 = (String)list2.get(position);
                StringBuilder obj14 = obj12.append(str6);
                String str7 = CommonHelpers.appendByteArrays(new byte[]{}, new byte[]{}, obj14);
                Glide.with(neonlayout).load(str7).into(StyleViewHolder.image);
                return;
            }
            case 3: {
                // Items are ready Bitmaps set straight into the ImageView, so this case needs no
                // host and no Glide.
                ImageItemHolder imageHolder = (ImageItemHolder) holder;
                imageHolder.highlight.setVisibility(View.GONE);
                ArrayList list3 = this.items;
                Bitmap bitmap = (Bitmap)list3.get(position);
                ImageView imageview3 = imageHolder.thumbnail;
                imageview3.setImageBitmap(bitmap);
                int selected5 = this.selected;
                View view4 = imageHolder.frame;
                if (selected5 == position) {
                    view4.setVisibility(View.VISIBLE);
                }
                else {
                    view4.setVisibility(View.GONE);
                }
                return;
            }
            case 4:{
                ThumbnailViewHolder brariVanHolder = (ThumbnailViewHolder) holder;
                // Same steps as case 1, with BrariVanEditorActivity as host.
                brariVanHolder.highlight.setVisibility(View.GONE);
                int selected6 = this.selected;
                View view5 = brariVanHolder.frame;
                if (selected6 == position) {
                    view5.setVisibility(View.VISIBLE);
                }
                else {
                    view5.setVisibility(View.GONE);
                }
                StringBuilder stringbuilder3 = new StringBuilder();
                BrariVanEditorActivity pixlabeditoractivity = (BrariVanEditorActivity) this.host;
                String str8 = pixlabeditoractivity.getFilesDir().getAbsolutePath();
                StringBuilder obj24 = stringbuilder3.append(str8).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                ArrayList list4 = this.items;
                String str9 = (String)list4.get(position);
                StringBuilder obj26 = obj24.append(str9);
                String str10 = CommonHelpers.appendByteArrays(new byte[]{}, new byte[]{}, obj26);
                Glide.with(pixlabeditoractivity).load(str10).into(brariVanHolder.thumbnail);
                return;
            }
            case 5:{
                WingItemHolder wingHolder = (WingItemHolder)holder;
                // Same steps as case 1, with WingLayout as host.
                wingHolder.highlight.setVisibility(View.GONE);
                int selected7 = this.selected;
                View view6 = wingHolder.frame;
                if (selected7 == position) {
                    view6.setVisibility(View.VISIBLE);
                }
                else {
                    view6.setVisibility(View.GONE);
                }
                StringBuilder stringbuilder4 = new StringBuilder();
                WingLayout winglayout = (WingLayout) this.host;
                String str11 = winglayout.getFilesDir().getAbsolutePath();
                StringBuilder obj34 = stringbuilder4.append(str11).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                ArrayList list5 = this.items;
                String str12 = (String)list5.get(position);
                StringBuilder obj36 = obj34.append(str12);
                String str13 = CommonHelpers.appendByteArrays(new byte[]{}, new byte[]{}, obj36);
                Glide.with(winglayout).load(str13).into(wingHolder.thumbnail);
                return;
            }
            default: {
                // Covers viewType 6: the StyleItem icon gets one colour filter when selected and
                // another otherwise, so host must be a Context for ContextCompat.
                StyleHolder StyleHolder = (StyleHolder) holder;
                ArrayList list6 = this.items;
                StyleItem styleItem = (StyleItem)list6.get(position);
                int iconRes = styleItem.iconRes;
                ImageView imageview7 = StyleHolder.thumbnail;
                imageview7.setImageResource(iconRes);
                int selected8 = this.selected;
                View view7 = StyleHolder.frame;
                Context context = (Context) this.host;
                if (selected8 == position) {
                    view7.setVisibility(View.VISIBLE);
                    int color3 = ContextCompat.getColor(context, 2131099704);
                    imageview7.setColorFilter(color3);
                }
                else {
                    view7.setVisibility(View.GONE);
                    int color4 = ContextCompat.getColor(context, 2131099713);
                    imageview7.setColorFilter(color4);
                }
                return;
            }
        }
    }

    /**
     * Mirror style list with viewType 6, routed to the default branches; it adds 18 fixed
     * StyleItems with decoded labels, the last six reusing the icon pairs of entries 10 to 12, and
     * selected stays 0.
     */
    public MenuAdapter(Context context, MirrorDialogFragment source) {
        viewType= 6;
        ArrayList list = new ArrayList();
        items = list;
        host= context;
        this.source = source;
        list.add(new StyleItem(2131231560, StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231548));
        list.add(new StyleItem(2131231562, StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231561));
        list.add(new StyleItem(2131231564, StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231563));
        list.add(new StyleItem(2131231566, StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231565));
        list.add(new StyleItem(2131231568, StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231567));
        list.add(new StyleItem(2131231570, StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231569));
        list.add(new StyleItem(2131231573, StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231572));
        list.add(new StyleItem(2131231575, StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231574));
        list.add(new StyleItem(2131231577, StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231576));
        list.add(new StyleItem(2131231550, StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231549));
        list.add(new StyleItem(2131231552, StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231551));
        list.add(new StyleItem(2131231555, StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231554));
        list.add(new StyleItem(2131231552, StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231551));
        list.add(new StyleItem(2131231555, StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231554));
        list.add(new StyleItem(2131231550, StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231549));
        list.add(new StyleItem(2131231552, StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231551));
        list.add(new StyleItem(2131231555, StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231554));
        list.add(new StyleItem(2131231550, StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231549));
    }

    /**
     * Bitmap list for EffectPanel: rawItems is stored as the same list, so the caller's later
     * edits to it appear after a notify; hist is kept in source.
     */
    public MenuAdapter(ArrayList rawItems, EffectPanel effect, List hist) {
        viewType = 3;
        selected = 0;
        host = effect;
        items = rawItems;
        source = hist;
    }

    /**
     * Cases 1, 2, 4 and 5 start with an empty list, so getItemCount is 0 until the owner adds
     * names to items and notifies.
     */
    public MenuAdapter(ArtLayout activity) {
        viewType = 1;
        selected = 0;
        items = new ArrayList();
        host = activity;
    }

    public MenuAdapter(NeonLayout activity) {
        viewType = 2;
        selected = 0;
        items = new ArrayList();
        host = activity;
    }

    public MenuAdapter(WingLayout activity) {
        viewType = 5;
        selected = 0;
        items = new ArrayList();
        host = activity;
    }

    /**
     * Numbering does not follow declaration order: BrariVanEditorActivity is 4 and WingLayout is
     * 5, matching the binding cases.
     */
    public MenuAdapter(BrariVanEditorActivity activity) {
        viewType = 4;
        selected = 0;
        items = new ArrayList();
        host = activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        switch (viewType){
            case 0:{
                View view = CommonHelpers.inflateView(viewGroup, 2131558514, viewGroup, false);
                // MenuViewHolder's constructor only passes the view up, so its three fields are
                // looked up and assigned here.
                MenuViewHolder obj = new MenuViewHolder(view);
                obj.icon = view.findViewById(R.id.menu__image);
                obj.label = view.findViewById(R.id.menu__text);
                obj.container = view.findViewById(R.id.menu_container);
                return obj;
            }
            case 1:{
                View view2 = CommonHelpers.inflateView(viewGroup, 2131558500, viewGroup, false);
                // These holders receive the adapter itself along with the inflated view.
                ArtItemHolder obj2 = new ArtItemHolder(this, view2);
                return obj2;
            }
            case 2: {
                View view3 = CommonHelpers.inflateView(viewGroup, 2131558529, viewGroup, false);
                StyleViewHolder obj3 = new StyleViewHolder(this, view3);
                return obj3;
            }
            case 3: {
                View view9 = CommonHelpers.inflateView(viewGroup, 2131558530, viewGroup, false);
                ImageItemHolder obj5 = new ImageItemHolder(this, view9);
                return obj5;
            }
            case 4: {
                View view10 = CommonHelpers.inflateView(viewGroup, 2131558513, viewGroup, false);
                ThumbnailViewHolder obj6 = new ThumbnailViewHolder(this, view10);
                return obj6;
            }
            case 5: {
                // Wing rows inflate the same layout as neon rows in case 2 but use WingItemHolder.
                View view11 = CommonHelpers.inflateView(viewGroup, 2131558529, viewGroup, false);
                WingItemHolder obj7 = new WingItemHolder(this, view11);
                return obj7;
            }
            default:{
                View view25 = CommonHelpers.inflateView(viewGroup, 2131558525, viewGroup, false);
                StyleHolder obj9 = new StyleHolder(this, view25);
                return obj9;
            }
        }
    }
}
