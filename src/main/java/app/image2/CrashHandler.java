/*
 * On an uncaught exception, asks the system to start the home activity a moment later and then
 * ends the process, so a crash relaunches the app at HomeActivity. The alarm is set before
 * System.exit, so it is held by the system rather than by the dying process.
 */
package app.image2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.belralin.app.basic.AndroidApplication;
import com.belralin.app.basic.activity.HomeActivity;

import strings.StringDecoder;
import app.ui.BaseBindingActivity;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final BaseBindingActivity context;

    public CrashHandler(BaseBindingActivity context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Intent homeIntent = new Intent(context, HomeActivity.class);
        homeIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        // CLEAR_TASK takes effect only together with NEW_TASK; with both, the home screen starts
        // in a fresh task and the old activity stack is removed.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be used only once.
        PendingIntent pIntent = PendingIntent.getActivity(AndroidApplication.instance, 0, homeIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) AndroidApplication.instance.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // RTC counts wall-clock time and does not wake a sleeping device; the alarm is due 10 ms
        // from now.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 10, pIntent);
        // Ends the process at once with status 2, so nothing after this line runs.
        System.exit(2);
    }
}
