package app.image

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings

class FetchRemoteConfig(private val callback: (success: Boolean) -> Unit) {

  suspend fun fetch(): Result<Any> {
    return runCatching {
      val remoteConfig = Firebase.remoteConfig
      val configSettings = remoteConfigSettings {
        minimumFetchIntervalInSeconds = 3600L // Set fetch interval
      }
      remoteConfig.setConfigSettingsAsync(configSettings)
      remoteConfig.reset().addOnCompleteListener(
        RemoteConfigFetchListener(remoteConfig, callback, 0)
      )
    }.onFailure {
      callback.invoke(false)
    }
  }
}
