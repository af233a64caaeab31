/*
 * AtomicReference-backed handle whose dispose either runs a stored Runnable (mode 0, from the
 * one-argument constructor) or passes itself to DisposableHelper (mode 1).
 */
package app.util.disposable;

import helpers.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ActionDisposable extends AtomicReference implements AdJobHandle
{

    public final int mode;


    public ActionDisposable(Object run) {
        super(run);

        this.mode = 0;
    }

    public ActionDisposable() {
        super();
        this.mode = 1;


    }


    @Override
    public final void dispose() {

        switch (mode)
        {
            case 0:
            {
                // The plain read skips the atomic swap once disposed; getAndSet lets only one
                // caller obtain the Runnable, so it runs at most once even under concurrent
                // dispose calls.
                if (get() != null) {
                    Object r = getAndSet(null);
                    if (r != null) {
                        ((Runnable)r).run();
                    }
                }

                return;

            }

            default :
                DisposableHelper.dispose(this);
        }

    }

    @Override
    public String toString() {

        switch (mode)
        {

            case 0:
            {


                return "RunnableDisposable(disposed=" + (get() == null) + ", " + get() + ")";

            }

            default : {
                return super.toString();
            }


        }
    }
}
