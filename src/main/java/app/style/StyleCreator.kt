/*
 * Recreates Style objects through Style's Parcel constructor and allocates null-filled arrays for
 * Parcelable unmarshalling.
 */
package app.style

import android.os.Parcel
import android.os.Parcelable
import com.belralin.app.basic.model.Style

class StyleCreator : Parcelable.Creator<Style> {
    override fun createFromParcel(parcel: Parcel): Style {
        return Style(parcel)
    }

    override fun newArray(size: Int): Array<Style?> {
        return arrayOfNulls(size)
    }
}
