/*
 * A single Parcelable.Creator serves several classes, chosen by the type code. Code 0 delegates to
 * ParcelImpl, 1 rebuilds EffectSettings field by field, and 16 builds an ActivityResult. Every
 * other code is read as an IntentSenderRequest. newArray uses the same codes to return a typed
 * array of nulls.
 */
package melvirio

import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.versionedparcelable.ParcelImpl
import app.geometry.EffectSettings

class ParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any?> {

    /**
     * Parcelable.Creator
     */
    override fun createFromParcel(`in`: Parcel): Any {
        when (type) {
            0 -> return ParcelImpl.CREATOR.createFromParcel(`in`)
            // Fields must be read in exactly the order the writer wrote them: ten ints, then scale
            // as a float, blurRadius as an int, two float offsets and the id. Any change here must
            // be matched on the writing side.
            1 -> {
                val settings = EffectSettings(0)
                settings.brightness = `in`.readInt()
                settings.contrast = `in`.readInt()
                settings.hue = `in`.readInt()
                settings.strength = `in`.readInt()
                settings.saturation = `in`.readInt()
                settings.blendIndex = `in`.readInt()
                settings.tint = `in`.readInt()
                settings.overlayIndex = `in`.readInt()
                settings.filterType = `in`.readInt()
                settings.rotation = `in`.readInt()

                settings.scale = `in`.readFloat()
                settings.blurRadius = `in`.readInt()
                settings.offsetX = `in`.readFloat()
                settings.offsetY = `in`.readFloat()

                settings.instanceId = `in`.readInt()

                return settings
            }
            16 -> {
                val state = `in`.readInt()
                // An int flag comes before the optional Intent: zero means null, anything else
                // means an Intent follows.
                val data = if (`in`.readInt() != 0) Intent.CREATOR.createFromParcel(`in`) else null
                return ActivityResult(state, data)
            }
            else -> {
                // The sender must be present; the non-null assertion throws if the parcel holds
                // null there.
                val sender =
                    `in`.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                val data = `in`.readParcelable<Intent>(Intent::class.java.classLoader)
                val flagsMask = `in`.readInt()
                val flagsValues = `in`.readInt()
                // The parcel holds the mask before the values, but setFlags takes the values
                // first.
                return IntentSenderRequest.Builder(sender).setFillInIntent(data).setFlags(flagsValues, flagsMask).build()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        when (type) {
            // Each array is created with the target class as its element type and only then cast,
            // so its runtime type matches the class.
            0 -> return arrayOfNulls<ParcelImpl?>(size) as Array<Any?>
            1 -> return arrayOfNulls<EffectSettings?>(size) as Array<Any?>
            16 -> return arrayOfNulls<ActivityResult?>(size) as Array<Any?>
            else -> return arrayOfNulls<IntentSenderRequest?>(size) as Array<Any?>
        }
    }
}
