package app.clicks;

import coroutines.CoroutineScope;

import androidx.fragment.app.Fragment;

import app.coroutines.internal.ContinuationBase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import continuation.Continuation2;

import toast.ToastFactory;

import app.coroutines.lambda.CoroutineSuspendState;

public final class ShowToastCoroutine extends ContinuationBase implements Function2 {
    public final RecyclerFragment owner;

    public ShowToastCoroutine(RecyclerFragment owner, Continuation2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 dVar) {
        return new ShowToastCoroutine(this.owner, dVar);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowToastCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSuspendState compileTimeConstants = CoroutineSuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Fragment activity = this.owner;
        ToastFactory.makeText(activity.requireContext(), activity.getString(2131886284)).show();
        return Unit.INSTANCE;
    }
}
