/*
 * Refreshes Firebase remote config and reports the outcome to a Boolean callback: fetch sets a
 * one-hour minimum fetch interval, resets, and passes completion to a listener holding the
 * callback, while exceptions thrown inside the runCatching block report false directly.
 */
package app.image

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings

class FetchRemoteConfig(private val callback: (success: Boolean) -> Unit) {

  @JvmName("fetch")
  suspend fun fetch(): Result<Any> {
    return runCatching {
      val remoteConfig = Firebase.remoteConfig
      val configSettings = remoteConfigSettings {
        minimumFetchIntervalInSeconds = 3600L // Set fetch interval
      }
      remoteConfig.setConfigSettingsAsync(configSettings)
      @Suppress("UNCHECKED_CAST")
      remoteConfig.reset().addOnCompleteListener(
        RemoteConfigFetchListener(remoteConfig, callback, 0) as OnCompleteListener<Void?>
      )
    }.onFailure {
      callback.invoke(false)
    }
  }
}
