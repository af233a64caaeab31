/*
 * Holds one row of the neon style list and handles taps on it. A tap moves the adapter's selected
 * index to this row and logs an analytics event that includes the current tab and the row
 * position. It then updates the layout's front and back image views. Row 0 clears both. Any other
 * row loads two bitmaps, named by wrapping that row's item string in decoded prefix and suffix
 * text. Last, a new TouchListener is set on the front image.
 */
package app.neon.listeners;

import app.editor.callback.MenuAdapter;

import analytics.EventLogger;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.editor.feature.effect.neon.NeonLayout;

import strings.StringDecoder;

import touch.TouchListener;

public final class StyleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView image;
    public final View badge;
    public final View check;
    public final MenuAdapter adapter;

    public StyleViewHolder(MenuAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        image = view.findViewById(com.belralin.app.R.id.iv_layer_image);
        badge = view.findViewById(com.belralin.app.R.id.iv_lock);
        check = view.findViewById(com.belralin.app.R.id.iv_check);
        view.setTag(view);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // NO_POSITION is reported while the row is removed or not yet laid out; the click is
        // dropped so no invalid index reaches the adapter or its item list.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        MenuAdapter adapter = this.adapter;
        int previous = adapter.selected;
        adapter.selected = getAdapterPosition();
        // Rebinds both the previously selected row and the new one; tapping the row that is
        // already selected just rebinds it twice.
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(adapter.selected);
        // The cast assumes the adapter's source is the neon screen and throws for any other
        // source.
        NeonLayout neonLayout = (NeonLayout) adapter.source;
        int adapterPosition = getAdapterPosition();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        int selectedTab = neonLayout.selectedTab;
        // Tabs 0 and 1 each get their own value; any other tab index, such as 2, falls to the last
        // one.
        String value = selectedTab == 0 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : selectedTab == 1 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
        bundle.putString(key, value);
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), adapterPosition);
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Position 0 clears both layers; any other position loads the front and back images of that style.
        if (adapterPosition != 0) {
            Bitmap frontBitmap = art.EffectBitmaps.loadArt(neonLayout.context, StringDecoder.decode(new byte[]{}, new byte[]{}) + ((String) neonLayout.styleAdapter.items.get(adapterPosition)) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Bitmap backBitmap = art.EffectBitmaps.loadArt(neonLayout.context, StringDecoder.decode(new byte[]{}, new byte[]{}) + ((String) neonLayout.styleAdapter.items.get(adapterPosition)) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            neonLayout.frontImage.setImageBitmap(frontBitmap);
            NeonLayout.backImage.setImageBitmap(backBitmap);
        } else {
            neonLayout.frontImage.setImageResource(0);
            NeonLayout.backImage.setImageResource(0);
        }
        neonLayout.frontImage.setOnTouchListener(new TouchListener());
    }
}
