package app.flow.internal;

import app.coroutines.Continuation;

import kotlin.coroutines.CoroutineContext;

public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    public static final kotlin.coroutines.g_2 context = kotlin.coroutines.g_2.a;

    public EmptyContinuation() {
    }

    @Override
    public final CoroutineContext getContext() {
        return context;
    }

    @Override
    public final void resumeWith(Object result) {
    }
}
