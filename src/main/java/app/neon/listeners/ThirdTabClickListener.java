/*
 * Switches the neon style list to the third tab. A click first logs an analytics event. It then
 * records index 2 as the layout's selectedTab and loads the third tab's items into the shared
 * style adapter, refreshing the whole list. Finally the third label is drawn in the theme colour
 * with the other two in black, and only the third indicator remains visible.
 */
package app.neon.listeners;

import app.editor.callback.MenuAdapter;

import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;

import androidx.core.content.ContextCompat;

import com.belralin.app.editor.feature.effect.neon.NeonLayout;

import java.util.ArrayList;

import strings.StringDecoder;

public final class ThirdTabClickListener implements View.OnClickListener {

    public final NeonLayout layout;

    public ThirdTabClickListener(NeonLayout neonLayout) {
        this.layout = neonLayout;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NeonLayout neonLayout = this.layout;
        // StyleViewHolder treats any selectedTab other than 0 or 1 as this tab when it logs a tap.
        neonLayout.selectedTab = 2;
        MenuAdapter adapter = neonLayout.styleAdapter;
        ArrayList tabItems = neonLayout.thirdTabItems;
        // Clearing and refilling keeps the adapter bound to the same list object while its
        // contents change.
        adapter.items.clear();
        adapter.items.addAll(tabItems);
        adapter.notifyDataSetChanged();
        neonLayout.firstTabLabel.setTextColor(ContextCompat.getColor(neonLayout, com.belralin.app.R.color.black));
        neonLayout.secondTabLabel.setTextColor(ContextCompat.getColor(neonLayout, com.belralin.app.R.color.black));
        neonLayout.thirdTabLabel.setTextColor(ContextCompat.getColor(neonLayout, com.belralin.app.R.color.theme));
        neonLayout.firstTabIndicator.setVisibility(View.INVISIBLE);
        neonLayout.secondTabIndicator.setVisibility(View.INVISIBLE);
        neonLayout.thirdTabIndicator.setVisibility(View.VISIBLE);
    }
}
