/*
 * Routes binder callbacks to one of two owners, chosen by mode: mode 0 treats owner as an
 * OverrideBillingClient, and any other value treats it as a ServiceHolder. On connect, mode 0
 * stores the wrapped binder, sets connectionState to 2 and passes an api-success entry to the
 * client's responseHandler. Other modes resolve a RemoteBillingService and at once send a request
 * with the holder's packageName and parameters. On disconnect, each branch clears the stored
 * service, and mode 0 also resets connectionState to 0. The owner's type must match mode, because
 * both callbacks cast it with as, which throws ClassCastException on a mismatch.
 */
package app.billing

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import com.google.android.gms.internal.play_billing.zzau
import com.google.android.gms.internal.play_billing.zze
import java.util.Objects
import remote.ConnectionConstants
import remote.RemoteBillingService
import remote.RemoteServiceProxy
import remote.ServiceHolder

internal class BillingServiceConnection(
    val owner: Any,
    val mode: Int,
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        when (mode) {
            0 -> {
                zze.zzk("BillingClientTesting", "Billing Override Service connected.")
                val overrideService = zzau.zzc(service)
                val billingClient: OverrideBillingClient = owner as OverrideBillingClient
                billingClient.billingService = overrideService
                // The state is set to 2 before the handler is notified, so any read of
                // connectionState from the handler already sees 2.
                billingClient.connectionState = 2

                val apiSuccess = BillingLogEntries.apiSuccess(26)
                Objects.requireNonNull(apiSuccess, "ApiSuccess should not be null")
                billingClient.responseHandler.handle(apiSuccess)
            }

            else -> {
                var remoteService: RemoteBillingService? = null
                val connectionFlags = ConnectionConstants.FLAGS
                if (service == null) {
                    remoteService = null
                } else {
                    // queryLocalInterface returns an object only when the service runs in this
                    // process, which lets calls skip the proxy.
                    val localInterface = service.queryLocalInterface(RemoteBillingService.DESCRIPTOR)
                    if (localInterface != null && localInterface is RemoteBillingService) {
                        remoteService = localInterface
                    } else {
                        // Wrap the binder in a proxy when no local implementation exists
                        val remoteServiceProxy = RemoteServiceProxy()
                        remoteService = remoteServiceProxy
                        remoteServiceProxy.binder = service
                    }
                }
                val serviceHolder: ServiceHolder = owner as ServiceHolder
                serviceHolder.remoteService = remoteService
                // The request is sent right after binding; if it throws RemoteException,
                // requestResult keeps whatever value it held before.
                if (remoteService != null) {
                    try {
                        serviceHolder.requestResult =
                            remoteService.request(serviceHolder.packageName, serviceHolder.parameters)
                    } catch (e: RemoteException) {
                    }
                }
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        when (mode) {
            0 -> {
                zze.zzl("BillingClientTesting", "Billing Override Service disconnected.")
                val billingClient = owner as OverrideBillingClient
                billingClient.billingService = null
                billingClient.connectionState = 0
            }

            else -> {
                val serviceHolder: ServiceHolder = owner as ServiceHolder
                // Only the service reference is cleared; requestResult from the last connection
                // stays in place.
                serviceHolder.remoteService = null
            }
        }
    }
}
