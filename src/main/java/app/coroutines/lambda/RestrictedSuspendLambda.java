/*
 * Restricted suspend lambda whose invokeSuspend rethrows a failed result through throwOnFailure
 * and otherwise returns the result unchanged.
 */
package app.coroutines.lambda;

import kotlin.coroutines.Continuation;
import app.coroutines.internal.RestrictedContinuationImpl;

import kotlin.ResultKt;

public final class RestrictedSuspendLambda extends RestrictedContinuationImpl {

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        return $result;
    }

    public RestrictedSuspendLambda(Continuation completion) {
        super(completion);
    }
}
