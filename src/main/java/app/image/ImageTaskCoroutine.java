/*
 * Runs as a two-state coroutine. invoke makes a fresh copy holding the callback and calls
 * invokeSuspend with Unit. State 0 starts the remote config fetch; if it suspends, the coroutine
 * machinery re-enters with state 1, which only rethrows a failure before returning Unit.
 */
package app.image;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Fetches the remote config ({@link FetchRemoteConfig}) and hands its outcome (true when the values were
 * activated) to the callback; Splash and Home run it on a background dispatcher.
 */
public final class ImageTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public int state;

    public ImageTaskCoroutine(Function1 callback, Continuation continuation2) {
        super(2, continuation2);
        this.callback = callback;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation2) {
        // A new instance per launch keeps each run's state separate while sharing the same
        // callback.
        return new ImageTaskCoroutine(callback, continuation2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((ImageTaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        if (this.state == 0) {
            ResultKt.throwOnFailure(obj);
            // Set before the fetch, so a resume after suspension lands in the state 1 branch.
            this.state = 1;
            Object o = new FetchRemoteConfig(callback).fetch(this);
            if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return o;
            }
        } else if (this.state == 1) {
            ResultKt.throwOnFailure(obj);
        } else {
            // No states other than 0 and 1 exist, so any other value means the coroutine was
            // resumed wrongly.
            throw new IllegalStateException();
        }
        return Unit.INSTANCE;
    }
}
