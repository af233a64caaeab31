/*
 * Relays the host's start, stop and destroy events to every registered Glide Target. The targets
 * sit in a weak set, so an entry disappears once nothing else references it.
 */
package app.network;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleTargets
    implements LifecycleListener
{
  public final Set targets;

  @Override
  public final void onStart() {
    // Iterating a snapshot lets a target add or remove entries during its own callback without
    // disturbing the loop.
    final Iterator iterator = Util.getSnapshot(this.targets).iterator();
    while (iterator.hasNext()) {
      ((Target)iterator.next()).onStart();
    }
  }

  @Override
  public final void onStop() {
    final Iterator iterator = Util.getSnapshot(this.targets).iterator();
    while (iterator.hasNext()) {
      ((Target)iterator.next()).onStop();
    }
  }

  @Override
  public final void onDestroy() {
    final Iterator iterator = Util.getSnapshot(this.targets).iterator();
    while (iterator.hasNext()) {
      ((Target)iterator.next()).onDestroy();
    }
  }

  public LifecycleTargets() {
    super();
    this.targets = Collections.newSetFromMap(new WeakHashMap());
  }
}
