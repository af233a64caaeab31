package listeners;

import app.util.disposable.AdJobHandle;

/**
 * Observer of a result stream: onSubscribe with the handle that ends the subscription, then onNext for
 * each value, and onComplete or onError at the end.
 */
public interface AdLoadListener {
    /**
     * Called first, before any onNext; the handle ends the stream.
     */
    void onSubscribe(AdJobHandle handle);

    void onNext(Object value);

    void onError(Throwable error);

    void onComplete();
}
