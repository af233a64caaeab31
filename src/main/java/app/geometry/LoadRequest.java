/*
 * Base for one-shot background render jobs. Each instance owns a BitmapRenderTask worker and a
 * DeliveryTask that wraps it and reports back through the shared RenderHandler. execute checks the
 * state, marks it RUNNING, shows the fragment's render view, stores the arguments on the worker
 * and submits the future to the pool. All instances share the one executor and the one handler
 * created in the static block.
 */
package app.geometry;

import android.widget.RelativeLayout;

import app.filter.ui.EditorRenderTask;
import app.filter.ui.FilterFragment;
import strings.StringDecoder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class LoadRequest
{
  public final BitmapRenderTask worker = new BitmapRenderTask(this);
  public final DeliveryTask future;
  public volatile LoadStatus state;

  public static int[] statusMap;
  public static RenderMessage payload;
  public static final RenderHandler handler;
  public static final ThreadPoolExecutor executor;

  public final void execute(final Object... pendingArgs) {
    // A request that is running or finished cannot be started again; getStatusMap turns the state
    // into the case numbers used below.
    if (this.state != LoadStatus.IDLE) {
      switch (getStatusMap()[this.state.ordinal()]) {
        case 2: {
          throw new IllegalStateException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        case 3: {
          throw new IllegalStateException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
      }
    }
    this.state = LoadStatus.RUNNING;
    FilterFragment frag = ((EditorRenderTask) this).fragment;
    // The cast requires the instance to be an EditorRenderTask and throws outside the try
    // otherwise; any exception while showing the view is caught here.
    try { ((RelativeLayout) frag.getBinding().rendrview).setVisibility(0);} catch(Exception e){}
    // The arguments are set before submission so the worker has them when it runs.
    this.worker.pendingArgs = pendingArgs;
    executor.execute((Runnable)this.future);
  }

  private static int[] getStatusMap() {
    final int[] existing;
    // The map is built lazily on first use. Each enum lookup is guarded, so a constant that cannot
    // be found leaves its slot at 0.
    if ((existing = LoadRequest.statusMap) != null) {
      return existing;
    }
    final int i = LoadStatus.values().length;
    final int[] map = new int[i];
    try {
      map[LoadStatus.FINISHED.ordinal()] = 3;
    }
    catch (final NoSuchFieldError noSuchFieldError) {}
    try {
      map[LoadStatus.IDLE.ordinal()] = 1;
    }
    catch (final NoSuchFieldError noSuchFieldError2) {}
    try {
      map[LoadStatus.RUNNING.ordinal()] = 2;
    }
    catch (final NoSuchFieldError noSuchFieldError3) {}

    return LoadRequest.statusMap = map;
  }

  static {
    StringDecoder.decode(new byte[] {}, new byte[] {});
    statusMap = null;
    handler = new RenderHandler();
    // The pool has one core thread and up to 10 threads, and idle extra threads stop after 10
    // seconds. The queue holds 10 tasks; once the queue and all threads are full, execute rejects
    // with the default abort policy.
    final ThreadPoolExecutor executor2 = new ThreadPoolExecutor(1, 10, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10), new NamedThreadFactory(0));
    executor = executor2;
  }

  public LoadRequest() {
    super();
    // worker is initialized at its declaration, before this body runs, so the future wraps a
    // non-null worker.
    this.future = new DeliveryTask(this, this.worker);
    this.state = LoadStatus.IDLE;
  }
}
