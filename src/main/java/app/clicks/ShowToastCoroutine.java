/*
 * Shows a short toast with a fixed string resource from the owning RecyclerFragment.
 * FetchImageCoroutine runs it on the main dispatcher when the template response code is not 0.
 * create rebuilds it with the same owner for a new continuation, invoke runs it at once, and
 * invokeSuspend completes without suspending.
 */
package app.clicks;

import kotlinx.coroutines.CoroutineScope;

import androidx.fragment.app.Fragment;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import android.widget.Toast;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ShowToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecyclerFragment owner;

    public ShowToastCoroutine(RecyclerFragment owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation dVar) {
        return new ShowToastCoroutine(this.owner, dVar);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons compileTimeConstants = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Fragment activity = this.owner;
        // requireContext throws IllegalStateException if the fragment is no longer attached to a
        // context by the time this runs.
        Toast.makeText(activity.requireContext(), activity.getString(2131886284), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
