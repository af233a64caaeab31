/*
 * Handles the cancel button of the mosaic dialog by logging an analytics event and then closing
 * the dialog without processing anything.
 */
package app.mosaic;

import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;

import strings.StringDecoder;

public final class CancelClickListener implements View.OnClickListener {

  public final MosaicDialogFragment fragment;

  public CancelClickListener(MosaicDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    Bundle bundle = new Bundle();
    // The bundle gets two key-value pairs whose text the decoder produces at run time, and the
    // event name comes from the decoder as well.
    bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // The log call runs first, so the event is recorded even when the user simply backs out.
    fragment.dismiss();
  }
}
