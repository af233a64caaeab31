package app.ui;

import android.widget.Toast;

import app.continuation.Continuation2;
import app.coroutines.CoroutineScope;
import app.intrinsics.CoroutineSuspendState;
import app.suspend.ContinuationBase;
import com.belralin.app.basic.activity.StyleActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 显示提示 Toast 后调用 showProgressDialog。
 */
public final class StyleToastAndExitTask extends ContinuationBase implements Function2 {
    public final StyleActivity activity;

    public StyleToastAndExitTask(StyleActivity activity, Continuation2 continuation2) {
        super(2, continuation2);
        this.activity = activity;
    }

    @Override
    public Continuation2 create(Object obj, Continuation2 continuation2) {
        return new StyleToastAndExitTask(activity, continuation2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((StyleToastAndExitTask) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSuspendState coroutineSuspendState = CoroutineSuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        StyleActivity styleActivity = this.activity;
        Toast.makeText(styleActivity, styleActivity.getString(2131886284), 0).show();
        styleActivity.showProgressDialog();
        return Unit.INSTANCE;
    }
}
