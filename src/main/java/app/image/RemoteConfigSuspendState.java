/*
 * Continuation used by ImageTaskApi.pollTaskResult: each resume stores the incoming value and
 * re-enters that method with this object, passing its outcome back up.
 */
package app.image;

import app.coroutines.internal.ContinuationBase2;
import app.coroutines.lambda.CoroutineSuspendState;

import com.belralin.app.net.entity.Response;

import kotlin.Result;

public final class RemoteConfigSuspendState extends ContinuationBase2 {
    public Response response;
    public long startTime;
    public Object result;
    public int resumeState;
    public final ImageTaskApi store;

    public RemoteConfigSuspendState(ImageTaskApi store, ContinuationBase2 continuationImpl) {
        super(continuationImpl);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the top bit flags the resume and leaves the lower bits of resumeState as they
        // were.
        this.resumeState |= Integer.MIN_VALUE;
        Object checks = ImageTaskApi.pollTaskResult(this.store, null, this);
        return checks == CoroutineSuspendState.COROUTINE_SUSPENDED ? checks : new Result(checks);
    }
}
