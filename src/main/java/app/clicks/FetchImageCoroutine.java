/*
 * Loads style templates for a RecyclerFragment and hands the result to the UI. invokeSuspend is a
 * resumable state machine keyed by label: 0 starts the request through
 * ImageTaskApi.fetchTemplates, passing the fragment's styleName as a mapped parameter, and 1
 * resumes with the response. Labels 2 and 3 resume after the main-thread step. A code of 0 routes
 * the response to ApplyResponseCoroutine and any other code to ShowToastCoroutine, both through
 * withContext on the main dispatcher. target carries the CoroutineScope from create, then the
 * fragment across the suspension.
 */
package app.clicks;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;

import com.belralin.app.net.entity.Response;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.image.ImageTaskApi;

import strings.StringDecoder;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;


public final class FetchImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 is a fresh start, 1 is after fetchTemplates, 2 is after applying the data
     * and 3 is after the toast. Any other value throws IllegalStateException.
     */
    public int label;
    /**
     * Holds the scope passed to create, then the fragment while fetchTemplates is suspended. It is
     * set to null before the main-thread step so it keeps no reference past that point.
     */
    public Object target;
    public final RecyclerFragment owner;

    public FetchImageCoroutine(RecyclerFragment owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation dVar) {
        FetchImageCoroutine fetchImageCoroutine = new FetchImageCoroutine(this.owner, dVar);
        fetchImageCoroutine.target = value;
        return fetchImageCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchImageCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons compileTimeConstants = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        Unit unit = Unit.INSTANCE;
        RecyclerFragment fragment = this.owner;

        if (i != 0) {
            if (i != 1) {
                // Labels 2 and 3 only have to surface a failure from the main-thread step. A
                // failure is wrapped and dropped, and the coroutine ends with Unit either way.
                if (i != 2 && i != 3) {
                    throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                try {
                    ResultKt.throwOnFailure(obj);
                } catch (Throwable th) {
                    Result.Companion companion = Result.Companion;
                    ResultKt.createFailure(th);
                }
                return unit;
            }
            // Label 1 restores the fragment saved before suspending, then checks whether the
            // request itself failed. A failed request ends the coroutine quietly.
            fragment = (RecyclerFragment) this.target;
            try {
                ResultKt.throwOnFailure(obj);
            } catch (Throwable th2) {
                Result.Companion companion2 = Result.Companion;
                ResultKt.createFailure(th2);
                return unit;
            }
        } else {
            ResultKt.throwOnFailure(obj);
            CoroutineScope coroutineScope = (CoroutineScope) this.target;
            // A fragment that is no longer added to its activity gets no request at all.
            if (!fragment.isAdded()) {
                return unit;
            }
            try {
                Result.Companion companion3 = Result.Companion;
                // Remember the fragment so the request can resume at label 1.
                this.target = fragment;
                this.label = 1;
                Object response = ImageTaskApi.INSTANCE.fetchTemplates(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), ImageTaskApi.INSTANCE.buildMapParam(MapsKt.mapOf(TuplesKt.to(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(fragment.styleName)))), this);
                // COROUTINE_SUSPENDED means the request will resume this object later at label 1.
                // Any other value is the response itself, which falls through to the shared
                // handling below.
                if (response == compileTimeConstants) {
                    return compileTimeConstants;
                }
                obj = response;
            } catch (Throwable th3) {
                Result.Companion companion4 = Result.Companion;
                ResultKt.createFailure(th3);
                return unit;
            }
        }
        try {
            // Both the label 1 resume and an immediate result reach this point with obj holding
            // the Response.
            Response response2 = (Response) obj;
            // Only code 0 counts as success. For example, code 0 fills the adapter, while code 1
            // or -1 shows a toast instead.
            if (response2.getCode() == 0) {
                ApplyResponseCoroutine applyResponseCoroutine = new ApplyResponseCoroutine(fragment, response2, null);
                this.target = null;
                this.label = 2;
                if (BuildersKt.withContext(Dispatchers.getMain(), applyResponseCoroutine, this) == compileTimeConstants) {
                    return compileTimeConstants;
                }
            } else {
                ShowToastCoroutine showToastCoroutine = new ShowToastCoroutine(fragment, null);
                this.target = null;
                this.label = 3;
                if (BuildersKt.withContext(Dispatchers.getMain(), showToastCoroutine, this) == compileTimeConstants) {
                    return compileTimeConstants;
                }
            }
            return unit;
        } catch (Throwable th4) {
            // Any throwable here, including a failed cast, is wrapped in a Result failure and
            // discarded, so errors never leave this coroutine.
            Result.Companion companion5 = Result.Companion;
            ResultKt.createFailure(th4);
            return unit;
        }
    }
}
