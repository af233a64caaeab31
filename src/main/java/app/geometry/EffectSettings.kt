/*
 * Holds one set of editor effect parameters: brightness and colour values, blend, overlay and
 * filter indices, blur, scale, offsets and rotation. These move between components by copying,
 * Java serialization or Parcel. A default-constructed instance is reset and stamped with the next
 * id from a shared counter, while copies take the id of their source.
 */
package app.geometry

import android.os.Parcel
import android.os.Parcelable
import melvirio.ParcelCreator
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

class EffectSettings : Serializable, Parcelable {
    @JvmField var brightness: Int = 0
    @JvmField var contrast: Int = 0
    @JvmField var hue: Int = 0
    @JvmField var strength: Int = 0
    @JvmField var saturation: Int = 0
    @JvmField var blendIndex: Int = 0
    @JvmField var tint: Int = 0
    @JvmField var overlayIndex: Int = 0
    @JvmField var filterType: Int = 0
    @JvmField var scale: Float = 0f
    @JvmField var blurRadius: Int = 0
    @JvmField var offsetX: Float = 0f
    @JvmField var offsetY: Float = 0f
    @JvmField var rotation: Int = 0
    @JvmField var instanceId: Int = 0

    /**
     * Default instances get ids 0, 1, 2 and so on across the process; getAndIncrement is atomic,
     * so concurrent constructions still get distinct ids.
     */
    constructor() {
        reset()
        this.instanceId = idCounter.getAndIncrement()
        this.rotation = 0
    }

    /**
     * A copy shares its source's instanceId.
     */
    constructor(other: EffectSettings) {
        copyFrom(other)
    }

    // Leaves every field at zero.
    constructor(unused: Int)

    /**
     * Restores defaults: every field becomes 0 except strength, which starts at 50; rotation and
     * instanceId keep their values.
     */
    fun reset() {
        brightness = 0
        contrast = 0
        hue = 0
        strength = 50
        saturation = 0
        blendIndex = 0
        tint = 0
        overlayIndex = 0
        filterType = 0
        this.scale = 0f
        this.blurRadius = 0
        this.offsetX = 0f
        this.offsetY = 0f
    }

    /**
     * Copies every field, including rotation and instanceId, which reset leaves alone.
     */
    fun copyFrom(other: EffectSettings) {
        this.brightness = other.brightness
        this.hue = other.hue
        this.contrast = other.contrast
        this.strength = other.strength
        this.saturation = other.saturation
        this.blendIndex = other.blendIndex
        this.tint = other.tint
        this.overlayIndex = other.overlayIndex
        this.filterType = other.filterType
        this.scale = other.scale
        this.blurRadius = other.blurRadius
        this.offsetX = other.offsetX
        this.offsetY = other.offsetY
        this.rotation = other.rotation
        this.instanceId = other.instanceId
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order is the wire format. rotation follows filterType rather than its declaration
     * position, so anything reading the parcel must consume fields in exactly this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(brightness)
        parcel.writeInt(contrast)
        parcel.writeInt(hue)
        parcel.writeInt(strength)
        parcel.writeInt(saturation)
        parcel.writeInt(blendIndex)
        parcel.writeInt(tint)
        parcel.writeInt(overlayIndex)
        parcel.writeInt(filterType)
        parcel.writeInt(rotation)
        parcel.writeFloat(scale)
        parcel.writeInt(blurRadius)
        parcel.writeFloat(offsetX)
        parcel.writeFloat(offsetY)
        parcel.writeInt(instanceId)
    }

    companion object {
        @JvmField
        val idCounter = AtomicInteger()

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<EffectSettings> = ParcelCreator(1) as Parcelable.Creator<EffectSettings>
    }
}
