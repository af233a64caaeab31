package app.coroutines.lambda;

import app.coroutines.Continuation2;
import app.coroutines.internal.ContinuationBase2;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;

public final class SuspendLambda extends ContinuationBase2 {

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        return $result;
    }

    public SuspendLambda(CoroutineContext context, Continuation2 completion) {
        super(context, completion);
    }
}
