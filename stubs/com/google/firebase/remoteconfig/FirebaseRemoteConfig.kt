// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config is not served and there is
// no config server here). Calls complete at once as real Tasks (play-services-tasks); a fetch reaches no server, so
// it activates nothing (result false) and every value reads as the SDK's static default (0, false).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val values = HashMap<String, String>()
    var settings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun reset(): Task<Void?> {
        values.clear()
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getLong(key: String): Long = values[key]?.toLongOrNull() ?: 0L

    /**
     * Only the exact text "true" is true here; the SDK also accepts "1", "yes" and "on".
     */
    fun getBoolean(key: String): Boolean = values[key] == "true"

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
