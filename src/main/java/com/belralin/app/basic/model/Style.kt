package com.belralin.app.basic.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.style.StyleCreator

/**
 * One face-swap style (template) of the catalog: its name and the address of its picture.
 */
@Keep
data class Style(
    var name: String,
    var thumbnail: String,
) : Parcelable {

    /**
     * Reads the two strings in the order writeToParcel writes them. A null read becomes an empty
     * string.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(thumbnail)
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Style> = StyleCreator()
    }
}
