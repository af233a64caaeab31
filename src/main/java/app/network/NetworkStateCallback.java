/*
 * A network callback whose behaviour depends on mode. Mode 0 turns availability and loss into
 * NetworkEventTask instances carrying true or false, and posts them to the main-thread handler.
 * Mode 1 logs loss and capability changes, then asks its NetworkConstraintController owner to
 * recompute its current state and push it through updateState.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.work.n;

import app.constraints.NetworkConstraintController;
import app.util.MainThreadUtils;

import java.util.Objects;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final int mode;
    public final Object owner;

    @Override
    public void onAvailable(final Network network) {
        switch (this.mode) {
            default: {
                // Only mode 0 reacts to availability; other modes keep the base callback's empty
                // behaviour.
                super.onAvailable(network);
                return;
            }
            case 0: {
                final NetworkEventTask event = new NetworkEventTask(0, this, true);
                // Posting moves the handling off the callback's thread and onto the main thread.
                MainThreadUtils.handler().post(event);
                return;
            }
        }
    }

    @Override
    public final void onLost(final Network network) {
        switch (this.mode) {
            default: {
                final n logger = n.d();
                final int tag = NetworkConstraintController.TAG;
                logger.b();
                final NetworkConstraintController owner = (NetworkConstraintController) this.owner;
                // Every non-zero mode reaches this cast, so the owner must then be a
                // NetworkConstraintController.
                owner.updateState(owner.currentState());
                return;
            }
            case 0: {
                final NetworkEventTask event = new NetworkEventTask(0, this, false);
                MainThreadUtils.handler().post(event);
                return;
            }
        }
    }

    @Override
    public void onCapabilitiesChanged(final Network network, final NetworkCapabilities networkCapabilities) {
        switch (this.mode) {
            default: {
                // Modes other than 1, including mode 0, ignore capability changes.
                super.onCapabilitiesChanged(network, networkCapabilities);
                return;
            }
            case 1: {
                final n logger = n.d();
                final int tag = NetworkConstraintController.TAG;
                Objects.toString(networkCapabilities);
                logger.b();
                final NetworkConstraintController owner = (NetworkConstraintController) this.owner;
                owner.updateState(owner.currentState());
                return;
            }
        }
    }

    public NetworkStateCallback(final Object owner, final int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }
}
