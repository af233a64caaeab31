package app.clicks;

import coroutines.CoroutineScope;

import app.coroutines.internal.ContinuationBase;

import com.belralin.app.net.entity.Response;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import continuation.Continuation2;

import adapter.StyleAdapter;

import app.coroutines.lambda.CoroutineSuspendState;

public final class ApplyResponseCoroutine extends ContinuationBase implements Function2 {
    public final RecyclerFragment owner;
    public final Response response;

    public ApplyResponseCoroutine(RecyclerFragment owner, Response response, Continuation2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 dVar) {
        return new ApplyResponseCoroutine(this.owner, this.response, dVar);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplyResponseCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSuspendState compileTimeConstants = CoroutineSuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ((StyleAdapter) this.owner.adapterProvider.getValue()).setItems((List) this.response.getData());
        return Unit.INSTANCE;
    }
}
