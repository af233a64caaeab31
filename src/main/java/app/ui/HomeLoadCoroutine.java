/*
 * Suspend lambda started from the home activity that moves an image task onto the Default
 * dispatcher and resumes when it finishes. The state field drives the Kotlin state machine: 0
 * means not started and 1 means waiting on withContext, while any other value is an illegal
 * resume. create builds a fresh instance for each start, and invoke runs that instance with Unit
 * as its input.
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
import com.belralin.app.basic.activity.HomeActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 首页图片任务协程。
 * 在后台上下文中执行图片任务协程，任务动作由 ActionDispatcher 提供。
 */
public final class HomeLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;
    /**
     * Holds 0 before the first call and 1 once withContext has been issued. It must be set before
     * suspending so that the resumed call lands in the else branch.
     */
    public int state;

    public HomeLoadCoroutine(HomeActivity activity, Continuation continuation2) {
        super(2, continuation2);
        this.activity = activity;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation2) {
        return new HomeLoadCoroutine(activity, continuation2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((HomeLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        HomeActivity homeActivity = this.activity;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            this.state = 1;
            // The ActionDispatcher built with code 12 is handed to ImageTaskCoroutine, and
            // withContext runs that task on the Default pool instead of the caller's thread.
            ActionDispatcher actionDispatcher = new ActionDispatcher(homeActivity, 12);
            Object o = BuildersKt.withContext(Dispatchers.getDefault(), new ImageTaskCoroutine(actionDispatcher, null), this);
            // Any non-suspend result is mapped to Unit. Only COROUTINE_SUSPENDED is passed up, so
            // the caller later resumes this object with state 1.
            if (o != coroutineSuspendState) {
                o = Unit.INSTANCE;
            }
            if (o == coroutineSuspendState) {
                return coroutineSuspendState;
            }
        } else {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // On resume, a failure from the background task is rethrown here rather than being
            // swallowed.
            ResultKt.throwOnFailure(obj);
        }
        return Unit.INSTANCE;
    }
}
