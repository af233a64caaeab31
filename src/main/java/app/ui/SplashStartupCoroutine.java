/*
 * Suspend lambda for splash start-up that reads a boolean flag from KMV, defaulting to true. When
 * the flag is set, it runs an image task built from ActionDispatcher code 13 on the Default
 * dispatcher and suspends until that task ends. When it is clear, it posts SplashNextRunnable with
 * code 0, which calls startSplash, and finishes without suspending. The state field follows the
 * same 0/1 scheme as the other coroutines here.
 */
package app.ui;

import app.clicks.ActionDispatcher;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import app.image.ImageTaskCoroutine;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import strings.StringDecoder;
import com.belralin.app.basic.activity.SplashActivity;
import com.belralin.app.basic.utils.KMV;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 启动页协程。
 * 根据 KMV 中的开关，在后台上下文中执行图片任务，或直接调度 SplashNextRunnable。
 */
public final class SplashStartupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashActivity activity;
    /**
     * Holds 0 on entry and 1 while the background task runs. Any other value on resume throws
     * IllegalStateException.
     */
    public int state;

    public SplashStartupCoroutine(SplashActivity activity, Continuation continuation2) {
        super(2, continuation2);
        this.activity = activity;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation2) {
        return new SplashStartupCoroutine(activity, continuation2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((SplashStartupCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        SplashActivity activity = this.activity;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            // Because the default is true, a missing key takes the background-task path.
            if (KMV.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)) {
                // The state is set before withContext so that a suspended call resumes into the i
                // == 1 branch, which only rethrows a failure.
                this.state = 1;
                ActionDispatcher actionDispatcher = new ActionDispatcher(activity, 13);
                Object o = BuildersKt.withContext(Dispatchers.getDefault(), new ImageTaskCoroutine(actionDispatcher, null), this);
                if (o != coroutineSuspendState) {
                    o = Unit.INSTANCE;
                }
                if (o == coroutineSuspendState) {
                    return coroutineSuspendState;
                }
            } else {
                // runOnUiThread runs the runnable at once when already on the UI thread; otherwise
                // it posts the runnable to that thread.
                activity.runOnUiThread(new SplashNextRunnable(activity, 0));
            }
        }
        return Unit.INSTANCE;
    }
}
