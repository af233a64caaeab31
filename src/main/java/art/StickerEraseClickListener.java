package art;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;
import extras.ExtraKeys;
import strings.StringDecoder;

import com.belralin.app.editor.eraser.StickerEraseActivity;
import com.belralin.app.editor.feature.effect.art.ArtLayout;

public final class StickerEraseClickListener implements View.OnClickListener {
    public final ArtLayout layout;

    public StickerEraseClickListener(ArtLayout artLayout) {
        this.layout = artLayout;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StickerEraseActivity.sourceBitmap = layout.scaledBitmap;
        Intent intent = new Intent(layout, StickerEraseActivity.class);
        intent.putExtra(ExtraKeys.KEY_SOURCE, ExtraKeys.SOURCE_ART);
        layout.startActivityForResult(intent, 1024);
    }
}
