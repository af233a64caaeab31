/*
 * Pushes a fetched Response's data list into the owning RecyclerFragment's StyleAdapter.
 * FetchImageCoroutine runs it on the main dispatcher through withContext when the response code is
 * 0. create copies owner and response into a fresh instance bound to the given continuation, and
 * invoke builds one and runs invokeSuspend at once. That body never suspends, so the whole step
 * finishes in one call.
 */
package app.clicks;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.belralin.app.net.entity.Response;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import adapter.StyleAdapter;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ApplyResponseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecyclerFragment owner;
    public final Response response;

    public ApplyResponseCoroutine(RecyclerFragment owner, Response response, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final Continuation create(Object value, Continuation dVar) {
        return new ApplyResponseCoroutine(this.owner, this.response, dVar);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplyResponseCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons compileTimeConstants = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ((StyleAdapter) this.owner.adapterProvider.getValue()).setItems((List) this.response.getData());
        return Unit.INSTANCE;
    }
}
