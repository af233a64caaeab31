/*
 * Suspend lambda for the style screen that shows a short Toast from a string resource and then
 * hides the activity's progress dialog. It completes in one step without suspending, so it keeps
 * no state field.
 */
package app.ui;

import android.widget.Toast;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.belralin.app.basic.activity.StyleActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 显示提示 Toast 后调用 hideProgressDialog。
 * 与 StyleToastAndExitTask 功能相同。
 */
public final class StyleToastAndExitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StyleActivity activity;

    public StyleToastAndExitCoroutine(StyleActivity activity, Continuation continuation2) {
        super(2, continuation2);
        this.activity = activity;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation2) {
        return new StyleToastAndExitCoroutine(activity, continuation2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((StyleToastAndExitCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the input is rethrown before any UI work, so neither the Toast
        // nor the dialog change happens.
        ResultKt.throwOnFailure(obj);
        StyleActivity styleActivity = this.activity;
        // The Toast and dialog calls touch views, so this must be launched on the main thread.
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(styleActivity, styleActivity.getString(2131886284), 0).show();
        styleActivity.hideProgressDialog();
        return Unit.INSTANCE;
    }
}
