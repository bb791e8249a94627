/*
 * Bitmap helpers that make white-filled bitmaps, convert between bitmaps and encoded bytes, and
 * map a Box to a RectF in the same fractional units.
 */
package co.belrovel.onereader.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.util.Size
import co.belrovel.onereader.data.product.Box
import java.io.ByteArrayOutputStream

fun createBitmap(
    size: Size,
    config: Bitmap.Config = Bitmap.Config.ARGB_8888
): Bitmap {
    val bitmap = Bitmap.createBitmap(
        size.width,
        size.height,
        config
    )
    // New bitmaps start transparent, so painting white gives renders a white background.
    Canvas(bitmap).drawColor(Color.WHITE)
    return bitmap
}

fun ByteArray.toBitmap(): Bitmap = BitmapFactory.decodeByteArray(this, 0, this.size)

fun Bitmap.toByteArray(compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): ByteArray {
    val bitmapAsStream = ByteArrayOutputStream()
    compress(
        compressFormat,
        100,
        bitmapAsStream
    )
    val byteArray = bitmapAsStream.toByteArray()
    // The source bitmap is recycled after encoding, so callers must not use it afterwards.
    recycle()
    return byteArray
}

/**
 * The box's rectangle, in fractions of its page like the box itself.
 */
fun Box.toRectF(): RectF = RectF(x, y, x + width, y + height)
