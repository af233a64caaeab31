/*
 * Creates three tickers from the config, registers each with the task registry and subscribes
 * itself to all three. It then acts as a relay: every notifyChanged it receives from any ticker is
 * passed on to the listeners collected through addListener, in the order they were added.
 */
package app.composite;

import java.util.ArrayList;
import java.util.List;

import animation.ChangeListener;
import animation.Ticker;
import config.CompositeConfig;
import registry.TaskRegistry;

public final class CompositeListener implements Lifecycle, ChangeListener {

    public final ArrayList listeners = new ArrayList();
    public final boolean flag;
    public final int mode;
    public final Ticker firstTicker;
    public final Ticker thirdTicker;
    public final Ticker secondTicker;

    public CompositeListener(TaskRegistry registry, CompositeConfig config) {
        this.flag = config.flag;
        this.mode = config.mode;
        this.firstTicker = config.first.createTicker();
        this.secondTicker = config.second.createTicker();
        this.thirdTicker = config.third.createTicker();

        registry.addTicker(this.firstTicker);
        registry.addTicker(this.secondTicker);
        registry.addTicker(this.thirdTicker);

        this.firstTicker.addListener(this);
        this.secondTicker.addListener(this);
        this.thirdTicker.addListener(this);
    }

    public final void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public final void onDataChanged(List list, List list2) {
    }

    @Override
    public final void notifyChanged() {
        // The loop re-reads size() on each pass, so a listener appended during a relay is still
        // reached in that same pass.
        for (int i = 0; i < listeners.size(); i++) {
            ((ChangeListener) listeners.get(i)).notifyChanged();
        }
    }
}
