/*
 * Switches the host dialog to its first tab after logging one event through EventLogger. It shows
 * firstPage, hides secondPage, and swaps the two tab text colours and indicators;
 * ShowSecondTabListener makes the mirror image of the same changes.
 */
package app.picker;

import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;
import strings.StringDecoder;

public final class ShowFirstTabListener implements View.OnClickListener {

    public final PickerDialog host;

    public ShowFirstTabListener(PickerDialog owner) {
        host = owner;
    }

    @Override public void onClick(View v) {
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(b, StringDecoder.decode(new byte[]{}, new byte[]{}));
        host.firstPage.setVisibility(View.VISIBLE);
        // GONE drops the hidden page from layout, while the indicators below use INVISIBLE so the
        // tab row keeps its spacing.
        host.secondPage.setVisibility(View.GONE);
        host.firstTabText.setTextColor(host.getResources().getColor(2131099713));
        host.secondTabText.setTextColor(host.getResources().getColor(2131099700));
        host.firstTabIndicator.setVisibility(View.VISIBLE);
        host.secondTabIndicator.setVisibility(View.INVISIBLE);
    }
}
