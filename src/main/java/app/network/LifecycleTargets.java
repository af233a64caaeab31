package app.network;

import app.lifecycle.LifecycleAware;
import app.util.MainThreadUtils;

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
    final Iterator iterator = MainThreadUtils.copyOf(this.targets).iterator();
    while (iterator.hasNext()) {
      ((LifecycleAware)iterator.next()).onStart();
    }
  }

  @Override
  public final void onStop() {
    final Iterator iterator = MainThreadUtils.copyOf(this.targets).iterator();
    while (iterator.hasNext()) {
      ((LifecycleAware)iterator.next()).onStop();
    }
  }

  @Override
  public final void onDestroy() {
    final Iterator iterator = MainThreadUtils.copyOf(this.targets).iterator();
    while (iterator.hasNext()) {
      ((LifecycleAware)iterator.next()).onDestroy();
    }
  }

  public LifecycleTargets() {
    super();
    this.targets = Collections.newSetFromMap(new WeakHashMap());
  }
}
