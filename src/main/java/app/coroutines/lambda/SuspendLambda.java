/*
 * Suspend lambda with an explicit context. invokeSuspend rethrows a failed result and otherwise
 * returns it unchanged, and the constructor passes completion before context to ContinuationImpl.
 */
package app.coroutines.lambda;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;

public final class SuspendLambda extends ContinuationImpl {

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        return $result;
    }

    public SuspendLambda(CoroutineContext context, Continuation completion) {
        super(completion, context);
    }
}
