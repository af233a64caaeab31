package reactive;

import app.util.disposable.AdJobHandle;

import listeners.AdLoadListener;

/**
 * One result handed over once: emit stores it, and the observer that subscribes, before or after,
 * gets onSubscribe, then onNext with the result and onComplete. A second emit is dropped; disposing
 * the handle stops the delivery.
 */
public final class ResultFuture {
    private Object value;
    private boolean done = false;
    private AdLoadListener observer;

    public void subscribe(final AdLoadListener listener) {
        synchronized (this) {
            observer = listener;
        }
        listener.onSubscribe(new AdJobHandle() {
            @Override
            public void dispose() {
                synchronized (ResultFuture.this) {
                    if (observer == listener) {
                        observer = null;
                    }
                }
            }
        });
        deliver();
    }

    public void emit(Object result) {
        synchronized (this) {
            if (done) {
                return;
            }
            value = result;
            done = true;
        }
        deliver();
    }

    private void deliver() {
        AdLoadListener target;
        Object result;
        synchronized (this) {
            if (!done || observer == null) {
                return;
            }
            target = observer;
            result = value;
            observer = null;
        }
        target.onNext(result);
        target.onComplete();
    }
}
