/*
 * Switches the neon style list to the second tab. A click logs an analytics event, sets the
 * layout's selectedTab to 1, and replaces the shared style adapter's items with the second tab's
 * list before refreshing it. The second label then takes the theme colour and only the second
 * indicator stays visible. The first and third labels turn black and their indicators become
 * invisible but keep their space.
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

public final class SecondTabClickListener implements View.OnClickListener {

    public final NeonLayout layout;

    public SecondTabClickListener(NeonLayout neonLayout) {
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
        // Index 1 is what StyleViewHolder matches to pick the second tab's analytics value.
        neonLayout.selectedTab = 1;
        MenuAdapter adapter = neonLayout.styleAdapter;
        ArrayList tabItems = neonLayout.secondTabItems;
        // The adapter's existing list is emptied and refilled rather than replaced, and then all
        // rows are redrawn.
        adapter.items.clear();
        adapter.items.addAll(tabItems);
        adapter.notifyDataSetChanged();
        neonLayout.firstTabLabel.setTextColor(ContextCompat.getColor(neonLayout, com.belralin.app.R.color.black));
        neonLayout.secondTabLabel.setTextColor(ContextCompat.getColor(neonLayout, com.belralin.app.R.color.theme));
        neonLayout.thirdTabLabel.setTextColor(ContextCompat.getColor(neonLayout, com.belralin.app.R.color.black));
        neonLayout.firstTabIndicator.setVisibility(View.INVISIBLE);
        neonLayout.secondTabIndicator.setVisibility(View.VISIBLE);
        neonLayout.thirdTabIndicator.setVisibility(View.INVISIBLE);
    }
}
