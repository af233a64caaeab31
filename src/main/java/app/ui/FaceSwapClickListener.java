/*
 * Click handler for the face swap screen. Action 0 closes the activity. Any other code logs an
 * analytics event carrying the selected style's name, then asks the activity's launcher to run a
 * square, fixed-ratio request. The result of that request goes to a ResultConsumer built with code
 * 2. If the launcher is null, the event is still logged but nothing is launched.
 */
package app.ui;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import analytics.EventLogger;
import app.bundle.BundleFactory;
import app.photoselector.bridge.AdLoadOptions;
import app.photoselector.bridge.AdLoadRequest;
import app.stitch.ui.ResultConsumer;
import strings.StringDecoder;
import com.belralin.app.basic.activity.FaceSwapActivity;
import com.belralin.app.basic.model.Style;

import kotlin.TuplesKt;

/**
 * 人脸交换页按钮点击监听。
 * action=0：关闭页面。
 * 其他：记录带风格名的事件，并通过 adLoader 发起 AdLoadRequest，结果交给 StitchCallback。
 */
public final class FaceSwapClickListener implements View.OnClickListener {
    public final FaceSwapActivity activity;
    public final int action;

    public FaceSwapClickListener(FaceSwapActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            default:
                FaceSwapActivity activity = this.activity;
                String eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                String paramKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                // With no selected style, the bundle still gets the key, paired with null instead
                // of a name.
                Style style = activity.selectedStyle;
                EventLogger.logEvent(BundleFactory.toBundle(TuplesKt.to(paramKey, style != null ? style.getName() : null)), eventName);
                // Setting ratioX and ratioY to 1 with fixedRatio true asks for a 1:1 selection
                // whose shape cannot be changed.
                AdLoadOptions adLoadOptions = new AdLoadOptions();
                adLoadOptions.ratioX = 1;
                adLoadOptions.ratioY = 1;
                adLoadOptions.fixedRatio = true;
                ActivityResultLauncher<Object> adLoader = activity.adLoader;
                // The launcher field is read into a local and may be null; in that case the click
                // only logs the event.
                if (adLoader != null) {
                    adLoader.launch(new AdLoadRequest(adLoadOptions, new ResultConsumer(activity, 2)));
                    break;
                }
                break;
        }
    }
}
