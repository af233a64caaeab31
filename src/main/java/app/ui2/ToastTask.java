/*
 * Runnable that shows a toast with the stored message for the stored activity, so it can be posted
 * to the UI thread. Mode 0 builds a custom toast through ToastFactory.makeCustom, with an icon and
 * two colors loaded from the activity's resources. Any other mode uses ToastFactory.makeDefault.
 */
package app.ui2;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import analytics.EventLogger;
import androidx.core.content.ContextCompat;
import toast.ToastFactory;

public final class ToastTask implements Runnable {
    public final int mode;
    public final Activity activity;
    public final String message;
    public ToastTask(final Activity activity,final String message,int mode) {
        this.mode=mode;
        this.activity=activity;
        this.message=message;
    }
    @Override
    public final void run() {
        switch(mode) {
        case 0:
            Typeface typeface = ToastFactory.typeface;
            Activity activity = this.activity;
            Drawable icon = EventLogger.getDrawable(activity, 2131231449);
            // Colors are resolved through the activity with ContextCompat each time run executes,
            // so they follow the activity's current theme and configuration.
            int color = ContextCompat.getColor(activity, 2131100307);
            int color2 = ContextCompat.getColor(activity, 2131099754);
            Toast toast = ToastFactory.makeCustom(activity, message, icon, color, color2, 0);
            toast.show();
            break;
        default:
            Toast plainToast = ToastFactory.makeDefault(this.activity,message);
            plainToast.show();
            break;
        }
    }
}
