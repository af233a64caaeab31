/*
 * Forwards each ExecutorService call, and toString, unchanged to the ThreadPoolExecutor given at
 * construction, so queuing, rejection and shutdown behave exactly as the delegate's do.
 */
package app.executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WrappedExecutorService implements ExecutorService {
  /**
   * TimeUnit converts 10 seconds to 10,000 milliseconds.
   */
  public static final long keepAliveMillis = TimeUnit.SECONDS.toMillis(10);

  public final ThreadPoolExecutor delegate;
  /**
   * Being static, one value is shared by all instances; volatile makes a write by one thread
   * visible to reads on others.
   */
  public static volatile int activeCount;

  /**
   * The delegate is not checked here, so a null delegate fails only at the first forwarded call,
   * with NullPointerException.
   */
  public WrappedExecutorService(ThreadPoolExecutor delegate) {
    this.delegate = delegate;
  }

  @Override
  public String toString() {
    return delegate.toString();
  }

  /**
   * Returns false if the timeout passes before the delegate has terminated.
   */
  @Override public boolean awaitTermination(long timeout, TimeUnit units) throws InterruptedException {
    return delegate.awaitTermination(timeout, units);
  }

  @Override public void execute(Runnable command) {
    delegate.execute(command);
  }

  @Override public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
      throws InterruptedException {
    return delegate.invokeAll(tasks);
  }

  @Override
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout,
      TimeUnit unit) throws InterruptedException {
    return delegate.invokeAll(tasks, timeout, unit);
  }

  @Override public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
      throws InterruptedException, ExecutionException {
    return delegate.invokeAny(tasks);
  }

  @Override
  public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return delegate.invokeAny(tasks, timeout, unit);
  }

  @Override public boolean isShutdown() {
    return delegate.isShutdown();
  }

  @Override public boolean isTerminated() {
    return delegate.isTerminated();
  }

  /**
   * Stops new submissions but lets queued and running tasks finish; call awaitTermination
   * afterwards to block until they have.
   */
  @Override public void shutdown() {
    delegate.shutdown();
  }

  /**
   * Running tasks are interrupted rather than awaited; the returned list holds the queued tasks
   * that never started.
   */
  @Override public List<Runnable> shutdownNow() {
    return delegate.shutdownNow();
  }

  /**
   * Unlike execute, submit keeps an exception thrown by the task inside the returned Future, where
   * get rethrows it, instead of letting it reach the worker thread.
   */
  @Override public Future<?> submit(Runnable task) {
    return delegate.submit(task);
  }

  @Override public <T> Future<T> submit(Runnable task, T result) {
    return delegate.submit(task, result);
  }

  @Override public <T> Future<T> submit(Callable<T> task) {
    return delegate.submit(task);
  }

}
