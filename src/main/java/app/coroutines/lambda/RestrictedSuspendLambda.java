package app.coroutines.lambda;

import app.coroutines.Continuation2;
import app.coroutines.internal.RestrictedContinuationImpl;

import kotlin.ResultKt;

public final class RestrictedSuspendLambda extends RestrictedContinuationImpl {

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        return $result;
    }

    public RestrictedSuspendLambda(Continuation2 completion) {
        super(completion);
    }
}
