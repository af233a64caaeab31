package melvirio

import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.appcompat.widget.V_2
import androidx.appcompat.widget.m_2
import androidx.fragment.app.X_2
import androidx.fragment.app.d0_2
import androidx.fragment.app.h0_2
import androidx.recyclerview.widget.E0_2
import androidx.recyclerview.widget.G0_2
import androidx.recyclerview.widget.J_2
import androidx.versionedparcelable.ParcelImpl
import app.geometry.EffectSettings
import savedstate.ParcelState
import crop.AspectRatioMode
import crop.CornerShape
import crop.CropGuidelines
import crop.CropOptions
import crop.CropResult
import crop.CropShape
import crop.OutputFormat
import preference.PreferenceEntry
import activityresult.ActivityResultRequest
import activityresult.IntentSenderRequest

class ParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any?> {

    /**
     * Parcelable.Creator
     */
    override fun createFromParcel(`in`: Parcel): Any {
        when (type) {
            0 -> return ParcelImpl(`in`)
            1 -> {
                val settings = EffectSettings(0)
                settings.adjustState = `in`.readInt()
                settings.blurState = `in`.readInt()
                settings.vignetteState = `in`.readInt()
                settings.textState = `in`.readInt()
                settings.tutorialState = `in`.readInt()
                settings.resourceState = `in`.readInt()
                settings.overlayState = `in`.readInt()
                settings.cameraState = `in`.readInt()
                settings.transformState = `in`.readInt()
                settings.randomState = `in`.readInt()

                settings.cropX = `in`.readFloat()
                settings.cropY = `in`.readInt()
                settings.cropWidth = `in`.readFloat()
                settings.cropHeight = `in`.readFloat()

                settings.id = `in`.readInt()

                return settings
            }
            2 -> {
                val state = ParcelState(`in`)
                state.value = `in`.readInt()
                return state
            }
            3 -> return CropResult(
                `in`.readParcelable(Uri::class.java.classLoader),
                `in`.readParcelable(Uri::class.java.classLoader),
                `in`.readSerializable() as Exception?,
                `in`.createFloatArray()!!,
                `in`.readParcelable(Rect::class.java.classLoader),
                `in`.readParcelable(Rect::class.java.classLoader),
                `in`.readInt(),
                `in`.readInt()
            )
            4 -> return CropOptions(
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                CropShape.valueOf(`in`.readString()!!),
                CropGuidelines.valueOf(`in`.readString()!!),
                `in`.readFloat(),
                `in`.readFloat(),
                `in`.readFloat(),
                CornerShape.valueOf(`in`.readString()!!),
                AspectRatioMode.valueOf(`in`.readString()!!),
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt(),
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt(),
                `in`.readFloat(),
                `in`.readInt() != 0,
                `in`.readInt(),
                `in`.readInt(),
                `in`.readFloat(),
                `in`.readInt(),
                `in`.readFloat(),
                `in`.readFloat(),
                `in`.readFloat(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readFloat(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(`in`),
                `in`.readInt(),
                if (`in`.readInt() == 0) null else `in`.readInt(),
                `in`.readParcelable(CropOptions::class.java.classLoader),
                Bitmap.CompressFormat.valueOf(`in`.readString()),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                OutputFormat.valueOf(`in`.readString()!!),
                `in`.readInt() != 0,
                `in`.readParcelable(CropOptions::class.java.classLoader),
                `in`.readInt(),
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt(),
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(`in`),
                `in`.readInt(),
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readString(),
                `in`.createStringArrayList(),
                `in`.readFloat(),
                `in`.readInt(),
                `in`.readString(),
                `in`.readInt(),
                if (`in`.readInt() == 0) null else `in`.readInt(),
                if (`in`.readInt() == 0) null else `in`.readInt(),
                if (`in`.readInt() == 0) null else `in`.readInt(),
                if (`in`.readInt() == 0) null else `in`.readInt()
            )
            5 -> {
                val item = m_2()
                item.a = `in`.readInt()
                return item
            }
            6 -> {
                val item = V_2(`in`)
                item.a = `in`.readByte().toInt() != 0
                return item
            }
            7 -> return androidx.fragment.app.b_2(`in`)
            8 -> return androidx.fragment.app.c_2(`in`)
            9 -> {
                val fragment = X_2()
                fragment.a = `in`.readString()
                fragment.b = `in`.readInt()
                return fragment
            }
            10 -> {
                val item = d0_2()
                item.a = `in`.createStringArrayList()
                item.b = `in`.createStringArrayList()
                item.c = `in`.createTypedArray(androidx.fragment.app.b_2.CREATOR)
                item.d = `in`.readInt()
                item.e = `in`.readString()
                item.f = `in`.createStringArrayList()
                item.g = `in`.createTypedArrayList(androidx.fragment.app.c_2.CREATOR)
                item.i = `in`.createTypedArrayList(X_2.CREATOR)
                return item
            }
            11 -> return h0_2(`in`)
            12 -> {
                val item = J_2()
                item.a = `in`.readInt()
                item.b = `in`.readInt()
                item.c = `in`.readInt() == 1
                return item
            }
            13 -> {
                val pin = E0_2()
                pin.a = `in`.readInt()
                pin.b = `in`.readInt()
                pin.d = `in`.readInt() == 1
                val numAnchorPoints = `in`.readInt()
                if (numAnchorPoints > 0) {
                    pin.c = IntArray(numAnchorPoints)
                    `in`.readIntArray(pin.c)
                }
                return pin
            }
            14 -> {
                val anchor = G0_2()
                anchor.a = `in`.readInt()
                anchor.b = `in`.readInt()
                anchor.c = `in`.readInt()
                if (anchor.c > 0) {
                    anchor.d = IntArray(anchor.c)
                    `in`.readIntArray(anchor.d)
                }
                anchor.e = `in`.readInt()
                if (anchor.e > 0) {
                    anchor.f = IntArray(anchor.e)
                    `in`.readIntArray(anchor.f)
                }
                anchor.i = `in`.readInt() == 1
                anchor.j = `in`.readInt() == 1
                anchor.o = `in`.readInt() == 1
                anchor.g = `in`.readArrayList(E0_2::class.java.classLoader)
                return anchor
            }
            15 -> {
                val entry = PreferenceEntry(`in`)
                entry.key = `in`.readString()
                entry.value = `in`.readFloat()
                entry.checked = `in`.readInt() == 1
                entry.summary = `in`.readString()
                entry.mode = `in`.readInt()
                entry.count = `in`.readInt()
                return entry
            }
            16 -> {
                val state = `in`.readInt()
                val data = if (`in`.readInt() != 0) Intent.CREATOR.createFromParcel(`in`) else null
                return ActivityResultRequest(state, data)
            }
            else -> {
                val sender =
                    `in`.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                val data = `in`.readParcelable<Intent>(Intent::class.java.classLoader)
                val flagsMask = `in`.readInt()
                val flagsValues = `in`.readInt()
                return IntentSenderRequest(sender, data, flagsMask, flagsValues)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        when (type) {
            0 -> return arrayOfNulls<ParcelImpl?>(size) as Array<Any?>
            1 -> return arrayOfNulls<EffectSettings?>(size) as Array<Any?>
            2 -> return arrayOfNulls<ParcelState?>(size) as Array<Any?>
            3 -> return arrayOfNulls<CropResult?>(size) as Array<Any?>
            4 -> return arrayOfNulls<CropOptions?>(size) as Array<Any?>
            5 -> return arrayOfNulls<m_2?>(size) as Array<Any?>
            6 -> return arrayOfNulls<V_2?>(size) as Array<Any?>
            7 -> return arrayOfNulls<androidx.fragment.app.b_2?>(size) as Array<Any?>
            8 -> return arrayOfNulls<androidx.fragment.app.c_2?>(size) as Array<Any?>
            9 -> return arrayOfNulls<X_2?>(size) as Array<Any?>
            10 -> return arrayOfNulls<d0_2?>(size) as Array<Any?>
            11 -> return arrayOfNulls<h0_2?>(size) as Array<Any?>
            12 -> return arrayOfNulls<J_2?>(size) as Array<Any?>
            13 -> return arrayOfNulls<E0_2?>(size) as Array<Any?>
            14 -> return arrayOfNulls<G0_2?>(size) as Array<Any?>
            15 -> return arrayOfNulls<PreferenceEntry?>(size) as Array<Any?>
            16 -> return arrayOfNulls<ActivityResultRequest?>(size) as Array<Any?>
            else -> return arrayOfNulls<IntentSenderRequest?>(size) as Array<Any?>
        }
    }
}
