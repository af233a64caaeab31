/*
 * Keeps either a request set or a connectivity monitor in a single field, with mode recording
 * which constructor was used. The no-argument form (mode 1) holds requests weakly and pending
 * requests strongly. The Context form (mode 0) builds a ConnectivityMonitor wired to a probe and
 * to a RequestTracker that refers back to this instance. getInstance keeps one such mode 0 object
 * per process.
 */
package app.network;

import android.content.Context;

import app.connectivity.ConnectivityMonitor;
import app.misc.ConnectivityProbe;
import app.request.Request;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public final class RequestManager {
  public final int mode;
  // a set of requests in mode 1, the connectivity monitor in mode 0
  public final Object requests;
  public boolean paused;
  public final HashSet pendingRequests;

  public static volatile RequestManager instance;

  /**
   * Null counts as removed. Otherwise the request is dropped from both sets and is cleared only if
   * either set held it. The cast needs mode 1, because in mode 0 the field holds a monitor.
   */
  public boolean removeRequest(final Request requestToRemove) {
    if (requestToRemove == null) {
      return true;
    }
    final boolean b = ((Set) this.requests).remove(requestToRemove);
    final boolean b2 = this.pendingRequests.remove(requestToRemove);
    final boolean b3 = b2 || b;
    if (b3) {
      requestToRemove.clear();
    }
    return b3;
  }

  @Override
  public String toString() {
    switch (this.mode) {
      default: {
        return super.toString();
      }
      case 1: {
        return super.toString() + "{numRequests=" + ((Set) this.requests).size() + ", isPaused=" + paused + "}";
      }
    }
  }

  public static RequestManager getInstance(final Context context) {
    // Double-checked locking: the volatile field makes a fully built instance visible to other
    // threads, and the second check inside the lock prevents building two instances.
    if (instance == null)
      synchronized (RequestManager.class) {
        // The application context is used so the singleton does not keep a shorter-lived context
        // alive.
        if (instance == null)
          instance = (RequestManager)new RequestManager(context.getApplicationContext());
      }
    return instance;
  }

  public RequestManager() {
    this.mode = 1;
    this.requests = Collections.newSetFromMap(new WeakHashMap<>());
    this.pendingRequests = new HashSet<>();
  }

  public RequestManager(final Context context) {
    this.mode = 0;
    this.pendingRequests = new HashSet();
    final AppContext appContext = new AppContext(context);
    final ConnectivityProbe connectivityProbe = new ConnectivityProbe(appContext);
    final RequestTracker requestTracker = new RequestTracker(this);
    final ConnectivityMonitor monitor = new ConnectivityMonitor(0);
    // The monitor's callback uses mode 0, so network changes are posted to the main thread as
    // events.
    monitor.networkCallback = new NetworkStateCallback(monitor, 0);
    monitor.connectivityProbe = connectivityProbe;
    monitor.listener = requestTracker;
    this.requests = monitor;
  }
}
