/*
 * Click handler for the splash screen. Action 0 logs an event, swaps the start layout for the
 * loading layout and launches SplashAdWaitCoroutine in the activity's lifecycle scope on the main
 * dispatcher. Any other code opens WebActivity with two extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import databinding.ProgressBinding;
import kotlinx.coroutines.Dispatchers;
import analytics.EventLogger;
import strings.StringDecoder;
import com.belralin.app.basic.activity.SplashActivity;
import com.belralin.app.basic.activity.WebActivity;

/**
 * 启动页点击监听。
 * action=0：记录事件，隐藏启动按钮、显示加载视图，并启动插屏等待协程。
 * 其他：打开 WebActivity。
 */
public final class SplashClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final int action;

    public SplashClickListener(SplashActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                EventLogger.logEvent(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((ProgressBinding) activity.getBinding()).startLayout.setVisibility(View.INVISIBLE);
                ((ProgressBinding) activity.getBinding()).loadingLayout.setVisibility(View.VISIBLE);
                // The lifecycle scope cancels the polling loop when the activity is destroyed. The
                // main dispatcher is needed because the loop shows ads and calls activity methods.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SplashAdWaitCoroutine(activity, null));
                break;
            default:
                Intent intent = new Intent(activity, WebActivity.class);
                // The first extra carries a string resource read from the activity and the second
                // a fixed value; both keys come from StringDecoder.
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getString(2131886368));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.startActivity(intent);
                break;
        }
    }
}
