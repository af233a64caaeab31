package app.netconfig

import com.belralin.app.basic.utils.KMV
import com.tencent.mmkv.MMKV
import strings.StringDecoder

/**
 * Where the HTTP client's stored values live: the app's MMKV store, under hidden keys.
 */
object StorageKeys {

    /**
     * Resolved on every access through KMV, so callers get the app's current store rather than a
     * copy held here.
     */
    object AuthStore {
        val store: MMKV
            get() = KMV.mmkv()
        val storeKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val defaultValue: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
