/*
 * Wraps a Callable in a FutureTask whose done hook delivers the outcome in one of two ways, chosen
 * by kind at construction. Kind 0 pairs a LoadRequest with its BitmapRenderTask and posts a
 * RenderMessage through LoadRequest.handler, carrying either the result or a null argument on
 * cancellation. Kind 1 hands the result, or a TaskResult wrapping the failure, to the
 * ResultCallback held in target, then drops that reference.
 */
package app.geometry;

import strings.StringDecoder;
import app.task.ResultCallback;
import app.task.TaskResult;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class DeliveryTask extends FutureTask {
    public final int kind;
    public Object target;

    @Override
    public final void done()
    {
        Object result = null;
        switch (this.kind)
        {
            case 0: {
                final LoadRequest targetRequest = (LoadRequest) this.target;
                try {
                    // done runs only after the task has completed, so get returns at once instead
                    // of blocking.
                    result = this.get();
                } catch (final InterruptedException ex) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } catch (final CancellationException ex2) {
                    // A cancelled load still posts a message, with code 3 and a single null
                    // argument, and returns before the code 1 message below.
                    LoadRequest.handler.obtainMessage(3, new RenderMessage(targetRequest, new Object[]{null})).sendToTarget();
                    return;
                } catch (final ExecutionException ex3) {
                    // A failure thrown inside the callable is rethrown unchecked with its original
                    // cause, and no message is posted.
                    throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}), ex3.getCause());
                } catch (final Throwable t) {
                    new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}), t);
                }
                LoadRequest.handler.obtainMessage(1, new RenderMessage(targetRequest, new Object[] { result })).sendToTarget();
                return;
            }
            default: {
                try {
                    // A cancelled task delivers nothing to the callback, but the finally block
                    // still clears target.
                    if (!this.isCancelled()) {
                        try {
                            ((ResultCallback) this.target).setResult((TaskResult) this.get());
                        }
                        catch (final InterruptedException | ExecutionException ex) {
                            ((ResultCallback) this.target).setResult(new TaskResult(ex));
                        }
                    }
                }
                finally {
                    // Releases the callback reference once delivery has been attempted, whether or
                    // not setResult threw.
                    this.target = null;
                }
                return;
            }
        }
    }

    /**
     * target is not set here, so it must be assigned before the task completes, because done casts
     * it to ResultCallback.
     */
    public DeliveryTask(final Callable callable) {
        super(callable);
        this.kind = 1;
    }

    public DeliveryTask(final LoadRequest targetRequest, final BitmapRenderTask bitmapRenderTask) {
        super(bitmapRenderTask);
        this.kind = 0;
        this.target = targetRequest;
    }
}
