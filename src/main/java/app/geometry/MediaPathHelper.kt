package app.geometry

import java.security.MessageDigest
import android.util.Base64
import java.util.UUID

/**
 * Signs the face API's request bodies: each POST carries a fresh nonce, a time stamp and the
 * signed payload ([sign]: the JSON body in Base64, a dot, and the SHA-256 of nonce, time stamp and body).
 */
object MediaPathHelper {

    // A fresh random nonce for one request.
    @JvmStatic
    fun newNonce(): String = UUID.randomUUID().toString().replace("-", "")

    @JvmStatic
    fun sign(nonce: String, timestamp: Long, body: String): String {
        // Nonce, time stamp (as decimal digits) and body are joined with no separator before
        // hashing.
        val digest = MessageDigest.getInstance("SHA-256").digest((nonce + timestamp + body).toByteArray(Charsets.UTF_8))
        val hash = digest.joinToString("") { "%02x".format(it) }
        // NO_WRAP keeps the Base64 part on one line, and the result holds exactly one dot.
        return Base64.encodeToString(body.toByteArray(Charsets.UTF_8), Base64.NO_WRAP) + "." + hash
    }
}
