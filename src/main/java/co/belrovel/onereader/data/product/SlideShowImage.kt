/*
 * Slide show image data that Android can pass in a Parcel, written and read field by field.
 */
package co.belrovel.onereader.data.product

import android.os.Parcel
import android.os.Parcelable

data class SlideShowImage(var caption: String?, val width: Float?, val height: Float?, var url: String?) :
    Parcelable {
    /**
     * readValue with as? Float turns a written null width or height back into null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readString()
    ) {
    }

    /**
     * Keep this order in step with the Parcel constructor: caption, width, height, url.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(caption)
        parcel.writeValue(width)
        parcel.writeValue(height)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable lookup finds it.
     */
    companion object CREATOR : Parcelable.Creator<SlideShowImage> {
        override fun createFromParcel(parcel: Parcel): SlideShowImage {
            return SlideShowImage(parcel)
        }

        override fun newArray(size: Int): Array<SlideShowImage?> {
            return arrayOfNulls(size)
        }
    }
}
